/*
 * Pairs a metering point's numeric id with its display name.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * 总电量、日负荷-关口信息
 */
public class MeasurePointInfoResponse {

    //关口Id
    private Number tariffinfoId;
    //关口名称
    private String measurePoint;

    public MeasurePointInfoResponse() {

    }

    public String getMeasurePoint() {
        return measurePoint;
    }

    public Number getTariffinfoId() {
        return tariffinfoId;
    }

    public void setMeasurePoint(String measurePoint) {
        this.measurePoint = measurePoint;
    }

    public void setTariffinfoId(Number tariffinfoId) {
        this.tariffinfoId = tariffinfoId;
    }

    @Override
    public String toString() {
        // Returns the name alone instead of a field dump, so anything that shows the object
        // through toString displays just the name. It returns null when measurePoint is unset.
        return measurePoint;
    }

    public MeasurePointInfoResponse(Number tariffinfoId, String measurePoint) {
        this.tariffinfoId = tariffinfoId;
        this.measurePoint = measurePoint;
    }
}
