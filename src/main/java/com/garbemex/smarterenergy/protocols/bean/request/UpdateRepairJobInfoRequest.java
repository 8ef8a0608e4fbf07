/*
 * Holds the fields sent to update a repair job: the submitting role, the job id, an optional car
 * and driver, extra content, a check result, a level, a planned start time as text, the position,
 * an operation type and the list of repair users. Each repair user is a User that pairs a user id
 * with a charge flag. Values pass through the setters unchanged with no checks, and any field
 * never set stays null.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import java.util.List;

public class UpdateRepairJobInfoRequest {
    private Number appRoleId; //用户角色Id
    private Number carId; //选中车辆的ID
    private Number driverId;  //驾驶人ID
    private String addContent;
    private String checkResult;
    private String level;
    private Number jobId;
    /**
     * The setter keeps the caller's list rather than a copy; each User has to be built through its
     * two-argument constructor because it has no no-argument one.
     */
    private List<User> repairUsers;
    /**
     * Kept as a String, so its format is whatever the caller writes; nothing here parses or checks
     * it.
     */
    private String planBeginTime;
    private Number latitude;
    private Number longitude;

    /**
     * Boxed Number like the ids, so it reads null until set.
     */
    private Number operateType;

    public String getAddContent() {
        return addContent;
    }

    public Number getAppRoleId() {
        return appRoleId;
    }

    public Number getCarId() {
        return carId;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public Number getDriverId() {
        return driverId;
    }

    public Number getJobId() {
        return jobId;
    }

    public Number getLatitude() {
        return latitude;
    }

    public String getLevel() {
        return level;
    }

    public Number getLongitude() {
        return longitude;
    }

    public Number getOperateType() {
        return operateType;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public List<User> getRepairUsers() {
        return repairUsers;
    }

    public void setAddContent(String addContent) {
        this.addContent = addContent;
    }

    public void setAppRoleId(Number appRoleId) {
        this.appRoleId = appRoleId;
    }

    public void setCarId(Number carId) {
        this.carId = carId;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setDriverId(Number driverId) {
        this.driverId = driverId;
    }

    public void setJobId(Number jobId) {
        this.jobId = jobId;
    }

    public void setLatitude(Number latitude) {
        this.latitude = latitude;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLongitude(Number longitude) {
        this.longitude = longitude;
    }

    public void setOperateType(Number operateType) {
        this.operateType = operateType;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public void setRepairUsers(List<User> repairUsers) {
        this.repairUsers = repairUsers;
    }

    public static class User{

        /**
         * charge : 1
         * userId : 1
         */

        private Number userId; //用户id
        //联系人是否为管理员（否：0 是：1）
        private Number charge;

        /**
         * The only constructor; either value may be null because both are boxed Numbers.
         */
        public User(Number userId, Number charge) {
            this.userId = userId;
            this.charge = charge;
        }

        public Number getCharge() {
            return charge;
        }

        public Number getUserId() {
            return userId;
        }

        public void setCharge(Number charge) {
            this.charge = charge;
        }

        public void setUserId(Number userId) {
            this.userId = userId;
        }
    }


}
