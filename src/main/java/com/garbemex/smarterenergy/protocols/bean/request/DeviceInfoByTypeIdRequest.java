/*
 * Paged lookup parameters: an id, a page number, a page size and a factory id. All are boxed
 * Numbers, set by the constructor and replaceable through setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class DeviceInfoByTypeIdRequest {
    /**
     * Arguments run id, pageNo, pageSize, factoryId; factoryId comes last here but first in
     * DeviceTypeByFactoryIdRequest, and since all are Number a mix-up compiles.
     */
    public DeviceInfoByTypeIdRequest(Number id, Number pageNo, Number pageSize, Number factoryId) {
        this.id = id;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.factoryId = factoryId;
    }

    private Number id;
    private Number pageNo;
    private Number pageSize;
    private Number factoryId;

    public Number getFactoryId() {
        return factoryId;
    }

    public Number getId() {
        return id;
    }

    public Number getPageNo() {
        return pageNo;
    }

    public Number getPageSize() {
        return pageSize;
    }

    public void setFactoryId(Number mFactoryId) {
        this.factoryId = mFactoryId;
    }

    public void setId(Number mId) {
        this.id = mId;
    }

    public void setPageNo(Number mPageNo) {
        this.pageNo = mPageNo;
    }

    public void setPageSize(Number pageSize) {
        this.pageSize = pageSize;
    }
}
