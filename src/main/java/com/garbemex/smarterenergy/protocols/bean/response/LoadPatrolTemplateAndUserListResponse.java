/*
 * Bundles three lists of DescBean (factories, patrol templates and patrol users) that arrive
 * together in one response.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class LoadPatrolTemplateAndUserListResponse {

    private List<DescBean> factoryList;

    private List<DescBean> patrolTemplateList;//巡视模板列表

    private List<DescBean> patrolUserList;//巡视人员列表

    /**
     * Getters hand back the stored list reference, or null if it was never set, so callers should
     * null-check and know that edits change this object's list.
     */
    public List<DescBean> getFactoryList() {
        return factoryList;
    }

    public List<DescBean> getPatrolTemplateList() {
        return patrolTemplateList;
    }

    public List<DescBean> getPatrolUserList() {
        return patrolUserList;
    }

    public void setFactoryList(List<DescBean> factoryList) {
        this.factoryList = factoryList;
    }

    public void setPatrolTemplateList(List<DescBean> patrolTemplateList) {
        this.patrolTemplateList = patrolTemplateList;
    }

    public void setPatrolUserList(List<DescBean> patrolUserList) {
        this.patrolUserList = patrolUserList;
    }
}
