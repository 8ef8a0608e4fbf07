package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * The summary of the repair job a message refers to.
 */
public class RepairJobSummaryRequest {

    /**
     * Job id taken from the message; kept as the Number it was given.
     */
    private Number jobId;

    public RepairJobSummaryRequest(Number jobId) {
        this.jobId = jobId;
    }
}
