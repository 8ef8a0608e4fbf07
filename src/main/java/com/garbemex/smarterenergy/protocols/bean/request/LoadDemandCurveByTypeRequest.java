/*
 * Stores a tariff info id, a query date and a type, all as Strings set by the constructor; the
 * class has no getters or setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 车间综合分析-根据电价信息加载需量曲线类型图形数据
 *
 **/
public class LoadDemandCurveByTypeRequest {

    private String tariffInfoId;
    private String queryDate;
    private String type;

    public LoadDemandCurveByTypeRequest(String tariffInfoId, String queryDate, String type) {
        this.tariffInfoId = tariffInfoId;
        this.queryDate = queryDate;
        this.type = type;
    }
}
