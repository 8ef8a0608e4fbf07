/*
 * Carries the filters for a paged job list for specialist construction and emergency repair staff:
 * the selected factory, lists of job levels and statuses, a role id, a begin and end time window,
 * a page number and size, a business type, and the staff member's longitude and latitude. The
 * eleven-argument constructor sets every field, and each field has a getter and setter. Nothing is
 * validated or copied.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

/**
 * 获取专业施工员和抢修员工单列表请求数据
 */
public class RepairTaskListRequest {
    private Number factoryId;//用户选择的企业标识
    /**
     * Both lists are stored by reference, so changes the caller makes to them afterwards are seen
     * here.
     */
    private List<Number> jobLevels;//工单级别
    private List<Number> jobStatus;//工单状态
    private Number appRoleId;//用户角色标识
    private String beginTime;//工单开始时间
    private String endTime;//工单结束时间
    /**
     * Page number and size are ints and default to 0. This class sets no rule on whether pages
     * start at 0 or 1.
     */
    private int pageNo; //请求页码
    private int pageSize;//每页大小
    private Number bussType;//工单业务类型
    /**
     * Coordinates are kept as Number with no range check, so values outside -180..180 or -90..90
     * are stored as given.
     */
    private Number longitude;//服务员经度
    private Number latitude;//服务员纬度

    /**
     * The parameter order puts jobLevels before jobStatus and longitude before latitude. Each pair
     * shares a type, so a swap compiles and silently mixes up the filters or the position.
     */
    public RepairTaskListRequest(Number factoryId, List<Number> jobLevels, List<Number> jobStatus, Number appRoleId, String beginTime, String endTime, int pageNo, int pageSize, Number bussType, Number longitude, Number latitude) {
        this.factoryId = factoryId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.jobLevels = jobLevels;
        this.jobStatus = jobStatus;
        this.appRoleId = appRoleId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.bussType = bussType;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public Number getAppRoleId() {
        return appRoleId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public Number getBussType() {
        return bussType;
    }

    public String getEndTime() {
        return endTime;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public List<Number> getJobLevels() {
        return jobLevels;
    }

    public List<Number> getJobStatus() {
        return jobStatus;
    }

    public Number getLatitude() {
        return latitude;
    }

    public Number getLongitude() {
        return longitude;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setAppRoleId(Number appRoleId) {
        this.appRoleId = appRoleId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBussType(Number bussType) {
        this.bussType = bussType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setJobLevels(List<Number> jobLevels) {
        this.jobLevels = jobLevels;
    }

    public void setJobStatus(List<Number> jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setLatitude(Number latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Number longitude) {
        this.longitude = longitude;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
