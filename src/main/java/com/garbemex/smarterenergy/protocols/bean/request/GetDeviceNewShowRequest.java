/*
 * Holds a factory id, a group id, a dimension type and paging values for one paged device lookup;
 * the constructor sets all five, and the getters and setters pass them through unchanged.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取设备新分类表信息
 *
 **/
public class GetDeviceNewShowRequest {
    
    private Number factoryId;

    /**
     * The ids are Number while csDimensionType and the paging fields are Integer, so the ids
     * accept any numeric subclass but the others need an Integer or an autoboxed int.
     */
    private Number csGroupId;

    private Integer csDimensionType;


    /**
     * Boxed Integer, so paging is null when a caller passes null; nothing here substitutes a
     * default page.
     */
    private Integer pageNo;

    private Integer pageSize;

    public GetDeviceNewShowRequest(Number factoryId, Number csGroupId, Integer csDimensionType, Integer pageNo, Integer pageSize) {
        this.factoryId = factoryId;
        this.csGroupId = csGroupId;
        this.csDimensionType = csDimensionType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public Integer getCsDimensionType() {
        return csDimensionType;
    }

    public Number getCsGroupId() {
        return csGroupId;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setCsDimensionType(Integer csDimensionType) {
        this.csDimensionType = csDimensionType;
    }

    public void setCsGroupId(Number csGroupId) {
        this.csGroupId = csGroupId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
