/*
 * Request holding one pkid, set by the constructor and replaceable through setPkid.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class DeleteBugRequest {

    private Number pkid;
    public DeleteBugRequest(Number pkid) {
        super();
        this.pkid = pkid;
    }
    public Number getPkid() {
        return pkid;
    }

    public void setPkid(Number projectId) {
        this.pkid = projectId;
    }
}
