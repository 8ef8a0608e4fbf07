package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * One point of a curve: its time ("yyyyMMddHHmm") and value.
 */
public class CurvePointerResponse {

    private String time;
    /**
     * Boxed, so a point may have a null value; unboxing it would throw.
     */
    private Float value;

    public String getTime() {
        return time;
    }

    public Float getValue() {
        return value;
    }
}
