/*
 * One-day energy query scoped by user, project, measure point and device, with the date as a
 * string. The constructor sets all five fields, and setters replace them one at a time.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class DayEnergyRequest {

    private Number userId;

    private Number projectId;

    /**
     * Plain string; no date format is checked here.
     */
    private String dataDate;

    private String measurePoint;
    
    /**
     * Integer rather than Number, unlike the other ids, so a Long device id needs conversion
     * first; it may be null.
     */
    private Integer deviceId;

    public DayEnergyRequest(Number userId, Number projectId, String dataDate,
            String measurePoint, Integer deviceId) {
        super();
        this.userId = userId;
        this.projectId = projectId;
        this.dataDate = dataDate;
        this.measurePoint = measurePoint;
        this.deviceId=deviceId;
    }

    public String getDataDate() {
        return dataDate;
    }

    public Integer getDeviceId() {
        return deviceId;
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

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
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
