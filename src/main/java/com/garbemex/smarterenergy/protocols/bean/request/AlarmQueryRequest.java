/*
 * Paged alarm search parameters for a project and user: a single level and type code, a time
 * window, an int array of handle states and a list of name/value sort pairs. There is only the
 * implicit no-argument constructor, so every field is filled through setters. Object fields start
 * null and the two page ints start at 0.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

/**
 * 报警查询接口请求参数封装类
 * 
 */
public class AlarmQueryRequest {

    private Number alarmLevel;

    private Number alarmType;

    private String beginTime;

    private String endTime;

    private int[] handleStates;

    /**
     * Stays 0 until setPageNo is called, because no constructor sets it.
     */
    private int pageNo;

    private int pageSize;

    private Number projectId;

    private List<SortsBean> sorts;

    private Number userId;

    public Number getAlarmLevel() {
        return alarmLevel;
    }

    public Number getAlarmType() {
        return alarmType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int[] getHandleStates() {
        return handleStates;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Number getProjectId() {
        return projectId;
    }

    public List<SortsBean> getSorts() {
        return sorts;
    }

    public Number getUserId() {
        return userId;
    }

    public void setAlarmLevel(Number alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmType(Number alarmType) {
        this.alarmType = alarmType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in this request.
     */
    public void setHandleStates(int[] handledStates) {
        this.handleStates = handledStates;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProjectId(Number projectId) {
        this.projectId = projectId;
    }

    public void setSorts(List<SortsBean> sorts) {
        this.sorts = sorts;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    /**
     * One sort term as a name/value string pair; neither string is checked.
     */
    public static class SortsBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String sName) {
            this.name = sName;
        }

        public void setValue(String sValue) {
            this.value = sValue;
        }
    }

}
