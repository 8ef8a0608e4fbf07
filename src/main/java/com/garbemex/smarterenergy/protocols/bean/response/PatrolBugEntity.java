/*
 * Describes one bug record with its content, creator, handler, device, level and deal result, plus
 * a single sign image and two image lists. The only constructor takes bugContent, so every
 * instance starts with that text set. All other fields are reference types and stay null until
 * their setters run. Accessors read and write fields directly, without copying or checks.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class PatrolBugEntity {

    private String bugContent;
    /**
     * bugDealResult, bugId, creater, deviceType, hander and level are typed Number, so they can be
     * null and can hold any numeric subtype. Convert them with intValue() or longValue() after a
     * null check.
     */
    private Number bugDealResult;
    private String bugDealResultDesc;
    private Number bugId;
    private String createTime;
    private Number creater;
    private String createrName;
    private String deviceId;
    private String deviceName;
    private Number deviceType;
    private Number hander;
    private String handerName;
    private String handerTime;
    private Number level;
    private String levelDesc;
    private String resultContent;
    /**
     * A single ImagesEntity, while images1 and images2 below are two separate lists of the same
     * type.
     */
    private ImagesEntity sign;
    /**
     * Stored by reference as passed to the setter, not copied, and null when never set; the same
     * applies to images2.
     */
    private List<ImagesEntity> images1;
    private List<ImagesEntity> images2;


    /**
     * Declaring this constructor removes the default no-argument one, so any code creating an
     * instance must pass bugContent, or null, explicitly.
     */
    public PatrolBugEntity(String bugContent) {
        this.bugContent = bugContent;
    }

    public String getBugContent() {
        return bugContent;
    }

    public Number getBugDealResult() {
        return bugDealResult;
    }

    public String getBugDealResultDesc() {
        return bugDealResultDesc;
    }

    public Number getBugId() {
        return bugId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Number getCreater() {
        return creater;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Number getDeviceType() {
        return deviceType;
    }

    public Number getHander() {
        return hander;
    }

    public String getHanderName() {
        return handerName;
    }

    public String getHanderTime() {
        return handerTime;
    }

    public List<ImagesEntity> getImages1() {
        return images1;
    }

    public List<ImagesEntity> getImages2() {
        return images2;
    }

    public Number getLevel() {
        return level;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public String getResultContent() {
        return resultContent;
    }

    public ImagesEntity getSign() {
        return sign;
    }

    /**
     * Overwrites the value given to the constructor; passing null here leaves the entity with no
     * content.
     */
    public void setBugContent(String bugContent) {
        this.bugContent = bugContent;
    }

    public void setBugDealResult(Number bugDealResult) {
        this.bugDealResult = bugDealResult;
    }

    public void setBugDealResultDesc(String bugDealResultDesc) {
        this.bugDealResultDesc = bugDealResultDesc;
    }

    public void setBugId(Number bugId) {
        this.bugId = bugId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(Number creater) {
        this.creater = creater;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(Number deviceType) {
        this.deviceType = deviceType;
    }

    public void setHander(Number hander) {
        this.hander = hander;
    }

    public void setHanderName(String handerName) {
        this.handerName = handerName;
    }

    public void setHanderTime(String handerTime) {
        this.handerTime = handerTime;
    }

    public void setImages1(List<ImagesEntity> images1) {
        this.images1 = images1;
    }

    public void setImages2(List<ImagesEntity> images2) {
        this.images2 = images2;
    }

    public void setLevel(Number level) {
        this.level = level;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }

    public void setSign(ImagesEntity sign) {
        this.sign = sign;
    }


}
