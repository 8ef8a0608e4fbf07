/*
 * Carries ten float figures, an "ahead" and an "after" value for each of tip, peak, flat, valley
 * and total, exposed only through getters and setters. No difference or ratio between a pair is
 * computed here, so any comparison is left to the caller. The total pair is stored independently
 * of the four parts.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * There is no toString override, so printing an instance gives the default Object form of class
 * name and hash code.
 */
public class EnergyCompareBean {
    /**
     * Primitive floats default to 0.0 rather than null, so an unset value cannot be told apart
     * from a real zero. A float keeps only about seven significant digits, so a total such as
     * 12345678.9 is stored as 12345679.0.
     */
    private float flatAfterValue;
    private float flatAheadValue;
    private float peakAfterValue;
    private float peakAheadValue;
    private float tipAfterValue;
    private float tipAheadValue;
    private float totalAfterValue;
    private float totalAheadValue;
    private float valleyAfterValue;
    private float valleyAheadValue;

    public float getFlatAfterValue() {
        return this.flatAfterValue;
    }

    public float getFlatAheadValue() {
        return this.flatAheadValue;
    }

    public float getPeakAfterValue() {
        return this.peakAfterValue;
    }

    public float getPeakAheadValue() {
        return this.peakAheadValue;
    }

    public float getTipAfterValue() {
        return this.tipAfterValue;
    }

    public float getTipAheadValue() {
        return this.tipAheadValue;
    }

    public float getTotalAfterValue() {
        return this.totalAfterValue;
    }

    public float getTotalAheadValue() {
        return this.totalAheadValue;
    }

    public float getValleyAfterValue() {
        return this.valleyAfterValue;
    }

    public float getValleyAheadValue() {
        return this.valleyAheadValue;
    }

    public void setFlatAfterValue(float flatAfterValue) {
        this.flatAfterValue = flatAfterValue;
    }

    public void setFlatAheadValue(float flatAheadValue) {
        this.flatAheadValue = flatAheadValue;
    }

    public void setPeakAfterValue(float peakAfterValue) {
        this.peakAfterValue = peakAfterValue;
    }

    public void setPeakAheadValue(float peakAheadValue) {
        this.peakAheadValue = peakAheadValue;
    }

    public void setTipAfterValue(float tipAfterValue) {
        this.tipAfterValue = tipAfterValue;
    }

    public void setTipAheadValue(float tipAheadValue) {
        this.tipAheadValue = tipAheadValue;
    }

    public void setTotalAfterValue(float totalAfterValue) {
        this.totalAfterValue = totalAfterValue;
    }

    public void setTotalAheadValue(float totalAheadValue) {
        this.totalAheadValue = totalAheadValue;
    }

    public void setValleyAfterValue(float valleyAfterValue) {
        this.valleyAfterValue = valleyAfterValue;
    }

    public void setValleyAheadValue(float valleyAheadValue) {
        this.valleyAheadValue = valleyAheadValue;
    }
}
