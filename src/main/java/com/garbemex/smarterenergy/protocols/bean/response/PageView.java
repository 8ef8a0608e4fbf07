package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

/**
 * One page of a list the server pages: the items, this page's number and the number of pages.
 */
public class PageView<T> {

    private int pageNo;
    private int totalPage;
    private List<T> lists;

    public List<T> getLists() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
