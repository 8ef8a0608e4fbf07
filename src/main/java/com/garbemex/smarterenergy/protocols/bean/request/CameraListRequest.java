/*
 * Parameters for listing cameras: a project id and an operator type, both set by the constructor
 * and replaceable through setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class CameraListRequest {
    public CameraListRequest(Number projectId, Number operatorType) {
        this.projectId = projectId;
        this.operatorType = operatorType;
    }

    private Number projectId;
    private Number operatorType;

    public Number getOperatorType() {
        return operatorType;
    }

    public Number getProjectId() {
        return projectId;
    }

    public void setOperatorType(Number mOperatorType) {
        this.operatorType = mOperatorType;
    }

    public void setProjectId(Number mProjectId) {
        this.projectId = mProjectId;
    }
}
