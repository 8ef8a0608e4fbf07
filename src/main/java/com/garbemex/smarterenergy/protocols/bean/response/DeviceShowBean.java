/*
 * Holds one row of device point data: factory, point id and type, a device id and name, a type
 * name, a state, a unit and a Float reading. Every field is a boxed type, so each getter may
 * return null.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class DeviceShowBean {

    private Number factoryId;
    /**
     * Because these fields are boxed, unboxing a null into a primitive, as in int id =
     * getPointId(), throws NullPointerException.
     */
    private Integer pointId;
    private Integer pointType;
    private String csDeviceName;
    private Integer csDeviceId;
    private String pointTypeName;
    private Integer state;
    private String unit;
    /**
     * Float keeps about seven significant digits, e.g. 123456.789 is held as roughly 123456.79.
     */
    private Float value;


    public Integer getCsDeviceId() {
        return csDeviceId;
    }

    public String getCsDeviceName() {
        return csDeviceName;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public Integer getPointId() {
        return pointId;
    }

    public Integer getPointType() {
        return pointType;
    }

    public String getPointTypeName() {
        return pointTypeName;
    }

    public Integer getState() {
        return state;
    }

    public String getUnit() {
        return unit;
    }

    public Float getValue() {
        return value;
    }

    public void setCsDeviceId(Integer csDeviceId) {
        this.csDeviceId = csDeviceId;
    }

    public void setCsDeviceName(String csDeviceName) {
        this.csDeviceName = csDeviceName;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setPointId(Integer pointId) {
        this.pointId = pointId;
    }

    public void setPointType(Integer pointType) {
        this.pointType = pointType;
    }

    public void setPointTypeName(String pointTypeName) {
        this.pointTypeName = pointTypeName;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(Float value) {
        this.value = value;
    }
}
