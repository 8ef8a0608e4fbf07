/*
 * Wraps the id of the factory whose distribution room topology is requested; it is set in the
 * constructor and can be changed by the setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 配电室的拓扑结构条件请求
 */
public class TransformerRoomRequest {

    private Number factoryId;//企业ID

    public TransformerRoomRequest(Number factoryId) {

        this.factoryId = factoryId;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }
}
