/*
 * Paged alarm query parameters for one factory: lists of type, level and state codes, a time
 * window, and a page size and number. The shorter constructor leaves alarmStates, beginTime and
 * endTime null, while the longer one sets all eight fields.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

public class AlarmCommonQueryRequest {

    private Number factoryId;

    /**
     * 报警类型代码
     */
    private List<String> alarmTypes;

    /**
     * Level and state codes are strings, unlike the single Number level and type in
     * AlarmQueryRequest.
     */
    private List<String> alarmLevels;

    private List<String> alarmStates;

    /**
     * 查询的开始时间
     */
    private String beginTime;

    /**
     * 查询的结束时间
     */
    private String endTime;

    /**
     * 每页显示条数
     */
    private int pageSize;

    /**
     * 当前页码
     */
    private int pageNo;

    public AlarmCommonQueryRequest(Number factoryId,
            List<String> alarmTypes, List<String> alarmLevels, int pageSize, int pageNo) {
        super();
        this.factoryId = factoryId;
        this.alarmTypes = alarmTypes;
        this.alarmLevels = alarmLevels;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    public List<String> getAlarmLevels() {
        return alarmLevels;
    }

    public List<String> getAlarmStates() {
        return alarmStates;
    }

    public List<String> getAlarmTypes() {
        return alarmTypes;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setAlarmLevels(List<String> alarmLevels) {
        this.alarmLevels = alarmLevels;
    }

    public void setAlarmStates(List<String> alarmStates) {
        this.alarmStates = alarmStates;
    }

    public void setAlarmTypes(List<String> alarmTypes) {
        this.alarmTypes = alarmTypes;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * An Integer argument binds to this overload rather than to the Number one. Both store the
     * same value, so the result is identical either way.
     */
    public void setFactoryId(Integer factoryId) {
        this.factoryId = factoryId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Accepts any Number subtype; a Long or Double argument binds here, while an Integer argument
     * binds to the Integer overload.
     */
    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    /**
     * The argument order places alarmStates and the two time strings between the level list and
     * the paging pair. Since the lists and the strings share their types, a swapped pair still
     * compiles.
     */
    public AlarmCommonQueryRequest(Number factoryId, List<String> alarmTypes,
            List<String> alarmLevels, List<String> alarmStates, String beginTime, String endTime,
            int pageSize, int pageNo) {
        super();
        this.factoryId = factoryId;
        this.alarmTypes = alarmTypes;
        this.alarmLevels = alarmLevels;
        this.alarmStates = alarmStates;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

}
