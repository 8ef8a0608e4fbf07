/*
 * Carries one boxed Number read back after a repair job is added; it reads null until set.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class AddRepairJobResponse {

    private Number PKID; //新增报修单的PKID

    public Number getPKID() {
        return PKID;
    }

    public void setPKID(Number PKID) {
        this.PKID = PKID;
    }
}
