/*
 * Holds a user id, a region id and a level type for loading a region and factory tree view. The
 * constructor takes them in that order and setters replace each one. No value is validated, so a
 * null region id or level type is stored as given.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * Region Factory TreeView 请求数据
 */
public class RegionFactoryRequest {
    private Number userId;//用户ID
    private Number regionId;//区域ID
    private Number levelType;//级别

    public RegionFactoryRequest(Number userId, Number regionId, Number levelType) {
        this.userId = userId;
        this.regionId = regionId;
        this.levelType = levelType;
    }

    public Number getLevelType() {
        return levelType;
    }

    public Number getRegionId() {
        return regionId;
    }

    public Number getUserId() {
        return userId;
    }

    public void setLevelType(Number levelType) {
        this.levelType = levelType;
    }

    public void setRegionId(Number regionId) {
        this.regionId = regionId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
