/*
 * Holds a per-device factor summary: average and minimum values, status and description text, an
 * id, and a list of FactoryTopBean entries, all reached through plain getters and setters. Nothing
 * is computed here, so avgValue and minValue are stored exactly as given.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class FactorByDeviceBean {
    /**
     * Boxed Double, so a missing value stays null. Unboxing an unset value into a double throws
     * NullPointerException.
     */
    private Double avgValue;
    private String desc;
    /**
     * The list reference is stored and returned without copying, so edits made through the getter
     * change this bean's list.
     */
    private List<FactoryTopBean> factorTopList;
    private String id;
    private Double minValue;
    private String status;

    public Double getAvgValue() {
        return this.avgValue;
    }

    public String getDesc() {
        return this.desc;
    }

    public List<FactoryTopBean> getFactorTopList() {
        return this.factorTopList;
    }

    public String getId() {
        return this.id;
    }

    public Double getMinValue() {
        return this.minValue;
    }

    public String getStatus() {
        return this.status;
    }

    public void setAvgValue(Double avgValue) {
        this.avgValue = avgValue;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFactorTopList(List<FactoryTopBean> factorTopList) {
        this.factorTopList = factorTopList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
