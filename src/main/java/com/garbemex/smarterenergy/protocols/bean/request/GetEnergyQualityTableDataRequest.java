/*
 * Stores an int type, a query time string and a device id, all set once by the constructor; the
 * class declares no getters or setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取能源质量列表数据，可根据不同的类型查询不同类型的数据
 *
 **/
public class GetEnergyQualityTableDataRequest {
    private int type;
    private String queryTime;
    private Long deviceId;

    public GetEnergyQualityTableDataRequest(int type, String queryTime, Long deviceId) {
        this.type = type;
        this.queryTime = queryTime;
        this.deviceId = deviceId;
    }
}
