/*
 * Holds one month's row of a yearly tariff table: a month label plus basic, flat, peak, tip and
 * valley values.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * 年度峰谷电价
 */
public class YearDifTarifResponse {

    /**
     * Declared as Number, so any numeric subclass can be stored, and each value may be null. Read
     * it with doubleValue() after a null check, because intValue() on 0.75 yields 0.
     */
    private Number basicValue;
    private Number flatValue;
    /**
     * The month is kept as text as received and is not parsed here.
     */
    private String month;
    private Number peakValue;
    private Number tipValue;
    private Number valleyValue;

    public Number getBasicValue() {
        return basicValue;
    }

    public Number getFlatValue() {
        return flatValue;
    }

    public String getMonth() {
        return month;
    }

    public Number getPeakValue() {
        return peakValue;
    }

    public Number getTipValue() {
        return tipValue;
    }

    public Number getValleyValue() {
        return valleyValue;
    }

    public void setBasicValue(Number basicValue) {
        this.basicValue = basicValue;
    }

    public void setFlatValue(Number flatValue) {
        this.flatValue = flatValue;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setPeakValue(Number peakValue) {
        this.peakValue = peakValue;
    }

    public void setTipValue(Number tipValue) {
        this.tipValue = tipValue;
    }

    public void setValleyValue(Number valleyValue) {
        this.valleyValue = valleyValue;
    }
}
