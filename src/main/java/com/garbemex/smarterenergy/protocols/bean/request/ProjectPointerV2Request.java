/*
 * Holds a power-use dimension type and a project id for the second version of the gateway device
 * request. Unlike the first version, it takes no user id. The constructor takes the dimension type
 * first and the project id second.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 网关设备V2请求参数
 */
public class ProjectPointerV2Request {
    private Number dimensionType;//用电维度
    private Number projectId;//项目ID


    public ProjectPointerV2Request(Number dimensionType, Number projectId) {
        this.dimensionType = dimensionType;
        this.projectId = projectId;
    }

    public Number getDimensionType() {
        return dimensionType;
    }

    public Number getProjectId() {
        return projectId;
    }

    public void setDimensionType(Number dimensionType) {
        this.dimensionType = dimensionType;
    }

    public void setProjectId(Number projectId) {
        this.projectId = projectId;
    }
}
