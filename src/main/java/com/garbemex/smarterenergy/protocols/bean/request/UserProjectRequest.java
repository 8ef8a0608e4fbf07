/*
 * Wraps one user id, set by the constructor and changeable later through the setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class UserProjectRequest {

    private Number userId;

    public UserProjectRequest(Number userId) {
        this.userId = userId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

}
