/*
 * Holds four consumption figures as text (today, this month, last month and this year), with
 * getters, setters and a toString that lists all four.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class EnergyConsumeResponse {
    /**
     * Kept as String, so values come through exactly as supplied, with no parsing, rounding or
     * unit handling. A caller that needs arithmetic must parse them itself and handle null or
     * non-numeric text.
     */
    private String lastMonthConsumption;
    private String monthConsumption;
    private String todayConsumption;
    private String yearConsumption;

    public String getLastMonthConsumption() {
        return this.lastMonthConsumption;
    }

    public String getMonthConsumption() {
        return this.monthConsumption;
    }

    public String getTodayConsumption() {
        return this.todayConsumption;
    }

    public String getYearConsumption() {
        return this.yearConsumption;
    }

    public void setLastMonthConsumption(String lastMonthConsumption) {
        this.lastMonthConsumption = lastMonthConsumption;
    }

    public void setMonthConsumption(String monthConsumption) {
        this.monthConsumption = monthConsumption;
    }

    public void setTodayConsumption(String todayConsumption) {
        this.todayConsumption = todayConsumption;
    }

    public void setYearConsumption(String yearConsumption) {
        this.yearConsumption = yearConsumption;
    }

    /**
     * The output order differs from the field order: month comes first, then last month, today and
     * year, each in single quotes. A null field prints as 'null' inside the quotes.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EnergyConsumeResponse{monthConsumption='");
        stringBuilder.append(this.monthConsumption);
        stringBuilder.append('\'');
        stringBuilder.append(", lastMonthConsumption='");
        stringBuilder.append(this.lastMonthConsumption);
        stringBuilder.append('\'');
        stringBuilder.append(", todayConsumption='");
        stringBuilder.append(this.todayConsumption);
        stringBuilder.append('\'');
        stringBuilder.append(", yearConsumption='");
        stringBuilder.append(this.yearConsumption);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
