/*
 * Holds one realtime reading for a point: the point id and name, its type id and type description,
 * a description, the value and its unit.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class RealtimeDatasInfoBean {

    private String des;
    /**
     * The ids are boxed Long and are null until set.
     */
    private Long pointId;
    private String pointName;
    private String pointTypeDesc;
    private Long pointTypeId;
    private String unit;
    /**
     * The reading is kept as text with the unit in a separate field, so no numeric parsing or unit
     * conversion happens here.
     */
    private String value;

    public String getDes() {
        return des;
    }

    public Long getPointId() {
        return pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPointTypeDesc() {
        return pointTypeDesc;
    }

    public Long getPointTypeId() {
        return pointTypeId;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setPointId(Long pointId) {
        this.pointId = pointId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointTypeDesc(String pointTypeDesc) {
        this.pointTypeDesc = pointTypeDesc;
    }

    public void setPointTypeId(Long pointTypeId) {
        this.pointTypeId = pointTypeId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
