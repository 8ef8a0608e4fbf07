/*
 * Holds one interaction message: its content, reply content, modification time, primary key, state
 * and work order reference. Values are stored as set. pkId and state are boxed Integers, so either
 * may be null and must be checked before unboxing.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class InteractMessageBean {
    private String content;
    private String modifictationTime;
    private Integer pkId;
    private String replyContent;
    /**
     * Boxed Integer, so == between two Integers compares references outside the small cached
     * range; use equals or intValue instead.
     */
    private Integer state;
    private String workOrder;

    public String getContent() {
        return content;
    }

    public String getModifictationTime() {
        return modifictationTime;
    }

    public Integer getPkId() {
        return pkId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Integer getState() {
        return state;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setModifictationTime(String modifictationTime) {
        this.modifictationTime = modifictationTime;
    }

    public void setPkId(Integer pkId) {
        this.pkId = pkId;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }
}
