package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 注册请求数据: the account and the MD5 of the password.
 */
public class RegisterRequest {

    private String userName;
    /**
     * Stored as passed; callers must turn the password into its MD5 first.
     */
    private String password;

    public RegisterRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
