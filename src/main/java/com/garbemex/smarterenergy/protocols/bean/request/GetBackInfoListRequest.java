package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * One page of the bank's customers with the given warning status ("1" to "4").
 */
public class GetBackInfoListRequest {

    private String warnStatus;
    /**
     * Boxed, so a null page number or size stays null instead of becoming 0.
     */
    private Integer pageNo;
    private Integer pageSize;

    public GetBackInfoListRequest(String warnStatus, Integer pageNo, Integer pageSize) {
        this.warnStatus = warnStatus;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
