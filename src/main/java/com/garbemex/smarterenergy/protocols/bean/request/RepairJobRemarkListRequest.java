package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * The repair records of a repair job.
 */
public class RepairJobRemarkListRequest {

    /**
     * Job whose repair records are listed; kept as the Number it was given.
     */
    private Number jobId;

    public RepairJobRemarkListRequest(Number jobId) {
        this.jobId = jobId;
    }
}
