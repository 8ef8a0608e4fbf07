/*
 * Reports a month's electricity charges under demand billing: basic fee, power factor adjustment,
 * monthly fee, demand plan fee, capacity fee, savings and the planned demand in kW. Values are
 * kept as Number and passed through the accessors as received. toString lists all seven fields for
 * logging.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class MonthDemandFeeInfoResponse {
    /**
     * 基本电费
     */
    private Number demandBasicFee;
    /**
     * 力调电费
     */
    private Number adjustFee;
    /**
     * 本月电费
     */
    private Number electricityFee;
    /**
     * 本月需量的电费
     */
    private Number demandPlanFee;
    /**
     * 容量电费
     */
    private Number capacityFee;
    /**
     * 本月节约电费
     */
    private Number saveFee;
    /**
     * 本月计划需量(kW)
     */
    private Number demandPlan;

    /**
     * No fee is derived here. electricityFee is not computed from its parts, and saveFee is not a
     * difference of other fields, so each one holds only what was set.
     */
    public Number getAdjustFee() {
        return adjustFee;
    }

    public Number getCapacityFee() {
        return capacityFee;
    }

    public Number getDemandBasicFee() {
        return demandBasicFee;
    }

    public Number getDemandPlan() {
        return demandPlan;
    }

    public Number getDemandPlanFee() {
        return demandPlanFee;
    }

    public Number getElectricityFee() {
        return electricityFee;
    }

    public Number getSaveFee() {
        return saveFee;
    }

    public void setAdjustFee(Number adjustFee) {
        this.adjustFee = adjustFee;
    }

    public void setCapacityFee(Number capacityFee) {
        this.capacityFee = capacityFee;
    }

    /**
     * Null means unset, and calling doubleValue() on a null field for arithmetic throws
     * NullPointerException.
     */
    public void setDemandBasicFee(Number demandBasicFee) {
        this.demandBasicFee = demandBasicFee;
    }

    public void setDemandPlan(Number demandPlan) {
        this.demandPlan = demandPlan;
    }

    public void setDemandPlanFee(Number demandPlanFee) {
        this.demandPlanFee = demandPlanFee;
    }

    public void setElectricityFee(Number electricityFee) {
        this.electricityFee = electricityFee;
    }

    public void setSaveFee(Number saveFee) {
        this.saveFee = saveFee;
    }

    @Override
    public String toString() {
        return "MonthDemandFeeInfoResponse{" +
                "demandBasicFee=" + demandBasicFee +
                ", adjustFee=" + adjustFee +
                ", electricityFee=" + electricityFee +
                ", demandPlanFee=" + demandPlanFee +
                ", capacityFee=" + capacityFee +
                ", saveFee=" + saveFee +
                ", demandPlan=" + demandPlan +
                '}';
    }
}
