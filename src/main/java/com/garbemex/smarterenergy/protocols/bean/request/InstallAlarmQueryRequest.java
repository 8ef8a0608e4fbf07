/*
 * Request body for one page of a user's alarm list, filtered by alarm type, selection and a
 * begin/end time window. It has only setters, so each filter is set one by one and the object is
 * then serialised as the request.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * One page of the demand alarms of a user, by alarm type and selection, in a time window.
 */
public class InstallAlarmQueryRequest {

    /**
     * Typed as Number so any numeric id can be passed straight through without converting it
     * first.
     */
    private Number userId;
    private String alarmType;
    private String alarmSelect;
    private String beginTime;
    private String endTime;
    /**
     * These are ints, so any page field left unset is sent as 0 rather than left out.
     */
    private int pageNo;
    private int pageSize;

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmSelect(String alarmSelect) {
        this.alarmSelect = alarmSelect;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
