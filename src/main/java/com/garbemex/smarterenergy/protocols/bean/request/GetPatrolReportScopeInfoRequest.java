/*
 * Carries the same job id and work number pair as GetPatrolReportDetailInfoRequest, with a
 * matching constructor and accessors, so both classes can be filled from the same two values.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取任务完成率分析.巡检任务巡检项目和巡检设备统计
 *
 **/
public class GetPatrolReportScopeInfoRequest {

    private Number jobId;

    private String workNumber;

    public GetPatrolReportScopeInfoRequest(Number jobId, String workNumber) {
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
