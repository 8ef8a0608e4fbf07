/*
 * Holds the demand and tariff figures for one factory. It adds two derived readings: a fee-type
 * description resolved from string resources, and a display name that prefers shortName over
 * factoryName. update copies every field from another instance, so a holder of this object can
 * refresh it in place.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.content.Context;

import app.net.StringResources;

public class WatchBlockInfoResponse {

    /**
     * countingFeeType : 计费方式
     * currentDemand : 当前需量
     * declarationRequirement : 申报需量
     * maxDemand : 最大需量
     * maxValueDate : 最大值日期
     * measurePoint : 测算点
     * paperCapacity : 铭牌容量
     * todayMaxDemand : 今日最大需量
     * totalMaxDemand : 总最大需量
     * shortName : 名称
     * rate : 费率
     */
    private Number countingFeeType;
    /**
     * Demand values arrive in mixed forms: current and declared demand are strings, while max,
     * today and total demand are Numbers.
     */
    private String currentDemand;
    private String declarationRequirement;
    private Number factoryId;
    private String factoryName;
    private Number maxDemand;
    private String maxValueDate;
    private String measurePoint;
    private String paperCapacity;
    private Number rate;
    private String shortName;
    private String tariffInfoId;
    private Number todayMaxDemand;
    private Number totalMaxDemand;


    public Number getCountingFeeType() {
        return countingFeeType;
    }

    /**
     * 计费方式
     */
    public String getCountingFeeTypeDesc(Context context) {
        // The check compares the value's text with "1". Null, Integer 1 and Long 1 all give
        // require_capacity. Integer 2 gives require_demand, and so does Double 1.0, because its
        // text is "1.0". The context must not be null.
        return context.getString(countingFeeType != null
                && !"1".equals(String.valueOf(countingFeeType))
                ? StringResources.require_demand
                : StringResources.require_capacity);
    }

    public String getCurrentDemand() {
        return currentDemand;
    }

    public String getDeclarationRequirement() {
        return declarationRequirement;
    }

    public String getDisplayName() {
        // An empty shortName counts as missing. Both null gives null.
        if (shortName == null || shortName.isEmpty()) {
            return factoryName;
        }
        return shortName;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public Number getMaxDemand() {
        return maxDemand;
    }

    public String getMaxValueDate() {
        return maxValueDate;
    }

    public String getMeasurePoint() {
        return measurePoint;
    }

    public String getPaperCapacity() {
        return paperCapacity;
    }

    public Number getRate() {
        return rate;
    }

    public String getShortName() {
        return shortName;
    }

    public String getTariffInfoId() {
        return tariffInfoId;
    }

    public Number getTodayMaxDemand() {
        return todayMaxDemand;
    }

    public Number getTotalMaxDemand() {
        return totalMaxDemand;
    }

    public void setCountingFeeType(Number countingFeeType) {
        this.countingFeeType = countingFeeType;
    }

    public void setCurrentDemand(String currentDemand) {
        this.currentDemand = currentDemand;
    }

    public void setDeclarationRequirement(String declarationRequirement) {
        this.declarationRequirement = declarationRequirement;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setMaxDemand(Number maxDemand) {
        this.maxDemand = maxDemand;
    }

    public void setMaxValueDate(String maxValueDate) {
        this.maxValueDate = maxValueDate;
    }

    public void setMeasurePoint(String measurePoint) {
        this.measurePoint = measurePoint;
    }

    public void setPaperCapacity(String paperCapacity) {
        this.paperCapacity = paperCapacity;
    }

    public void setRate(Number rate) {
        this.rate = rate;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTariffInfoId(String tariffInfoId) {
        this.tariffInfoId = tariffInfoId;
    }

    public void setTodayMaxDemand(Number todayMaxDemand) {
        this.todayMaxDemand = todayMaxDemand;
    }

    public void setTotalMaxDemand(Number totalMaxDemand) {
        this.totalMaxDemand = totalMaxDemand;
    }

    /**
     * 用另一个响应的数据覆盖当前字段
     */
    public void update(final WatchBlockInfoResponse other) {
        // Copies all fourteen fields, nulls included, so this replaces the current values rather
        // than merging with them. The other response must not be null, and any field added to the
        // class must also be copied here or it keeps its old value.
        countingFeeType = other.getCountingFeeType();
        currentDemand = other.getCurrentDemand();
        declarationRequirement = other.getDeclarationRequirement();
        factoryId = other.getFactoryId();
        factoryName = other.getFactoryName();
        maxDemand = other.getMaxDemand();
        maxValueDate = other.getMaxValueDate();
        measurePoint = other.getMeasurePoint();
        paperCapacity = other.getPaperCapacity();
        tariffInfoId = other.getTariffInfoId();
        todayMaxDemand = other.getTodayMaxDemand();
        totalMaxDemand = other.getTotalMaxDemand();
        shortName = other.getShortName();
        rate = other.getRate();
    }
}
