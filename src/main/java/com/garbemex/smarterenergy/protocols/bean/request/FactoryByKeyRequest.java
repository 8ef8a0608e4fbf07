/*
 * Holds a user id, a search keyword string and paging values for one query; the constructor fills
 * all fields, and the getters and setters read and replace them without validation.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 根据工厂名称关键字查询工厂
 *
 **/
public class FactoryByKeyRequest {

    private Number userId;

    private String searchKey;

    /**
     * Primitive int, so pageSize and pageNo can never be null and default to 0, unlike the Number
     * paging fields of FactoryByAreasRequest.
     */
    private int pageSize;

    private int pageNo;

    /**
     * The argument order is pageNo then pageSize, while the fields declare pageSize first;
     * swapping the two int arguments still compiles.
     */
    public FactoryByKeyRequest(Number userId, String searchKey, int pageNo, int pageSize) {
        this.searchKey = searchKey;
        this.userId = userId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public Number getUserId() {
        return userId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
