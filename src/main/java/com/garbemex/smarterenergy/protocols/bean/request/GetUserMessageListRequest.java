/*
 * Holds a page number, page size and push type, all as Number, for one paged message request; the
 * constructor sets all three, and each has a getter and setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取用户消息
 *
 **/
public class GetUserMessageListRequest {

    private Number pageNo;


    private Number pageSize;

    /**
     * The constructor's javadoc does not describe this third argument; since it is a boxed type it
     * may be null.
     */
    private Number pushType;

    /**
     * @param pageNo   第几页
     * @param pageSize 每页多少数据
     */
    public GetUserMessageListRequest(Number pageNo, Number pageSize, Number pushType) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.pushType = pushType;
    }

    public Number getPageNo() {
        return pageNo;
    }

    public Number getPageSize() {
        return pageSize;
    }

    public Number getPushType() {
        return pushType;
    }

    public void setPageNo(Number pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Number pageSize) {
        this.pageSize = pageSize;
    }

    public void setPushType(Number pushType) {
        this.pushType = pushType;
    }
}
