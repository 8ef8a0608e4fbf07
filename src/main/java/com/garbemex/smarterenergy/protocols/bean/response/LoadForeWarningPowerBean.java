/*
 * Holds power figures for one region and its manager: last day, this and last month, monthly
 * averages and this year. It also carries ratio text and a warning status. It is a plain holder
 * whose getters and setters store and return values unchanged, with no checks or derived values.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class LoadForeWarningPowerBean {
    /**
     * Power values are boxed Double, so each is null until set. Unboxing a null one into a double,
     * for arithmetic or formatting, throws NullPointerException.
     */
    private Double lastDayPower;
    /**
     * The ratios are kept as String, not numbers, so any comparison or arithmetic needs the caller
     * to parse them first.
     */
    private String lastDayRatio;
    private Double lastMonthAvgPower;
    private Double lastMonthPower;
    private String lastMonthRatio;
    private String managerName;
    private Double monthAvgPower;
    private String regionName;
    private Double thisMonthPower;
    private Double thisYearPower;
    /**
     * warnStatus is free text here, and nothing in this class limits its values.
     */
    private String warnStatus;

    public Double getLastDayPower() {
        return lastDayPower;
    }

    public String getLastDayRatio() {
        return lastDayRatio;
    }

    public Double getLastMonthAvgPower() {
        return lastMonthAvgPower;
    }

    public Double getLastMonthPower() {
        return lastMonthPower;
    }

    public String getLastMonthRatio() {
        return lastMonthRatio;
    }

    public String getManagerName() {
        return managerName;
    }

    public Double getMonthAvgPower() {
        return monthAvgPower;
    }

    public String getRegionName() {
        return regionName;
    }

    public Double getThisMonthPower() {
        return thisMonthPower;
    }

    public Double getThisYearPower() {
        return thisYearPower;
    }

    public String getWarnStatus() {
        return warnStatus;
    }

    public void setLastDayPower(Double lastDayPower) {
        this.lastDayPower = lastDayPower;
    }

    public void setLastDayRatio(String lastDayRatio) {
        this.lastDayRatio = lastDayRatio;
    }

    public void setLastMonthAvgPower(Double lastMonthAvgPower) {
        this.lastMonthAvgPower = lastMonthAvgPower;
    }

    public void setLastMonthPower(Double lastMonthPower) {
        this.lastMonthPower = lastMonthPower;
    }

    public void setLastMonthRatio(String lastMonthRatio) {
        this.lastMonthRatio = lastMonthRatio;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setMonthAvgPower(Double monthAvgPower) {
        this.monthAvgPower = monthAvgPower;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setThisMonthPower(Double thisMonthPower) {
        this.thisMonthPower = thisMonthPower;
    }

    public void setThisYearPower(Double thisYearPower) {
        this.thisYearPower = thisYearPower;
    }

    public void setWarnStatus(String warnStatus) {
        this.warnStatus = warnStatus;
    }
}
