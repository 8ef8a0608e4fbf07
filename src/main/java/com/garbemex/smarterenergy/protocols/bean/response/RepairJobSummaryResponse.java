/*
 * Holds a short summary of a repair job: factory, source, job id, level, state and work number,
 * with plain accessors only.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class RepairJobSummaryResponse {

    private Number factoryId;

    private Number jobFrom;
    private Number jobId;

    private Number level;
    /**
     * Integer rather than Number, so callers can compare it or switch on it directly; it can still
     * be null, and unboxing a null throws NullPointerException.
     */
    private Integer state;
    private String workNumber;

    public Number getFactoryId() {
        return factoryId;
    }

    public Number getJobFrom() {
        return jobFrom;
    }

    public Number getJobId() {
        return jobId;
    }

    public Number getLevel() {
        return level;
    }

    public Integer getState() {
        return state;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setJobFrom(Number jobFrom) {
        this.jobFrom = jobFrom;
    }

    public void setJobId(Number jobId) {
        this.jobId = jobId;
    }

    public void setLevel(Number level) {
        this.level = level;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

}
