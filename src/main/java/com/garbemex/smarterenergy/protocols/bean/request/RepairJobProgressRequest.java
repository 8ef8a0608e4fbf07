/*
 * Asks for a repair job's progress using a job id, a work number and the caller's role id.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 报修进程请求数据
 */
public class RepairJobProgressRequest {
    private Number jobId;//工单ID
    private String workNumber;//工单编号
    private Number appRoleId;//角色的ID

    /**
     * The constructor takes appRoleId first, before jobId and workNumber, which differs from the
     * field order. appRoleId and jobId are both Number, so swapping them compiles without error.
     */
    public RepairJobProgressRequest(Number appRoleId, Number jobId, String workNumber) {
        this.appRoleId = appRoleId;
        this.jobId = jobId;
        this.workNumber = workNumber;
    }

    public Number getAppRoleId() {
        return appRoleId;
    }

    public Number getJobId() {
        return jobId;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setAppRoleId(Number appRoleId) {
        this.appRoleId = appRoleId;
    }

    public void setJobId(Number jobId) {
        this.jobId = jobId;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }
}
