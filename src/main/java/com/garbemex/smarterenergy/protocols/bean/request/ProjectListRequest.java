/*
 * Carries the user id and partner id used to ask for a project list. Both come from the
 * constructor and can be reset by setters, and either may be null because nothing checks them.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取项目列表请求数据
 */
public class ProjectListRequest {
    private Number userId;//用户ID
    private String partnerId;//合作伙伴ID

    public ProjectListRequest(Number userId, String partnerId) {
        this.userId = userId;
        this.partnerId = partnerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
