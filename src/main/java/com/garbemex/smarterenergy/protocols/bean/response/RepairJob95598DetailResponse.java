/*
 * Groups the fields of a single repair job's detail: vehicle and staff names, factory data, fault
 * and result text, time strings, level and state codes with their descriptions, remarks, users,
 * three separate image lists and a nested RepairContentEntity. Every member is a plain getter or
 * setter with no validation, conversion or defaulting, so any field left unset stays null. The
 * list getters hand back the stored list itself, so changes a caller makes to it show up in this
 * object.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class RepairJob95598DetailResponse {
    private String carName;
    private String carNum;
    private String chargeName;
    private String confirmTime;
    private String createUserName;
    private String driverName;
    private String factoryAddress;
    /**
     * The identifiers and codes in this class are typed as Number, so their concrete class is not
     * fixed. Compare them through intValue or longValue rather than equals, because an Integer 3
     * and a Long 3 are not equal.
     */
    private Number factoryId;
    private String factoryName;
    private String faultReason;
    private Number jobId;
    /**
     * Numeric level code; levelDesc holds its text separately, and nothing here keeps the two
     * consistent.
     */
    private Number level;
    private String levelDesc;
    /**
     * The middle, post and pre repair image lists are independent of each other, and this class
     * never merges or orders them.
     */
    private List<ImagesEntity> middleRepairImages;
    /**
     * All time values are kept as raw strings. No parsing or format check happens here, so callers
     * must parse them themselves.
     */
    private String modifictationTime;
    private String monitorName;
    private String planBeginTime;
    private List<ImagesEntity> postRepairImages;
    private List<ImagesEntity> preRepairImages;
    private String processResult;
    private List<RemarkEntity> remarks;
    private String repairBeginTime;
    /**
     * The nested content record is Parcelable, so it can be sent through a Parcel on its own even
     * though this outer class cannot.
     */
    private RepairContentEntity repairContentVo;
    private String repairEndTime;
    private String repairRemark;
    /**
     * Plain strings with no ids attached, kept in whatever order the list was given.
     */
    private List<String> repairUsers;
    /**
     * State code kept apart from stateDesc; setting one does not update the other.
     */
    private Number state;
    private String stateDesc;
    private String workNumber;

    public String getCarName() {
        return carName;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getChargeName() {
        return chargeName;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getFaultReason() {
        return faultReason;
    }

    public Number getJobId() {
        return jobId;
    }

    public Number getLevel() {
        return level;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public List<ImagesEntity> getMiddleRepairImages() {
        return middleRepairImages;
    }

    public String getModifictationTime() {
        return modifictationTime;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public List<ImagesEntity> getPostRepairImages() {
        return postRepairImages;
    }

    public List<ImagesEntity> getPreRepairImages() {
        return preRepairImages;
    }

    public String getProcessResult() {
        return processResult;
    }

    public List<RemarkEntity> getRemarks() {
        return remarks;
    }

    public String getRepairBeginTime() {
        return repairBeginTime;
    }

    public RepairContentEntity getRepairContentVo() {
        return repairContentVo;
    }

    public String getRepairEndTime() {
        return repairEndTime;
    }

    public String getRepairRemark() {
        return repairRemark;
    }

    /**
     * Returns the stored list itself, not a copy, or null when it was never set.
     */
    public List<String> getRepairUsers() {
        return repairUsers;
    }

    public Number getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setFaultReason(String faultReason) {
        this.faultReason = faultReason;
    }

    public void setJobId(Number jobId) {
        this.jobId = jobId;
    }

    public void setLevel(Number level) {
        this.level = level;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list are seen here.
     */
    public void setMiddleRepairImages(List<ImagesEntity> middleRepairImages) {
        this.middleRepairImages = middleRepairImages;
    }

    public void setModifictationTime(String modifictationTime) {
        this.modifictationTime = modifictationTime;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public void setPostRepairImages(List<ImagesEntity> postRepairImages) {
        this.postRepairImages = postRepairImages;
    }

    public void setPreRepairImages(List<ImagesEntity> preRepairImages) {
        this.preRepairImages = preRepairImages;
    }

    public void setProcessResult(String processResult) {
        this.processResult = processResult;
    }

    public void setRemarks(List<RemarkEntity> remarks) {
        this.remarks = remarks;
    }

    public void setRepairBeginTime(String repairBeginTime) {
        this.repairBeginTime = repairBeginTime;
    }

    public void setRepairContentVo(RepairContentEntity repairContentVo) {
        this.repairContentVo = repairContentVo;
    }

    public void setRepairEndTime(String repairEndTime) {
        this.repairEndTime = repairEndTime;
    }

    public void setRepairRemark(String repairRemark) {
        this.repairRemark = repairRemark;
    }

    public void setRepairUsers(List<String> repairUsers) {
        this.repairUsers = repairUsers;
    }

    public void setState(Number state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }
}
