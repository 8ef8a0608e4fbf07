/*
 * Device curve query parameters: user, device and project ids, an int data type and a date-time
 * string. All five are set by the single constructor.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class DeviceCurveRequest {

    private Number userId;

    private Number deviceId;

    private Number projectId;

    /**
     * An int code passed through without any range check; it cannot be null.
     */
    private int dataType;

    /**
     * Accessed through getDataTime and setDataTime, whose names differ from the field name.
     */
    private String dateTime;

    public DeviceCurveRequest(Number userId, Number deviceId,
            Number projectId, int dataType, String dateTime) {
        super();
        this.userId = userId;
        this.deviceId = deviceId;
        this.projectId = projectId;
        this.dataType = dataType;
        this.dateTime = dateTime;
    }

    public String getDataTime() {
        return dateTime;
    }

    public int getDataType() {
        return dataType;
    }

    public Number getDeviceId() {
        return deviceId;
    }

    public Number getProjectId() {
        return projectId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setDataTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDeviceId(Number deviceId) {
        this.deviceId = deviceId;
    }

    public void setProjectId(Number projectId) {
        this.projectId = projectId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

}
