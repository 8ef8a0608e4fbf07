/*
 * Identifies one alarm for a detail lookup by its id and its occurrence time. Both are strings,
 * passed to the constructor and changeable through setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 报警详情
 * 
 */
public class AlarmDetailRequest {

    private String alarmId;

    private String occurTime;

    public AlarmDetailRequest(String alarmId, String occurTime) {
        super();
        this.alarmId = alarmId;
        this.occurTime = occurTime;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

}
