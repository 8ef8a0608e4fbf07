/*
 * Gathers the parameters for a power-curve query: a curve type, factory and user ids, a begin and
 * end time window, and a tariff info id. Unlike most of the request beans here it has no
 * constructor, so it starts with default values and every field must be filled through its setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取功率曲线数据的请求数据
 */
public class PowerGraphRequest {
    /**
     * 曲线类型
     */
    private int type;
    /**
     * 工厂ID
     */
    private Number factoryId;
    /**
     * 用户ID
     */
    private Number userId;
    /**
     * 开始时间
     */
    private String beginTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 设备ID
     */
    private String tariffInfoId;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public String getTariffInfoId() {
        return tariffInfoId;
    }

    public int getType() {
        return type;
    }

    public Number getUserId() {
        return userId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setTariffInfoId(String tariffInfoId) {
        this.tariffInfoId = tariffInfoId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
