package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

/**
 * One page of the real-time or history alarm list.
 */
public class AlarmCommonQueryResponse {

    private int pageNo;
    private int totalPage;
    /**
     * May be null; getList returns the field as held.
     */
    private List<AlarmCommonListBean> lists;

    public List<AlarmCommonListBean> getList() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
