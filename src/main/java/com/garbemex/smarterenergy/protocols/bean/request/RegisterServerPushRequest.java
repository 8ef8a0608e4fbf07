/*
 * Collects what is needed to register a device for server push: the device token, the user id, the
 * device type and version, and the id actually bound at registration. All five are set through the
 * constructor, and each has a getter and setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 注册推送请求
 */
public class RegisterServerPushRequest {
    private String deviceToken;//设备id
    /**
     * Unlike the Number ids in most other requests, userId here is a primitive int. It cannot be
     * null and defaults to 0, so callers holding a Number must convert it.
     */
    private int userId;
    private String deviceType;//设备类别
    private String deviceVersion;//设备版本号
    private String boundId;//实际注册id

    /**
     * The token, type, version and boundId are all strings, so passing them in the wrong order
     * still compiles; keep to this parameter order.
     */
    public RegisterServerPushRequest(String deviceToken, int userId, String deviceType, String deviceVersion, String boundId) {
        this.deviceToken = deviceToken;
        this.userId = userId;
        this.deviceType = deviceType;
        this.deviceVersion = deviceVersion;
        this.boundId = boundId;
    }

    public String getBoundId() {
        return boundId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public int getUserId() {
        return userId;
    }

    public void setBoundId(String boundId) {
        this.boundId = boundId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
