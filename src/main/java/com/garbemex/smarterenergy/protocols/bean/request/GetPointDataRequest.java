/*
 * Collects a dimension type id, a device id, a query time and two lists of point types and point
 * ids; the constructor stores them, and the class has no accessors.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

/**
 * 实时数据分析-获取测点实时数据
 *
 **/
public class GetPointDataRequest {

    private Number dimensionTypeId;
    private Long deviceId;
    private String queryTime;
    private List<Integer> pointTypes;
    /**
     * Both lists are kept by reference, not copied.
     */
    private List<Long> pointIds;

    public GetPointDataRequest(Number dimensionTypeId, Long deviceId, String queryTime, List<Integer> pointTypes, List<Long> pointIds) {
        this.dimensionTypeId = dimensionTypeId;
        this.deviceId = deviceId;
        this.queryTime = queryTime;
        this.pointTypes = pointTypes;
        this.pointIds = pointIds;
    }
}
