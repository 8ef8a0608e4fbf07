/*
 * Same shape as EnergyConsumeRequest: a user id and a project id set by the constructor and
 * replaceable through setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class EnterpriseRequest {
    /**
     * userId comes first, then projectId; a swap compiles because both are Number.
     */
    public EnterpriseRequest(Number userId, Number projectId) {
        super();
        this.userId = userId;
        this.projectId = projectId;
    }

    private Number userId;

    private Number projectId;

    public Number getProjectId() {
        return projectId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setProjectId(Number projectId) {
        this.projectId = projectId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

}
