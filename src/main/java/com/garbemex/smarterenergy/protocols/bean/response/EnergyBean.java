/*
 * Holds one time-stamped energy reading split into tip, peak, flat and valley values plus a total,
 * with plain getters, setters and a readable toString. Nothing is computed here: totalValue is
 * stored as given and is never derived from the four parts, so callers must set it themselves.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class EnergyBean {
    /**
     * Values are typed as Number, so any boxed numeric type can be stored. Each stays null until
     * its setter runs, and toString then prints the text null for it.
     */
    private Number flatValue;
    private Number peakValue;
    private String time;
    private Number tipValue;
    private Number totalValue;
    private Number valleyValue;

    public Number getFlatValue() {
        return this.flatValue;
    }

    public Number getPeakValue() {
        return this.peakValue;
    }

    public String getTime() {
        return this.time;
    }

    public Number getTipValue() {
        return this.tipValue;
    }

    public Number getTotalValue() {
        return this.totalValue;
    }

    public Number getValleyValue() {
        return this.valleyValue;
    }

    public void setFlatValue(Number flatValue) {
        this.flatValue = flatValue;
    }

    public void setPeakValue(Number peakValue) {
        this.peakValue = peakValue;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTipValue(Number tipValue) {
        this.tipValue = tipValue;
    }

    public void setTotalValue(Number totalValue) {
        this.totalValue = totalValue;
    }

    public void setValleyValue(Number valleyValue) {
        this.valleyValue = valleyValue;
    }

    /**
     * Prints time in quotes and the numbers unquoted, in the order time, total, tip, peak, flat,
     * valley. The prefix is a fixed literal, not getClass().getSimpleName(), so renaming the class
     * does not change this output.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MonthsBean{time='");
        stringBuilder.append(this.time);
        stringBuilder.append('\'');
        stringBuilder.append(", totalValue=");
        stringBuilder.append(this.totalValue);
        stringBuilder.append(", tipValue=");
        stringBuilder.append(this.tipValue);
        stringBuilder.append(", peakValue=");
        stringBuilder.append(this.peakValue);
        stringBuilder.append(", flatValue=");
        stringBuilder.append(this.flatValue);
        stringBuilder.append(", valleyValue=");
        stringBuilder.append(this.valleyValue);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
