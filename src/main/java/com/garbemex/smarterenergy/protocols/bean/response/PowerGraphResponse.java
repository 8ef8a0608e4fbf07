/*
 * Holds one sample for a power graph: an id, the point it belongs to, its occurrence time as text,
 * an int dataTime and the sampled value.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class PowerGraphResponse {

    private int dataTime;
    private String id;
    private String occurTime;
    private String pointId;
    /**
     * Kept as Number so it can carry any numeric type; it is null until set, unlike dataTime,
     * which defaults to 0.
     */
    private Number value;

    public int getDataTime() {
        return dataTime;
    }

    public String getId() {
        return id;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public String getPointId() {
        return pointId;
    }

    public Number getValue() {
        return value;
    }

    public void setDataTime(int dataTime) {
        this.dataTime = dataTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setValue(Number value) {
        this.value = value;
    }
}
