/*
 * Holds a factory id and an optional dimension type id; one constructor sets only the factory id
 * and leaves dimensionTypeId null, while the other sets both.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 细化用能分析-获取维度结构树
 *
 **/
public class LoadDeviceTreeByFactoryIdRequest {
    private Number factoryId;

    public void setDimensionTypeId(Number dimensionTypeId) {
        this.dimensionTypeId = dimensionTypeId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public Number getFactoryId() {

        return factoryId;
    }

    public Number getDimensionTypeId() {
        return dimensionTypeId;
    }

    private Number dimensionTypeId;

    public LoadDeviceTreeByFactoryIdRequest(Number factoryId) {
        this.factoryId = factoryId;
    }

    /**
     * The argument order is dimensionTypeId then factoryId; both are Number, so passing them
     * reversed compiles but swaps their meaning.
     */
    public LoadDeviceTreeByFactoryIdRequest(Number dimensionTypeId, Number factoryId) {
        this.dimensionTypeId = dimensionTypeId;
        this.factoryId = factoryId;
    }
}
