/*
 * Paged parameters for one factory: factory id, page number and page size, set by the constructor
 * and replaceable through setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class DeviceTypeByFactoryIdRequest {
    public DeviceTypeByFactoryIdRequest(Number factoryId, Number pageNo, Number pageSize) {
        super();
        this.factoryId = factoryId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    private Number factoryId;
    /**
     * Boxed Number paging values may be null, unlike the int paging fields of the alarm requests.
     */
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

    public void setFactoryId(Number mFactoryId) {
        this.factoryId = mFactoryId;
    }

    public void setPageNo(Number mPageNo) {
        this.pageNo = mPageNo;
    }

    public void setPageSize(Number pageSize) {
        this.pageSize = pageSize;
    }
}
