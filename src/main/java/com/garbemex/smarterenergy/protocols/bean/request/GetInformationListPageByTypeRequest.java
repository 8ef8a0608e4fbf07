/*
 * Holds an array of information type codes plus a page number and size for one paged list query;
 * the constructor sets all three, and getters and setters follow.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 根据消息类型获取对应分页的消息列表
 *
 **/
public class GetInformationListPageByTypeRequest {

    /**
     * The array reference is stored and returned as is, so writing into the caller's array after
     * construction, or into the array the getter returns, changes this request's contents.
     */
    private int[] informationTypes;
    private int pageNo;
    private int pageSize;

    public GetInformationListPageByTypeRequest(int[] informationTypes, int pageNo, int pageSize) {
        this.informationTypes = informationTypes;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int[] getInformationTypes() {
        return informationTypes;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setInformationTypes(int[] informationTypes) {
        this.informationTypes = informationTypes;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
