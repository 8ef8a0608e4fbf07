/*
 * Groups load and demand readings for a site: installed capacity, peak loads for today, month,
 * year and history, today's and this month's maximum demand, load rate and power factor. Every
 * value is stored as java.lang.Number and passed through the getters and setters untouched.
 * toString prints all nine fields for logging.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class LoadInfoResponse {
    /**
     * 装机容量
     */
    private Number capacity;
    /**
     * 历史最大负荷(kw)
     */
    private Number historyMaxLoad;
    /**
     * 负载率(%)
     */
    private Number loadRate;
    /**
     * 本月最大需量
     */
    private Number monthMaxDemand;
    /**
     * 月份最大负荷(kw)
     */
    private Number monthMaxLoad;
    /**
     * 功率因数(%)
     */
    private Number powerFactor;
    /**
     * 今日最大需量
     */
    private Number todayMaxDemand;
    /**
     * 今日最大负荷
     */
    private Number todayMaxLoad;
    /**
     * 年份最大负荷(kw)
     */
    private Number yearMaxLoad;

    /**
     * Number is abstract, so the concrete subclass is whatever the setter received. Read it with
     * doubleValue() or intValue(), and check for null first, since unset fields stay null.
     */
    public Number getCapacity() {
        return capacity;
    }

    public Number getHistoryMaxLoad() {
        return historyMaxLoad;
    }

    public Number getLoadRate() {
        return loadRate;
    }

    public Number getMonthMaxDemand() {
        return monthMaxDemand;
    }

    public Number getMonthMaxLoad() {
        return monthMaxLoad;
    }

    public Number getPowerFactor() {
        return powerFactor;
    }

    public Number getTodayMaxDemand() {
        return todayMaxDemand;
    }

    public Number getTodayMaxLoad() {
        return todayMaxLoad;
    }

    public Number getYearMaxLoad() {
        return yearMaxLoad;
    }

    public void setCapacity(Number capacity) {
        this.capacity = capacity;
    }

    public void setHistoryMaxLoad(Number historyMaxLoad) {
        this.historyMaxLoad = historyMaxLoad;
    }

    /**
     * loadRate and powerFactor are labelled as percentages, but the class stores whatever number
     * it is given without scaling or range checks, so 85 and 0.85 are both accepted as they are.
     */
    public void setLoadRate(Number loadRate) {
        this.loadRate = loadRate;
    }

    public void setMonthMaxDemand(Number monthMaxDemand) {
        this.monthMaxDemand = monthMaxDemand;
    }

    public void setMonthMaxLoad(Number monthMaxLoad) {
        this.monthMaxLoad = monthMaxLoad;
    }

    public void setPowerFactor(Number powerFactor) {
        this.powerFactor = powerFactor;
    }

    public void setTodayMaxDemand(Number todayMaxDemand) {
        this.todayMaxDemand = todayMaxDemand;
    }

    public void setTodayMaxLoad(Number todayMaxLoad) {
        this.todayMaxLoad = todayMaxLoad;
    }

    public void setYearMaxLoad(Number yearMaxLoad) {
        this.yearMaxLoad = yearMaxLoad;
    }

    @Override
    public String toString() {
        // Relies on string concatenation, so a null field prints as "null" rather than throwing.
        return "LoadInfoResponse{" +
                "capacity=" + capacity +
                ", historyMaxLoad=" + historyMaxLoad +
                ", loadRate=" + loadRate +
                ", monthMaxDemand=" + monthMaxDemand +
                ", monthMaxLoad=" + monthMaxLoad +
                ", powerFactor=" + powerFactor +
                ", todayMaxDemand=" + todayMaxDemand +
                ", todayMaxLoad=" + todayMaxLoad +
                ", yearMaxLoad=" + yearMaxLoad +
                '}';
    }
}
