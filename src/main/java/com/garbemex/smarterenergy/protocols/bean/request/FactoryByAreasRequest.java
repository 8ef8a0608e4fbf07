/*
 * Carries a user id, a list of region id strings and paging values as one request object; the
 * constructor sets all four fields, and each field has a plain getter and setter with no checks,
 * so null or any number is stored as given.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

/**
 * 根据区域名称获取其下工厂信息
 *
 **/
public class FactoryByAreasRequest {

    /**
     * Typed as Number, so callers may pass Integer, Long or any other Number subclass, and the
     * value keeps that subclass.
     */
    private Number userId;

    /**
     * The list reference is stored as passed, not copied, so later changes the caller makes to
     * that list show through getRegionIds.
     */
    private List<String> regionIds;


    private Number pageNo;

    private Number pageSize;

    public FactoryByAreasRequest(Number userId, List<String> regionIds, Number pageNo, Number pageSize) {
        this.userId = userId;
        this.regionIds = regionIds;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public Number getPageNo() {
        return pageNo;
    }

    public Number getPageSize() {
        return pageSize;
    }

    public List<String> getRegionIds() {
        return regionIds;
    }

    public Number getUserId() {
        return userId;
    }

    public void setPageNo(Number pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Number pageSize) {
        this.pageSize = pageSize;
    }

    public void setRegionIds(List<String> regionIds) {
        this.regionIds = regionIds;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
