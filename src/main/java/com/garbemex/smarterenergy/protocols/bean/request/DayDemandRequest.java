/*
 * One-day demand query for a user and a measure point, with the time given as a string. All three
 * values come from the constructor, and setters can replace them.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class DayDemandRequest {

    private Number userId;

    private String measurePoint;

    /**
     * Held as a string; this class does not parse it or check its format.
     */
    private String curTime;

    public DayDemandRequest(Number userId, String measurePoint, String curTime) {
        super();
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
