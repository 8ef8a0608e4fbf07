/*
 * Carries the filters for a paged task query: the selected factory, a list of job statuses, the
 * user's role, a begin and end time window as strings, a page number and size, and a business
 * type. Every field is set through the constructor and exposed by getters and setters without
 * checks.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

/**
 * 按条件查询任务数据请求数据
 */
public class PatrolTaskRequest  {
    private Number factoryId;//用户选择的企业标识
    /**
     * The list is stored by reference and not copied, so later changes to the caller's list also
     * show up here.
     */
    private List<Number> jobStatus;//工单状态
    private Number appRoleId;//用户角色标识
    private String beginTime;//工单开始时间
    private String endTime;//工单结束时间
    /**
     * pageNo and pageSize are primitives, so they default to 0 rather than null and cannot be left
     * unset. The given values are kept unchecked, and this class fixes no rule on whether pages
     * count from 0 or 1.
     */
    private int pageNo; //请求页码
    private int pageSize;//每页大小
    private Number bussType;//工单业务类型

    public PatrolTaskRequest(Number factoryId, List<Number> jobStatus, Number appRoleId, String beginTime, String endTime, int pageNo, int pageSize, Number bussType) {
        this.factoryId = factoryId;
        this.jobStatus = jobStatus;
        this.appRoleId = appRoleId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.bussType = bussType;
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

    public List<Number> getJobStatus() {
        return jobStatus;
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

    public void setJobStatus(List<Number> jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
