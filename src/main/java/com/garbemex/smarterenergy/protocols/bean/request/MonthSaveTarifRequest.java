/*
 * Bundles a user id, a metering point number and a current-time string for a request that applies
 * a single-meter point's tariff plan to a project. All three are set in the constructor and each
 * has a plain getter and setter, with no validation.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 将单表计量点的电价方案设置到项目下
 */
public class MonthSaveTarifRequest {
    private Number userId;//用户ID
    private String measurePoint;//计量点编号
    private String curTime;//当前时间

    public MonthSaveTarifRequest(Number userId, String measurePoint, String curTime) {
        this.userId = userId;
        this.measurePoint = measurePoint;
        this.curTime = curTime;
    }

    public String getCurTime() {
        return curTime;
    }

    public String getMeasurePoint() {
        return measurePoint;
    }

    public Number getUserId() {
        return userId;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public void setMeasurePoint(String measurePoint) {
        this.measurePoint = measurePoint;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
