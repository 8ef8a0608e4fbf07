/*
 * Request body for saving a patrol report. The constructor sets the factory, monitor, wireman id
 * list, template id and begin and end times, and no setters exist. The list is kept as the
 * caller's own reference, so later changes to it show up here.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class SavePatrolReportRequest {

    private Number factoryId;
    private Number patrolMonitor;
    private List<Integer> patrolWireman;
    private Integer patrolTemplate;
    private String patrolBeginTime;
    private String patrolEndTime;

    public SavePatrolReportRequest(Number factoryId, Number patrolMonitor, List<Integer> patrolWireman, Integer patrolTemplate, String patrolBeginTime, String patrolEndTime) {
        this.factoryId = factoryId;
        this.patrolMonitor = patrolMonitor;
        this.patrolWireman = patrolWireman;
        this.patrolTemplate = patrolTemplate;
        this.patrolBeginTime = patrolBeginTime;
        this.patrolEndTime = patrolEndTime;
    }
}
