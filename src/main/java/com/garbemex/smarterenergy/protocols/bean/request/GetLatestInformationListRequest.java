package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * The latest information items for the home page; pageSize is how many.
 */
public class GetLatestInformationListRequest {

    /**
     * Always set by the constructor; it is the number of items asked for.
     */
    private int pageSize;

    public GetLatestInformationListRequest(int pageSize) {
        this.pageSize = pageSize;
    }
}
