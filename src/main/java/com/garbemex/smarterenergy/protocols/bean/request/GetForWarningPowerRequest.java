/*
 * Pairs a factory id string with a warning id string for one warning request; both come from the
 * constructor in that order, and because both are String a swapped call still compiles.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取超值电量预警
 *
 **/
public class GetForWarningPowerRequest {

    private String factoryId;//工厂ID

    private String warnPkId;//预警ID

    public GetForWarningPowerRequest(String factoryId, String warnPkId) {
        this.factoryId = factoryId;
        this.warnPkId = warnPkId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getWarnPkId() {
        return warnPkId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setWarnPkId(String warnPkId) {
        this.warnPkId = warnPkId;
    }
}
