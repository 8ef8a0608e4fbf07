/*
 * Holds an end time and a tariff info id, both strings, for a load graph query. The constructor
 * takes the end time first, and because both are String, swapping them compiles without error.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 设备信息请求数据
 */

public class TariffLoadGraphDataRequest {
    private String endTime;//结束时间
    private String tariffInfoId;//设备ID

    public TariffLoadGraphDataRequest(String endTime, String tariffInfoId) {
        this.endTime = endTime;
        this.tariffInfoId = tariffInfoId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTariffInfoId() {
        return tariffInfoId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTariffInfoId(String tariffInfoId) {
        this.tariffInfoId = tariffInfoId;
    }
}
