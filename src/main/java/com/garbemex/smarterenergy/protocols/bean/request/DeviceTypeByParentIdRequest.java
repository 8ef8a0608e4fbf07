/*
 * Paged parameters for entries under one parent within a factory: factory id, parent id, page
 * number and page size, all boxed Numbers.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class DeviceTypeByParentIdRequest {
    /**
     * Arguments run factoryId, parentId, pageNo, pageSize; all four are Number, so the compiler
     * does not catch arguments given in the wrong order.
     */
    public DeviceTypeByParentIdRequest(Number factoryId, Number parentId, Number pageNo, Number pageSize) {
        super();
        this.factoryId = factoryId;
        this.parentId = parentId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    private Number factoryId;
    private Number parentId;
    private Number pageNo;
    private Number pageSize;

    public Number getFactoryId() {
        return factoryId;
    }

    public Number getPageNo() {
        return pageNo;
    }

    public Number getPageSize() {
        return pageSize;
    }

    public Number getParentId() {
        return parentId;
    }

    public void setFactoryId(Number mFactoryId) {
        this.factoryId = mFactoryId;
    }

    public void setPageNo(Number mPageNo) {
        this.pageNo = mPageNo;
    }

    public void setPageSize(Number pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentId(Number mParentId) {
        this.parentId = mParentId;
    }
}
