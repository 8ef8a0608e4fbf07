/*
 * Holds a device id, a query time string and an int type for one graph data request; the
 * constructor sets all three, and the getters and setters expose them without checks.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取能源质量图形页面数据
 *
 **/
public class GetEnergyQualityGraphDataRequest {
    private Long deviceId;
    private String queryTime;
    /**
     * Primitive int, so it defaults to 0 and cannot be null, whereas deviceId is a boxed Long that
     * may be null.
     */
    private int type;

    public GetEnergyQualityGraphDataRequest(Long deviceId, String queryTime, int type) {
        this.deviceId = deviceId;
        this.queryTime = queryTime;
        this.type = type;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public int getType() {
        return type;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
