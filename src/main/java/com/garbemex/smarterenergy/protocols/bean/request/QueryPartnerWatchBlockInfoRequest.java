/*
 * Carries paging, a user id, a service-provider count, a range string, a list of project ids and a
 * sort condition for fetching region and enterprise status data. There is no constructor, so the
 * int fields start at 0 and the others at null until their setters run.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

/**
 * PT下区域和企业状态数据
 */
public class QueryPartnerWatchBlockInfoRequest {
    private int pageNo;//分页
    private int pageSize;//pageSize
    private Number userId;//UserId
    private int  userNumber;//服务商个数
    private String  range;//范围
    /**
     * The list is kept by reference, so later edits the caller makes to it are visible here.
     */
    private List<Integer> factoryIds;//项目ID列表
    private String sort;//排序条件

    public List<Integer> getFactoryIds() {
        return factoryIds;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRange() {
        return range;
    }

    public String getSort() {
        return sort;
    }

    public Number getUserId() {
        return userId;
    }

    /**
     * The stored value is an int that is widened to long on return, so the getter never yields a
     * value outside the int range even though its type is long.
     */
    public long getUserNumber() {
        return userNumber;
    }

    public void setFactoryIds(List<Integer> factoryIds) {
        this.factoryIds = factoryIds;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }
}
