/*
 * Holds a device id, a dimension type id, a device type and paging values for one paged realtime
 * data list; all five are boxed Integer, set by the constructor and exposed through getters and
 * setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 实时数据分析-获取实时数据列表页
 *
 **/
public class GetRealtimeDatasInfoRequest {

    /**
     * deviceId is Integer here but Long in GetPointDataRequest, so an id above Integer.MAX_VALUE
     * (2147483647) cannot be passed to this request.
     */
    private Integer deviceId;
    private Integer dimensionTypeId;
    private Integer deviceType;

    private Integer pageNo;
    private Integer pageSize;

    /**
     * The constructor takes deviceId before dimensionTypeId, the reverse of
     * GetPointTypeListByDeviceRequest; every argument is Integer, so a swapped call compiles
     * without error.
     */
    public GetRealtimeDatasInfoRequest(Integer deviceId, Integer dimensionTypeId, Integer deviceType, Integer pageNo, Integer pageSize) {
        this.deviceId = deviceId;
        this.dimensionTypeId = dimensionTypeId;
        this.deviceType = deviceType;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public Integer getDimensionTypeId() {
        return dimensionTypeId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setDimensionTypeId(Integer dimensionTypeId) {
        this.dimensionTypeId = dimensionTypeId;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
