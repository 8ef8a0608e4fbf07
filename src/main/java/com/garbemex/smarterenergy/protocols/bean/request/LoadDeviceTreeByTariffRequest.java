/*
 * Wraps a single tariff info id string, set by the constructor and read or replaced through its
 * getter and setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 车间综合分析-根据电价信息加载设备树
 *
 **/
public class LoadDeviceTreeByTariffRequest {
    private String tariffInfoId;

    public LoadDeviceTreeByTariffRequest(String tariffInfoId) {
        this.tariffInfoId = tariffInfoId;
    }

    public String getTariffInfoId() {
        return tariffInfoId;
    }

    public void setTariffInfoId(String tariffInfoId) {
        this.tariffInfoId = tariffInfoId;
    }
}
