/*
 * Holds a factory id, a partner id string and an operate type number for one request; the
 * constructor sets all three, and the getters and setters pass them through without checks.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取分配网关用户资料
 *
 **/
public class GetRepairParamRequest {

    private Number factoryId;

    private String partnerId;


    /**
     * Typed as Number, so any numeric subclass is accepted and stored as given; a reader must
     * convert it, for example with intValue.
     */
    private Number operateType;

    public GetRepairParamRequest(Number factoryId, String partnerId, Number operateType) {
        this.factoryId = factoryId;
        this.partnerId = partnerId;
        this.operateType = operateType;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public Number getOperateType() {
        return operateType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setOperateType(Number operateType) {
        this.operateType = operateType;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
