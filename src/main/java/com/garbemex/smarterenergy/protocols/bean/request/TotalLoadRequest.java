/*
 * Carries a factory id, and optionally a tariff info id, for a query of total electricity use.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 指定企业的总电量用电
 */
public class TotalLoadRequest {
    private Number factoryId;

    public TotalLoadRequest(Number factoryId) {
        this.factoryId = factoryId;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    private String tariffInfoId;

    /**
     * The one-argument constructor leaves tariffInfoId null, while this constructor sets both
     * fields.
     */
    public TotalLoadRequest(Number factoryId, String tariffInfoId) {
        this.factoryId = factoryId;
        this.tariffInfoId = tariffInfoId;
    }
}
