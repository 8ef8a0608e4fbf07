/*
 * Holds a factory id, a time type string and paging values for one paged warning list request; the
 * constructor fills all four, and plain getters and setters follow.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取超值电量预警列表
 *
 **/
public class GetForWarningListRequest {
    /**
     * The factory id is a String here, unlike the Number factory ids in other requests of this
     * package, so callers must turn numeric ids into text.
     */
    private String factoryId;//工厂ID

    /**
     * Declared between the fields; it can assign fields declared below it because Java field order
     * does not limit assignments inside a constructor.
     */
    public GetForWarningListRequest(String factoryId, String timeType, Integer pageNo, Integer pageSize) {
        this.factoryId = factoryId;
        this.timeType = timeType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    private String timeType;//时间类型

    private Integer pageNo;
    private Integer pageSize;

    public String getFactoryId() {
        return factoryId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }
}
