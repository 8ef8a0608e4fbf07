/*
 * Requests the latest peak, valley and flat trend data for a user's home-page metering points,
 * filtered by a list of fee-type strings. Both values come from the constructor, and the list is
 * stored by reference rather than copied.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

/**
 * 指定用户首页计量点的最新计量峰谷平趋势数数据请求
 */
public class QueryWatchBlockInfoListRequest {
    private Number userId;//用户ID
    private List<String> feeTypes;//计量点类别
    public QueryWatchBlockInfoListRequest(Number userId, List<String>  feeTypes) {
        this.userId = userId;
        this.feeTypes = feeTypes;
    }
    public List<String> getFeeTypes() {
        return feeTypes;
    }
    public Number getUserId() {
        return userId;
    }
    public void setFeeTypes(List<String>  feeTypes) {
        this.feeTypes = feeTypes;
    }
    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
