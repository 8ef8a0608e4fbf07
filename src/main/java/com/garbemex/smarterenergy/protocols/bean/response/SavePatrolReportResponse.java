/*
 * Carries two lists of DescBean entries, patrol templates and patrol users, through plain getters
 * and setters. Each list stays null until it is set.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class SavePatrolReportResponse {

    private List<DescBean> patrolTemplateList;
    private List<DescBean> patrolUserList;

    public List<DescBean> getPatrolTemplateList() {
        return patrolTemplateList;
    }

    public List<DescBean> getPatrolUserList() {
        return patrolUserList;
    }

    public void setPatrolTemplateList(List<DescBean> patrolTemplateList) {
        this.patrolTemplateList = patrolTemplateList;
    }

    public void setPatrolUserList(List<DescBean> patrolUserList) {
        this.patrolUserList = patrolUserList;
    }
}
