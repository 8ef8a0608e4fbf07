/*
 * Names the device token and user id to remove from server push.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 注销推送请求
 */
public class UnRegisterServerPushRequest {
    private String deviceToken;//设备推送ID
    /**
     * userId is a primitive int, so it cannot be null and defaults to 0; callers holding a Number
     * must convert it.
     */
    private int userId;//用户ID

    public UnRegisterServerPushRequest(String deviceToken, int userId) {
        this.deviceToken = deviceToken;
        this.userId = userId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
