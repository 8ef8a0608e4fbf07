/*
 * Request holding a single user id, set by the constructor and replaceable through its setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class DefaultCompanyAndMeasurePointRequest {
    public DefaultCompanyAndMeasurePointRequest(Number userId) {
        super();
        this.userId = userId;
    }

    private Number userId;

    public Number getUserId() {
        return userId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
