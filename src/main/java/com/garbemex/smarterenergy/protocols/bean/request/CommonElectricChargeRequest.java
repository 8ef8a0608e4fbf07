/*
 * Electric charge query parameters: a tariff info id and a query date, plus type and device id
 * strings. Only the four-argument constructor sets type and device id, otherwise they stay null.
 * No accessors exist.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class CommonElectricChargeRequest {

    private String tariffInfoId;

    private String queryDate;

    private String type;
    private String deviceId;

    public CommonElectricChargeRequest(String tariffInfoId, String queryDate) {
        super();
        this.tariffInfoId = tariffInfoId;
        this.queryDate = queryDate;
    }

    public CommonElectricChargeRequest(String tariffInfoId, String queryDate, String type, String deviceId) {
        this.tariffInfoId=tariffInfoId;
        this.queryDate=queryDate;
        this.type=type;
        this.deviceId=deviceId;
    }
}
