/*
 * Describes a filtered, paged query for repair jobs: a time window given as two strings, a factory
 * id, lists of job levels and statuses, and the page number and size. Setters store values as
 * given with no checks.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

public class UserRepairJobListRequest {

    private String beginTime;
    private String endTime;
    private Number factoryId;
    /**
     * Both lists are kept by reference; an empty list and a null list are different values to
     * whatever reads this request.
     */
    private List<Number> jobLevels;
    private List<Number> jobStatus;
    /**
     * Primitive ints, so pageNo and pageSize read 0 when never set, unlike the Number and list
     * fields, which read null.
     */
    private int pageNo;
    private int pageSize;

    public String getBeginTime() {
        return beginTime;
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

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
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

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
