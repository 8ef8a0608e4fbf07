/*
 * Carries a user id and an optional partner id for fetching service staff.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取服务人员的请求数据
 */
public class RepairMansRequest {
    private Number userId;//用户ID
    private String  partnerId;//用户同级别的企业员工信息标识

    /**
     * Delegates to the two-argument constructor with a null partner id, for callers that know only
     * the user.
     */
    public RepairMansRequest(Number userId) {
        this(userId, null);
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

    public RepairMansRequest(Number userId, String partnerId) {
        this.userId = userId;
        this.partnerId = partnerId;
    }
}
