/*
 * Holds one progress entry of a repair job: its text, an operation time kept as an unparsed
 * string, and an id typed as Number. It has accessors only and no validation.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class RepairJobProgressEntity {

    private String content;
    private String operateTime;
    private Number progressId;

    public String getContent() {
        return content;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public Number getProgressId() {
        return progressId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setProgressId(Number progressId) {
        this.progressId = progressId;
    }

}
