/*
 * Pairs a job id with a factory id for one report link request; the constructor takes jobId first,
 * then factoryId, and either can be replaced through its setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取word文件报告下载链接
 *
 **/
public class GetDownWordInspectionDetailRequest {

    private Number jobId;

    private Number factoryId;

    public GetDownWordInspectionDetailRequest(Number jobId, Number factoryId) {
        this.jobId = jobId;
        this.factoryId = factoryId;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public Number getJobId() {
        return jobId;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setJobId(Number jobId) {
        this.jobId = jobId;
    }
}
