/*
 * Holds a user id, a measure point and a year, all given to the constructor and changeable through
 * setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class YearDifTarifRequest {
    private String measurePoint;
    private Number userId;

    private Number year;

    /**
     * Arguments come in the order userId, measurePoint, year, not the field order above; swapping
     * the two Number arguments would still compile.
     */
    public YearDifTarifRequest(Number userId, String measurePoint, Number year){
        this.userId = userId;
        this.measurePoint = measurePoint;
        this.year = year;
    }

    public String getMeasurePoint() {
        return measurePoint;
    }

    public Number getUserId() {
        return userId;
    }

    public Number getYear() {
        return year;
    }

    public void setMeasurePoint(String measurePoint) {
        this.measurePoint = measurePoint;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    public void setYear(Number year) {
        this.year = year;
    }
}
