/*
 * Carries a repair job's detail fields much like the 95598 detail class, but with check results
 * and a sign URL instead of image lists, and adds one derived value. getShowLevelDesc turns the
 * numeric level into a localized label by calling getString on whatever
 * BaseApplication.getAppContext returns. All other members just read or write a field without
 * checks, leaving unset fields null.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.content.Context;

import com.garbemex.common.base.application.BaseApplication;

import app.net.StringResources;

import java.util.List;

public class RepairJobDetailResponse {
    private String carName;
    private String carNum;
    private String chargeName;
    /**
     * Reuses the check result type nested in PatrolReportDetailInfoBean rather than a type of its
     * own.
     */
    private List<PatrolReportDetailInfoBean.CheckResultBean> checkResult;
    private String confirmTime;
    private String createUserName;
    private String driverName;
    private String factoryAddress;
    private Number factoryId;
    private String factoryName;
    private Number jobId;
    /**
     * Kept as a plain string; nothing here checks that it is a well-formed URL.
     */
    private String jobSignUrl;
    /**
     * Raw level code that getShowLevelDesc maps to a label; levelDesc is a separate string that
     * the method ignores.
     */
    private Number level;
    private String levelDesc;
    private String planBeginTime;
    private List<RemarkEntity> remarks;
    private String repairBeginTime;
    private RepairContentEntity repairContentVo;
    private String repairEndTime;
    private List<String> repairUsers;
    private Number state;
    private String stateDesc;
    private String workNumber;

    public String getCarName() {
        return carName;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getChargeName() {
        return chargeName;
    }

    public List<PatrolReportDetailInfoBean.CheckResultBean> getCheckResult() {
        return checkResult;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public Number getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public Number getJobId() {
        return jobId;
    }

    public String getJobSignUrl() {
        return jobSignUrl;
    }

    public Number getLevel() {
        return level;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public List<RemarkEntity> getRemarks() {
        return remarks;
    }

    public String getRepairBeginTime() {
        return repairBeginTime;
    }

    public RepairContentEntity getRepairContentVo() {
        return repairContentVo;
    }

    public String getRepairEndTime() {
        return repairEndTime;
    }

    public List<String> getRepairUsers() {
        return repairUsers;
    }

    /**
     * Chooses StringResources.urgency when level is non-null and its intValue is non-zero, and
     * StringResources.ordinary otherwise. For example, level 2 gives urgency, while null, 0 and a
     * Double 0.5 (intValue 0) all give ordinary; a negative level such as -1 also counts as
     * urgency. The label is looked up again on each call, not cached.
     */
    public String getShowLevelDesc() {
        // Takes the context from BaseApplication, so callers pass none in.
        Context context = BaseApplication.getAppContext();
        return context.getString(level != null && level.intValue() != 0 ? StringResources.urgency : StringResources.ordinary);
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

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    /**
     * Keeps the caller's list by reference; no copy is made.
     */
    public void setCheckResult(List<PatrolReportDetailInfoBean.CheckResultBean> checkResult) {
        this.checkResult = checkResult;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public void setFactoryId(Number factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setJobId(Number jobId) {
        this.jobId = jobId;
    }

    public void setJobSignUrl(String jobSignUrl) {
        this.jobSignUrl = jobSignUrl;
    }

    /**
     * Setting level changes what getShowLevelDesc returns on its next call but leaves levelDesc
     * untouched.
     */
    public void setLevel(Number level) {
        this.level = level;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public void setRemarks(List<RemarkEntity> remarks) {
        this.remarks = remarks;
    }

    public void setRepairBeginTime(String repairBeginTime) {
        this.repairBeginTime = repairBeginTime;
    }

    public void setRepairContentVo(RepairContentEntity repairContentVo) {
        this.repairContentVo = repairContentVo;
    }

    public void setRepairEndTime(String repairEndTime) {
        this.repairEndTime = repairEndTime;
    }

    public void setRepairUsers(List<String> repairUsers) {
        this.repairUsers = repairUsers;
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
}
