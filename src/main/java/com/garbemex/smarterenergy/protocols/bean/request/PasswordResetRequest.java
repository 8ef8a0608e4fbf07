package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 修改密码请求数据: the user, the old password and the new one.
 */
public class PasswordResetRequest {

    /**
     * A Number, so any numeric id type is accepted; all three values are stored exactly as passed.
     */
    private Number userId;
    private String oldPassword;
    private String newPassword;

    public PasswordResetRequest(Number userId, String oldPassword, String newPassword) {
        this.userId = userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
