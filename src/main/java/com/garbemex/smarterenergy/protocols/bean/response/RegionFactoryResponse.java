/*
 * Links a region to a factory, carrying the region id and name, factory id, a level type, a
 * measure point and a tariff info id, each with a plain getter and setter.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class RegionFactoryResponse {

    /**
     * The numeric fields use Number so any numeric type fits, while measurePoint and tariffInfoId
     * are held as strings; all of them stay null until set.
     */
    private Number factoryId;
    private Number levelType;
    private String measurePoint;
    private Number regionId;
    private String regionName;
    private String tariffInfoId;

    public Number getFactoryId() {
        return factoryId;
    }

    public Number getLevelType() {
        return levelType;
    }

    public String getMeasurePoint() {
        return measurePoint;
    }

    public Number getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getTariffInfoId() {
        return tariffInfoId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setLevelType(Number levelType) {
        this.levelType = levelType;
    }

    public void setMeasurePoint(String measurePoint) {
        this.measurePoint = measurePoint;
    }

    public void setRegionId(Number regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setTariffInfoId(String tariffInfoId) {
        this.tariffInfoId = tariffInfoId;
    }
}
