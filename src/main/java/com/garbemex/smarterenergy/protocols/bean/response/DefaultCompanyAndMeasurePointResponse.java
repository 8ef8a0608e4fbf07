/*
 * Holds a factory paired with its region and a measure point id, and picks a name to show for the
 * factory. getDisplayName prefers shortName and falls back to factoryName. The other members pass
 * values through unchanged.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class DefaultCompanyAndMeasurePointResponse {

    private Number regionId;
    private String factoryName;
    private String measurePointId;
    private Number factoryId;
    private String regionName;
    private String shortName;

    /**
     * A non-null, non-empty shortName wins; otherwise factoryName is returned even if it is null
     * or empty, e.g. shortName "" with factoryName "A" gives "A". A shortName made only of spaces
     * counts as non-empty and is returned.
     */
    public String getDisplayName() {
        if (null != shortName && (!shortName.isEmpty())) {
            return shortName;
        }
        return factoryName;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getMeasurePointId() {
        return measurePointId;
    }

    public Number getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setMeasurePointId(String measurePointId) {
        this.measurePointId = measurePointId;
    }

    public void setRegionId(Number regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Leaves shortName out, so two objects that differ only in shortName print the same text.
     */
    @Override
    public String toString() {
        return "DefaultCompanyAndMeasurePointResponse{" +
                "factoryId=" + factoryId +
                ", factoryName='" + factoryName + '\'' +
                ", measurePointId='" + measurePointId + '\'' +
                ", regionId=" + regionId +
                ", regionName='" + regionName + '\'' +
                '}';
    }
}
