/*
 * Holds the factory id, device id and begin and end times for a device information query, all kept
 * as strings. The constructor sets all four and the setters replace them one at a time. No format
 * is enforced on the ids or the times.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 设备信息请求参数
 */
public class PowerInfoRequest {
    private String factoryId;//企业ID
    private String deviceId;//设备ID
    private String beginTime;//开始时间
    private String endTime;//结束时间

    /**
     * Arguments go in the order factoryId, deviceId, beginTime, endTime. All four are String, so
     * swapping two of them still compiles; keep callers aligned with this order.
     */
    public PowerInfoRequest(String factoryId, String deviceId, String beginTime, String endTime) {
        this.factoryId = factoryId;
        this.deviceId = deviceId;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }
}
