/*
 * Request body that names one partner by its id.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 查询合作方信息的请求数据.
 */
public class QueryPartnerInfoRequest {

    private String partnerId;

    public QueryPartnerInfoRequest(String partnerId) {
        this.partnerId = partnerId;
    }
}
