/*
 * Carries an update to a patrol report: who submits it (user and role ids), the job it belongs to,
 * a check result, a position, an operation type and a list of scopes. Each scope pairs a scopeId
 * with its checked items, which reuse the item type nested in PatrolReportScopeInfoBean from the
 * response package, so items read from a report can go straight back into a request. Setters store
 * values as given with no checks, and any field never set stays null.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import com.garbemex.smarterenergy.protocols.bean.response.PatrolReportScopeInfoBean;

import java.util.List;

public class UpdatePatrolReportInfoRequest {
    private Number appRoleId; //用户角色ID
    private String checkResult;
    private Number jobId;
    /**
     * Each entry groups the items for one scope; the setter keeps the caller's list itself, so
     * later changes to that list show through here.
     */
    private List<ScopesBean> scopes;
    private Number userId; //用户id
    /**
     * Boxed Number, so any numeric type fits and an unknown position stays null rather than
     * reading as 0.
     */
    private Number latitude;
    private Number longitude;
    private Number operateType;

    public Number getAppRoleId() {
        return appRoleId;
    }

    public String getCheckResult() {
        return checkResult;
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

    public Number getOperateType() {
        return operateType;
    }

    public List<ScopesBean> getScopes() {
        return scopes;
    }

    public Number getUserId() {
        return userId;
    }

    public void setAppRoleId(Number appRoleId) {
        this.appRoleId = appRoleId;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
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

    public void setOperateType(Number operateType) {
        this.operateType = operateType;
    }

    public void setScopes(List<ScopesBean> scopes) {
        this.scopes = scopes;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    public static class ScopesBean {
        private List<PatrolReportScopeInfoBean.ItemsBean> items;
        private Number scopeId;

        public List<PatrolReportScopeInfoBean.ItemsBean> getItems() {
            return items;
        }

        public Number getScopeId() {
            return scopeId;
        }

        public void setItems(List<PatrolReportScopeInfoBean.ItemsBean> items) {
            this.items = items;
        }

        public void setScopeId(Number scopeId) {
            this.scopeId = scopeId;
        }
    }
}
