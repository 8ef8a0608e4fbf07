/*
 * A page of user messages. It holds page number, page size, sort string, total count and total
 * pages, plus a list of entries. Each entry has content text, a job id, a message id and a push
 * time string. All members are getters and setters; nothing checks that the list length matches
 * pageSize or totalCount.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

/**
 * 用户消息列表
 */

public class UserMessageListResponse {

    private List<ListsBean> lists;
    /**
     * Primitive paging ints read 0 when never set. totalPage is stored as given, not computed from
     * totalCount and pageSize.
     */
    private int pageNo;
    private int pageSize;
    private String sorts;
    private int totalCount;
    private int totalPage;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSorts() {
        return sorts;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class ListsBean {

        private String content;
        /**
         * Both ids are typed Number and may be null, so callers need a null check before calling
         * intValue or longValue on them.
         */
        private Number jobId;
        private Number msgId;
        private String pushTime;

        public String getContent() {
            return content;
        }

        public Number getJobId() {
            return jobId;
        }

        public Number getMsgId() {
            return msgId;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setJobId(Number jobId) {
            this.jobId = jobId;
        }

        public void setMsgId(Number msgId) {
            this.msgId = msgId;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }
    }
}
