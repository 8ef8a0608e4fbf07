/*
 * Wraps only the id of the user whose personal information is requested; it is set in the
 * constructor and can be changed through the setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取个人信息的请求数据
 */
public class PersonalInfoRequest {

    private Number userId;//用户ID

    public PersonalInfoRequest(Number userId) {
        this.userId = userId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
