/*
 * Describes one alarm in a list of alarms: its id, a level and a state each with a text
 * description, the device, factory and measuring point it concerns, the reading value and unit,
 * and occurrence and recovery times kept as strings. It implements Serializable so a whole row can
 * be passed on by Java serialization. All fields are plain holders read and written through
 * accessors, and getDisplayName is the one accessor without a field of its own.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.io.Serializable;

//所有警告信息列表
public class AlarmCommonListBean implements Serializable {

    /**
     * Fixed so that serialized rows stay readable after the class changes; without it Java
     * serialization derives the id from the class shape.
     */
    private static final long serialVersionUID = 4303947604809199817L;

    private String alarmDesc;
    private String alarmId;
    /**
     * Numeric codes are boxed Longs, so a missing code reads null, and each code has a matching
     * Desc string for display.
     */
    private Long alarmLevel;
    private String alarmLevelDesc;
    private Long deviceId;
    private String deviceName;
    /**
     * Kept as a String, while deviceId and pointId in this class are Longs.
     */
    private String factoryId;
    private String factoryName;
    private String occurTime;
    private Long pointId;
    private String pointName;
    /**
     * Like occurTime it is plain text; nothing here parses or compares it.
     */
    private String recoveryTime;
    private Long state;
    private String stateDesc;
    private String unit;
    private String value;

    public String getAlarmDesc() {
        return alarmDesc;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public Long getAlarmLevel() {
        return alarmLevel;
    }

    public String getAlarmLevelDesc() {
        return alarmLevelDesc;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns factoryName directly, so it always gives the same value as getFactoryName.
     */
    public String getDisplayName() {
        return factoryName;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public Long getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public Long getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setAlarmDesc(String alarmDesc) {
        this.alarmDesc = alarmDesc;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmLevel(Long alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmLevelDesc(String alarmLevelDesc) {
        this.alarmLevelDesc = alarmLevelDesc;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public void setPointId(Long pointId) {
        this.pointId = pointId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setRecoveryTime(String recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    public void setState(Long state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
