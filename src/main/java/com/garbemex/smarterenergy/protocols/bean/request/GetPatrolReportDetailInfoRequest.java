/*
 * Identifies one task report by a numeric job id and a work number string; the constructor sets
 * both, and getters and setters read or replace them.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取任务报告详情
 *
 **/
public class GetPatrolReportDetailInfoRequest {

    private Number jobId;
    private String workNumber;

    public GetPatrolReportDetailInfoRequest(Number jobId, String workNumber) {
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
