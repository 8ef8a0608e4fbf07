/*
 * Holds one period's demand saving record: peak demand, planned demand in kW, saved energy, saved
 * charges and a time label.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class MonthSaveTarifResponse {
    /**
     * 本月最大需量(kW)
     */
    private Number monthMaxDemand;
    /**
     * 节省电量
     */
    private Number savePower;
    /**
     * 节省电费
     */
    private Number saveTarif;
    /**
     * 时间
     */
    private String time;
    /**
     * 需量计划(kW)
     */
    private Number demandPlan;

    /**
     * Every numeric field is a Number passed through unchanged. The saving values are not
     * calculated here from demandPlan and monthMaxDemand, so they reflect only what was set.
     */
    public Number getDemandPlan() {
        return demandPlan;
    }

    public Number getMonthMaxDemand() {
        return monthMaxDemand;
    }

    public Number getSavePower() {
        return savePower;
    }

    public Number getSaveTarif() {
        return saveTarif;
    }

    /**
     * time is a free text label, and this class enforces no format on it.
     */
    public String getTime() {
        return time;
    }

    public void setDemandPlan(Number demandPlan) {
        this.demandPlan = demandPlan;
    }

    public void setMonthMaxDemand(Number monthMaxDemand) {
        this.monthMaxDemand = monthMaxDemand;
    }

    public void setSavePower(Number savePower) {
        this.savePower = savePower;
    }

    public void setSaveTarif(Number saveTarif) {
        this.saveTarif = saveTarif;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Quotes time but prints the numbers bare; null fields print as "null".
        return "MonthSaveTarifResponse{" +
                "monthMaxDemand=" + monthMaxDemand +
                ", savePower=" + savePower +
                ", saveTarif=" + saveTarif +
                ", time='" + time + '\'' +
                ", demandPlan=" + demandPlan +
                '}';
    }
}
