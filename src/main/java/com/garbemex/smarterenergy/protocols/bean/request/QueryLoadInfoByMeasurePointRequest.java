/*
 * Holds a metering point, a year, a month and a tariff info id for summarising daily load by
 * metering point rules. It has no constructor, so all four fields start as null until a caller
 * fills them through the setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 按计量点规则汇总逐天负荷数据
 */
public class QueryLoadInfoByMeasurePointRequest {
    private String measurePoint;//计量点
    /**
     * Year and month are separate numbers and are not range-checked.
     */
    private Number year;
    private Number month;
    private Number tariffinfoId;

    public String getMeasurePoint() {
        return measurePoint;
    }

    public Number getMonth() {
        return month;
    }

    public Number getTariffinfoId() {
        return tariffinfoId;
    }

    public Number getYear() {
        return year;
    }

    public void setMeasurePoint(String measurePoint) {
        this.measurePoint = measurePoint;
    }

    public void setMonth(Number month) {
        this.month = month;
    }

    public void setTariffinfoId(Number tariffinfoId) {
        this.tariffinfoId = tariffinfoId;
    }

    public void setYear(Number year) {
        this.year = year;
    }
}
