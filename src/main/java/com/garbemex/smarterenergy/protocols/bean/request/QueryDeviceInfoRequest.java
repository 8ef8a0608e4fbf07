/*
 * Asks for meter information by a tariff info id and a device type, both numeric. Both values are
 * set in the constructor in that order, and each can be replaced by its setter. Neither is checked
 * for null.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 表计信息
 */
public class QueryDeviceInfoRequest {
    private Number tariffinfoId;//计量点
    private Number deviceType;//设备类型

    public QueryDeviceInfoRequest(Number tariffinfoId, Number deviceType) {
        this.tariffinfoId = tariffinfoId;
        this.deviceType = deviceType;
    }

    public Number getDeviceType() {
        return deviceType;
    }

    public Number getTariffinfoId() {
        return tariffinfoId;
    }

    public void setDeviceType(Number deviceType) {
        this.deviceType = deviceType;
    }

    public void setTariffinfoId(Number tariffinfoId) {
        this.tariffinfoId = tariffinfoId;
    }
}
