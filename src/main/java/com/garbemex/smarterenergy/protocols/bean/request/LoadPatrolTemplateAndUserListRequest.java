/*
 * Stores one factory id, given to the constructor, with no getter or setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 加载巡检模板和巡检人员
 *
 **/
public class LoadPatrolTemplateAndUserListRequest {
    private Number factoryId;

    public LoadPatrolTemplateAndUserListRequest(Number factoryId) {
        this.factoryId = factoryId;
    }
}
