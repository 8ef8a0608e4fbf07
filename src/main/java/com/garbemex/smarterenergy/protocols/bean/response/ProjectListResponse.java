/*
 * Represents one project or factory entry, with its ids, address, description, coordinates and
 * names, and lets it take part in a search filter as a SearchItem. getDisplayName picks the label.
 * getSourceKey, getFuzzyKey and toString all reuse that label, so the entry is matched and shown
 * under the same text.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import app.shared.common.util.FuzzyUtil;
import app.ui.filter.SearchItem;

import java.io.Serializable;
import java.util.List;

public class ProjectListResponse implements Serializable, SearchItem {

    /**
     * A fixed serialVersionUID; changing it stops instances serialized earlier from deserializing
     * into this class.
     */
    private static final long serialVersionUID = 7601582377123339360L;
    private String address;
    private String desc;
    private Number factoryId;
    private String factoryName;
    private Number latitude;
    private Number longitude;
    private Number regionId;
    private String shortName;

    /**
     * The only constructor sets just the short name and factory id; every other field stays null
     * until its setter is called.
     */
    public ProjectListResponse(String shortName, Number factoryId) {
        this.shortName = shortName;
        this.factoryId = factoryId;
    }

    public String getAddress() {
        return address;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplayName() {
        // Prefers a non-empty short name and otherwise falls back to factoryName. With shortName
        // "" and factoryName "North Works" the result is "North Works". When both are null the
        // result is null.
        if (shortName != null && !shortName.isEmpty()) {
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

    @Override
    public List<String> getFuzzyKey() {
        return FuzzyUtil.toKeys(getDisplayName());
    }

    public Number getLatitude() {
        return latitude;
    }

    public Number getLongitude() {
        return longitude;
    }

    public Number getRegionId() {
        return regionId;
    }

    public String getShortName() {
        return shortName;
    }

    @Override
    public String getSourceKey() {
        return getDisplayName();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setLatitude(Number latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Number longitude) {
        this.longitude = longitude;
    }

    public void setRegionId(Number regionId) {
        this.regionId = regionId;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
