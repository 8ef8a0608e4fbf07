/*
 * Identifies a repair job for a detail query by both a numeric job id and a work number string.
 * Both come from the constructor and neither is checked, so either may be null.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 报修详情请求数据
 */
public class RepairJobDetailRequest {
    private Number jobId;//工单ID
    private String workNumber;//工单编号

    public RepairJobDetailRequest(Number jobId, String workNumber) {
        this.jobId = jobId;
        this.workNumber = workNumber;
    }

    public Number getJobId() {
        return jobId;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setJobId(Number jobId) {
        this.jobId = jobId;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }
}
