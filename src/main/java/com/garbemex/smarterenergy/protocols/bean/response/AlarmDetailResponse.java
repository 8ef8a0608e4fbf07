/*
 * Holds the full detail of one alarm: ids, a number, level and type codes each with a text
 * description, an expression, the device, factory and point it concerns, the value and unit,
 * occurrence, recovery and confirmation times, who confirmed it, a remark and a state. Every field
 * is a plain holder exposed through a getter and setter, with no checks and no derived values.
 * Unlike AlarmCommonListBean it does not implement Serializable, and several of its ids have
 * different Java types from that list row.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class AlarmDetailResponse {

    private String alarmDesc;
    private String alarmId;
    /**
     * Codes are boxed Longs, so a code missing from the data reads null rather than 0; each has a
     * matching Desc string with its text.
     */
    private Long alarmLevel;
    private String alarmLevelDesc;
    /**
     * A String held apart from alarmId; nothing here links the two.
     */
    private String alarmNum;
    private Long alarmType;
    private String alarmTypeDesc;
    private String confirmTime;
    private String confirmUserName;
    /**
     * Here deviceId and pointId are Strings and factoryId is a Long, while AlarmCommonListBean
     * uses Long for deviceId and pointId and String for factoryId, so copying ids between the two
     * needs a conversion.
     */
    private String deviceId;
    private String deviceName;
    /**
     * Held only as text; nothing in this class evaluates it.
     */
    private String expression;
    private Long factoryId;
    private String factoryName;
    /**
     * occurTime, recoveryTime and confirmTime are all Strings, so sorting or comparing them needs
     * parsing outside this class.
     */
    private String occurTime;
    private String pointId;
    private String pointName;
    private String recoveryTime;
    private String remark;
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

    public String getAlarmNum() {
        return alarmNum;
    }

    public Long getAlarmType() {
        return alarmType;
    }

    public String getAlarmTypeDesc() {
        return alarmTypeDesc;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getConfirmUserName() {
        return confirmUserName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getExpression() {
        return expression;
    }

    public Long getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public String getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public String getRemark() {
        return remark;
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

    public void setAlarmNum(String alarmNum) {
        this.alarmNum = alarmNum;
    }

    public void setAlarmType(Long alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmTypeDesc(String alarmTypeDesc) {
        this.alarmTypeDesc = alarmTypeDesc;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setConfirmUserName(String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public void setFactoryId(Long factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setRecoveryTime(String recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
