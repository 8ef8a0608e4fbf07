package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * One point of a chart series; type (the tariff period) is only set on the client.
 */
public class GraphBean {

    private String time;
    private Float value;
    /**
     * Set only through setType; stays 0 for points built by either constructor.
     */
    private int type;

    /**
     * Leaves time and value null until the setters run.
     */
    public GraphBean() {
    }

    public GraphBean(String time, Float value) {
        this.time = time;
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
