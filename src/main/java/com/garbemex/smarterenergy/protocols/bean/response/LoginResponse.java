/*
 * Carries what the server returns after login: the user's identity, role and user type, partner
 * id, enabled module numbers, usage-time and cost details, permissions and the user's own
 * applications. It only holds data; getters and setters pass values through without copying or
 * checks.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class LoginResponse {
    /**
     * 用户姓名
     */
    private String fullName;
    /**
     * id
     */
    private Number userId;
    /**
     * 用户登录名
     */
    private String userName;
    /**
     * 模块
     */
    private List<Integer> modules;
    /**
     * 角色Id
     */
    private Number appRoleId;
    /**
     * 合伙人ID
     */
    private String partnerId;
    /**
     * APP用户类型
     */
    private Number appUserType;

    /**
     * 用户app使用时长以及金额明细
     */
    private UserContinueCostVo userContinueCostVo;
    /**
     * 权限
     */
    private List<PermissionsBean> permissions;
    /**
     * 我的应用
     */
    private List<MyApplicationBean> owns;

    /**
     * Numeric ids are typed as Number, so code that compares them should convert with intValue()
     * or longValue(). Calling equals against an Integer fails when the stored subclass differs,
     * for example a Long.
     */
    public Number getAppRoleId() {
        return appRoleId;
    }

    public Number getAppUserType() {
        return appUserType;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * modules is a list of boxed Integer codes and stays null until set. contains() on it matches
     * only Integer arguments, not strings.
     */
    public List<Integer> getModules() {
        return modules;
    }

    public List<MyApplicationBean> getOwns() {
        return owns;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public List<PermissionsBean> getPermissions() {
        return permissions;
    }

    public UserContinueCostVo getUserContinueCostVo() {
        return userContinueCostVo;
    }

    public Number getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppRoleId(Number appRoleId) {
        this.appRoleId = appRoleId;
    }

    public void setAppUserType(Number appUserType) {
        this.appUserType = appUserType;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setModules(List<Integer> modules) {
        this.modules = modules;
    }

    public void setOwns(List<MyApplicationBean> owns) {
        this.owns = owns;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPermissions(List<PermissionsBean> permissions) {
        this.permissions = permissions;
    }

    public void setUserContinueCostVo(UserContinueCostVo userContinueCostVo) {
        this.userContinueCostVo = userContinueCostVo;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Covers only the scalar fields and modules. userContinueCostVo, permissions and owns are
        // left out, so logs of this object do not show them.
        return "LoginResponse{" +
                "fullName='" + fullName + '\'' +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", modules=" + modules +
                ", appRoleId=" + appRoleId +
                ", partnerId='" + partnerId + '\'' +
                ", appUserType=" + appUserType +
                '}';
    }
}
