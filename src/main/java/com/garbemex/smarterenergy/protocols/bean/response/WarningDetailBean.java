/*
 * Carries the detail of one warning: its status, reason and time, the factory and manager names,
 * power and ratio figures for the last day and month, and the curve points as WarnCurveDataBean
 * entries. It has no logic of its own. Every field is a reference type and reads back null until
 * set, so callers must check before unboxing a Double or Boolean.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class WarningDetailBean {

    /**
     * The getter returns this same list rather than a copy, so changes a caller makes to it show
     * up in this bean.
     */
    private List<WarnCurveDataBean> curveDataList;
    private String factoryName;
    private Double lastDayPower;
    /**
     * The ratios are kept as text, unlike the power figures, so any arithmetic on them needs
     * parsing first.
     */
    private String lastDayRatio;
    private Double lastMonthAvgPower;
    private Double lastMonthPower;
    private String lastMonthRatio;
    private String managerName;
    /**
     * This Boolean has three states. Writing if (getMonth()) throws a NullPointerException when
     * the value is null, so compare with Boolean.TRUE.equals instead.
     */
    private Boolean month;
    private Double monthAvgPower;
    private String warnReason;
    private String warnStatus;
    private String warnTime;

    public List<WarnCurveDataBean> getCurveDataList() {
        return curveDataList;
    }

    public String getFactoryName() {
        return factoryName;
    }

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

    public Boolean getMonth() {
        return month;
    }

    public Double getMonthAvgPower() {
        return monthAvgPower;
    }

    public String getWarnReason() {
        return warnReason;
    }

    public String getWarnStatus() {
        return warnStatus;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setCurveDataList(List<WarnCurveDataBean> curveDataList) {
        this.curveDataList = curveDataList;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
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

    public void setMonth(Boolean month) {
        this.month = month;
    }

    public void setMonthAvgPower(Double monthAvgPower) {
        this.monthAvgPower = monthAvgPower;
    }

    public void setWarnReason(String warnReason) {
        this.warnReason = warnReason;
    }

    public void setWarnStatus(String warnStatus) {
        this.warnStatus = warnStatus;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }
}
