/*
 * Stores a tariff info id and a query date string from the constructor; the class declares no
 * getters or setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 车间综合分析-根据电价信息加载总用电类型图形数据
 *
 **/
public class LoadTotalElecDataByTypeRequest {
    private String tariffInfoId;

    private String queryDate;

    public LoadTotalElecDataByTypeRequest(String tariffInfoId, String queryDate) {
        this.tariffInfoId = tariffInfoId;
        this.queryDate = queryDate;
    }

}
