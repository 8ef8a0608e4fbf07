/*
 * Carries one pushed alarm notice: a content text, a project id and a type string, all stored and
 * returned unchanged.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class AlarmPushResponse {

    /**
     * content : 16条
     * projectid : 1
     * type : warn
     */

    private String content;
    /**
     * Note the lower-case i, so the accessors are getProjectid and setProjectid; the value is
     * boxed and reads null when absent.
     */
    private Number projectid;
    private String type;

    public String getContent() {
        return content;
    }

    public Number getProjectid() {
        return projectid;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProjectid(Number projectid) {
        this.projectid = projectid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
