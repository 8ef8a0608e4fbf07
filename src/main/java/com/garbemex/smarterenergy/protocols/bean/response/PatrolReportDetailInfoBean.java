/*
 * Holds the detail of one patrol report: job and work identifiers, factory and contact data,
 * planned times, coordinates, state, counts and patrol user names. It also holds two nested lists,
 * one of RepairsBean rows and one of CheckResultBean rows. All fields are reference types that
 * read as null until set, and every accessor reads or writes its field directly. RepairsBean
 * differs in its typing: its setRepairId takes an int, which is boxed into a Number field.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class PatrolReportDetailInfoBean {

    private Number jobId;
    private String workNumber;
    private String factoryName;
    private String factoryAddress;
    private String concatUserName;
    private String concatPhone;
    private String planBeginTime;
    private String planEndTime;
    /**
     * Coordinates are Number rather than double, so a missing value is null instead of 0.0.
     * Convert them with doubleValue() after a null check.
     */
    private Number longitude;
    private Number latitude;
    private Number state;
    private String stateDesc;
    private String chargeName;
    /**
     * defectNumber, handeDefectNumber and checkNumber are independent values; nothing in the class
     * ties them to the sizes of repairs or checkResult.
     */
    private Number defectNumber;
    private Number handeDefectNumber;
    private Number checkNumber;
    /**
     * One plain String per patrol user, stored as passed in and null when never set.
     */
    private List<String> patrolUsers;
    private List<RepairsBean> repairs;
    private List<CheckResultBean> checkResult;

    public String getChargeName() {
        return chargeName;
    }

    public Number getCheckNumber() {
        return checkNumber;
    }

    public List<CheckResultBean> getCheckResult() {
        return checkResult;
    }

    public String getConcatPhone() {
        return concatPhone;
    }

    public String getConcatUserName() {
        return concatUserName;
    }

    public Number getDefectNumber() {
        return defectNumber;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public Number getHandeDefectNumber() {
        return handeDefectNumber;
    }

    public Number getJobId() {
        return jobId;
    }

    public Number getLatitude() {
        return latitude;
    }

    public Number getLongitude() {
        return longitude;
    }

    public List<String> getPatrolUsers() {
        return patrolUsers;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public List<RepairsBean> getRepairs() {
        return repairs;
    }

    public Number getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public void setCheckNumber(Number checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setCheckResult(List<CheckResultBean> checkResult) {
        this.checkResult = checkResult;
    }

    public void setConcatPhone(String concatPhone) {
        this.concatPhone = concatPhone;
    }

    public void setConcatUserName(String concatUserName) {
        this.concatUserName = concatUserName;
    }

    public void setDefectNumber(Number defectNumber) {
        this.defectNumber = defectNumber;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setHandeDefectNumber(Number handeDefectNumber) {
        this.handeDefectNumber = handeDefectNumber;
    }

    public void setJobId(Number jobId) {
        this.jobId = jobId;
    }

    public void setLatitude(Number latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Number longitude) {
        this.longitude = longitude;
    }

    public void setPatrolUsers(List<String> patrolUsers) {
        this.patrolUsers = patrolUsers;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setRepairs(List<RepairsBean> repairs) {
        this.repairs = repairs;
    }

    public void setState(Number state) {
        this.state = state;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }

    /**
     * One check row: pkid and workOrderId are Numbers, while checkTime, checkResult and checkUser
     * are Strings kept exactly as given.
     */
    public static class CheckResultBean {

        private Number pkid;
        private Number workOrderId;
        private String checkTime;
        /**
         * Shares its name with the outer getCheckResult, but here it is a single String, not the
         * list of rows.
         */
        private String checkResult;
        private String checkUser;

        public String getCheckResult() {
            return checkResult;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getCheckUser() {
            return checkUser;
        }

        public Number getPkid() {
            return pkid;
        }

        public Number getWorkOrderId() {
            return workOrderId;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public void setCheckUser(String checkUser) {
            this.checkUser = checkUser;
        }

        public void setPkid(Number pkid) {
            this.pkid = pkid;
        }

        public void setWorkOrderId(Number workOrderId) {
            this.workOrderId = workOrderId;
        }
    }

    /**
     * One repair row holding an id, a state description, a time, content and a work number. The
     * work number field is declared at the end of the class, which does not matter to the
     * accessors above it.
     */
    public static class RepairsBean {

        /**
         * Declared as Number, but setRepairId accepts only an int. Values set through it are
         * therefore boxed to Integer, and getRepairId returns an Integer at run time. The field
         * stays null until set.
         */
        private Number repairId;
        private String stateDesc;
        private String repairTime;
        private String content;

        public String getContent() {
            return content;
        }

        public Number getRepairId() {
            return repairId;
        }

        public String getRepairTime() {
            return repairTime;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public String getWorkNumber() {
            return workNumber;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The int parameter cannot be null, so this method can set the id but never clear it back
         * to null. A value such as 42 is stored as Integer.valueOf(42).
         */
        public void setRepairId(int repairId) {
            this.repairId = repairId;
        }

        public void setRepairTime(String repairTime) {
            this.repairTime = repairTime;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public void setWorkNumber(String workNumber) {
            this.workNumber = workNumber;
        }

        /**
         * Used by getWorkNumber and setWorkNumber above; Java lets methods refer to a field
         * declared later in the class body.
         */
        private String workNumber;

    }
}
