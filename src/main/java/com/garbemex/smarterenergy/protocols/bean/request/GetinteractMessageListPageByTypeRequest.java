/*
 * Holds an array of message type codes with a page number and size for one paged query, matching
 * GetInformationListPageByTypeRequest field for field.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 根据消息类型获取对应分页的交互消息列表
 *
 **/
public class GetinteractMessageListPageByTypeRequest {
    /**
     * Stored and returned by reference, so edits to the caller's array after construction appear
     * in this request.
     */
    private int[] messageTypes;
    private int pageNo;
    private int pageSize;

    public GetinteractMessageListPageByTypeRequest(int[] messageTypes, int pageNo, int pageSize) {
        this.messageTypes = messageTypes;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int[] getMessageTypes() {
        return messageTypes;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setMessageTypes(int[] messageTypes) {
        this.messageTypes = messageTypes;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
