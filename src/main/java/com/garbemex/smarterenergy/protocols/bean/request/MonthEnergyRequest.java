/*
 * Holds the parameters of a monthly energy query: the asking user and project ids, a metering
 * point and device, and a begin and end date kept as strings. The constructor fills every field at
 * once, and each setter replaces one field afterwards. No field is checked, so null ids or dates
 * in any format are stored as given.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 月用电量请求数据
 */
public class MonthEnergyRequest {
    private Number userId;//用户ID
    private Number projectId;//企业ID
    private String measurePoint;//计量点编号
    private String beginDate;//开始时间
    private String endDate;//结束时间
    private Integer deviceId;//设备ID

    /**
     * The parameter order puts the dates before measurePoint, which differs from the field order,
     * so callers must match arguments to this list and not to the fields.
     */
    public MonthEnergyRequest(Number userId, Number projectId,
                              String beginDate, String endDate,
                              String measurePoint, Integer deviceId) {
        this.userId = userId;
        this.projectId = projectId;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.measurePoint = measurePoint;
        this.deviceId = deviceId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMeasurePoint() {
        return measurePoint;
    }

    public Number getProjectId() {
        return projectId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMeasurePoint(String measurePoint) {
        this.measurePoint = measurePoint;
    }

    public void setProjectId(Number projectId) {
        this.projectId = projectId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
