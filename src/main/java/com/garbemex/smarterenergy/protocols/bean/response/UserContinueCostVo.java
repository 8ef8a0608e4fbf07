/*
 * Holds five strings: an end time, a status, a sales manager name, that manager's phone number and
 * the user's full name. Each is stored and returned exactly as set, with no parsing or checking,
 * even the time and status values.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class UserContinueCostVo {
    private String endTime;
    private String status;
    private String saleManagerPhoneNumber;
    private String userFullName;
    private String saleManager;

    public String getEndTime() {
        return endTime;
    }

    public String getSaleManager() {
        return saleManager;
    }

    public String getSaleManagerPhoneNumber() {
        return saleManagerPhoneNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSaleManager(String saleManager) {
        this.saleManager = saleManager;
    }

    public void setSaleManagerPhoneNumber(String saleManagerPhoneNumber) {
        this.saleManagerPhoneNumber = saleManagerPhoneNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }
}
