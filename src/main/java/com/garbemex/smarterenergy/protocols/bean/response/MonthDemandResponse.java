/*
 * Summarises a month's demand: the peak demand and when it happened, the planned demand, the
 * month's average power factor and the required power factor.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class MonthDemandResponse {
    /**
     * 本月最大需量
     */
    private Number maxDemand;
    /**
     * 本月最大需量发生时间
     */
    private String maxDemandTime;
    /**
     * 本月计划需量
     */
    private Number planDemand;
    /**
     * 本月平均功率因数
     */
    private Number monthPowerFactory;
    /**
     * 规定功率因数
     */
    private Number approvedPowerFactory;

    /**
     * Both power factor values are Number with no unit conversion. Comparing the monthly average
     * against the required value works only if both use the same scale.
     */
    public Number getApprovedPowerFactory() {
        return approvedPowerFactory;
    }

    public Number getMaxDemand() {
        return maxDemand;
    }

    /**
     * The time of the peak is raw text, and no date parsing happens here.
     */
    public String getMaxDemandTime() {
        return maxDemandTime;
    }

    public Number getMonthPowerFactory() {
        return monthPowerFactory;
    }

    public Number getPlanDemand() {
        return planDemand;
    }

    public void setApprovedPowerFactory(Number approvedPowerFactory) {
        this.approvedPowerFactory = approvedPowerFactory;
    }

    public void setMaxDemand(Number maxDemand) {
        this.maxDemand = maxDemand;
    }

    public void setMaxDemandTime(String maxDemandTime) {
        this.maxDemandTime = maxDemandTime;
    }

    public void setMonthPowerFactory(Number monthPowerFactory) {
        this.monthPowerFactory = monthPowerFactory;
    }

    public void setPlanDemand(Number planDemand) {
        this.planDemand = planDemand;
    }

    @Override
    public String toString() {
        // Quotes maxDemandTime but prints the numbers bare; null fields print as "null".
        return "MonthDemandResponse{" +
                "maxDemand=" + maxDemand +
                ", maxDemandTime='" + maxDemandTime + '\'' +
                ", planDemand=" + planDemand +
                ", monthPowerFactory=" + monthPowerFactory +
                ", approvedPowerFactory=" + approvedPowerFactory +
                '}';
    }
}
