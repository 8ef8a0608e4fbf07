package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * One row of a device's lowest power factors: rank, value and when it occurred.
 */
public class FactoryTopBean {

    /**
     * The rank is text, not a number.
     */
    private String serial;
    /**
     * Boxed, so a row may have no value.
     */
    private Double value;
    private String time;

    public String getSerial() {
        return serial;
    }

    public Double getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }
}
