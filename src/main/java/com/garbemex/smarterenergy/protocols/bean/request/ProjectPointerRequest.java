/*
 * Pairs a user id with a project id to request the device tree under that project. Both are taken
 * in the constructor and can later be replaced by setters without any validation.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取项目下的设备树
 */
public class ProjectPointerRequest {
    private Number userId;//用户ID
    private Number projectId;//项目ID

    public ProjectPointerRequest(Number userId, Number projectId) {
        this.userId = userId;
        this.projectId = projectId;
    }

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
