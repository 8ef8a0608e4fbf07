/*
 * Pairs a description with a numeric id.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class RepairParamResponse {

    private String desc;

    private Number id;

    public RepairParamResponse() {
    }

    public RepairParamResponse(String desc, Number id) {
        this.desc = desc;
        this.id = id;
    }

    public String getDesc() {
        return this.desc;
    }

    public Number getId() {
        return this.id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(Number id) {
        this.id = id;
    }


    /**
     * Returns desc, so wherever this object is turned into text the description is shown; when
     * desc is null it returns null.
     */
    @Override
    public String toString() {
        return desc;
    }
}
