/*
 * Stores a tariff info id and a query date string given to the constructor; no accessors are
 * declared.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 车间综合分析-加载能耗曲线
 *
 **/
public class LoadEnergyCurveRequest {

    private String tariffInfoId;

    private String queryDate;

    public LoadEnergyCurveRequest(String tariffInfoId, String queryDate) {
        this.tariffInfoId = tariffInfoId;
        this.queryDate = queryDate;
    }


}
