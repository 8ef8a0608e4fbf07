/*
 * Holds a device id plus a year and a month for a load-trend query. Year and month are separate
 * numbers rather than a date, so nothing here checks that the month lies in 1 to 12; all three are
 * stored exactly as passed.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 趋势
 */
public class QueryLoadInfoByDeviceIdRequest {
    private Number deviceId;//设备ID
    private Number year;//年
    private Number month;//月

    public QueryLoadInfoByDeviceIdRequest(Number deviceId, Number year, Number month) {
        this.deviceId = deviceId;
        this.year = year;
        this.month = month;
    }

    public Number getDeviceId() {
        return deviceId;
    }

    public Number getMonth() {
        return month;
    }

    public Number getYear() {
        return year;
    }

    public void setDeviceId(Number deviceId) {
        this.deviceId = deviceId;
    }

    public void setMonth(Number month) {
        this.month = month;
    }

    public void setYear(Number year) {
        this.year = year;
    }
}
