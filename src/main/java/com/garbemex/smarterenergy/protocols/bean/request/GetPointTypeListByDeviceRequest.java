/*
 * Stores a dimension type id, a device id and a device type, all boxed Integer and possibly null,
 * set only by the constructor; no accessors are declared.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 实时数据分析-获取测点类型
 *
 **/
public class GetPointTypeListByDeviceRequest {

    private Integer dimensionTypeId;
    private Integer deviceId;
    private Integer deviceType;

    public GetPointTypeListByDeviceRequest(Integer dimensionTypeId, Integer deviceId, Integer deviceType) {
        this.dimensionTypeId = dimensionTypeId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }
}
