/*
 * Holds a factory id and a tariff info id fixed at construction; there are no getters or setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class EnergyConsumeStatisticsRequest {
    public EnergyConsumeStatisticsRequest(Number factoryId, String tariffInfoId) {
        super();
        this.factoryId = factoryId;
        this.tariffInfoId = tariffInfoId;
    }
    private Number factoryId;
    private String tariffInfoId;

}
