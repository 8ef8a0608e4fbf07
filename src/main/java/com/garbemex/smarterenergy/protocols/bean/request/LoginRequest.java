package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 登录请求数据: the account and the MD5 of the password.
 */
public class LoginRequest {

    private String userName;
    /**
     * Stored as passed; callers must turn the password into its MD5 before building the request.
     */
    private String password;

    public LoginRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
