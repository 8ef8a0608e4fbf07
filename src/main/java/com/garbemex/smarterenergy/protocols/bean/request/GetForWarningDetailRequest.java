/*
 * Wraps a single warning id string, passed to the constructor and read or replaced through its
 * getter and setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 获取超值电量预警详情
 *
 **/
public class GetForWarningDetailRequest {
    private String warnPkId;


    public GetForWarningDetailRequest(String warnPkId) {
        this.warnPkId = warnPkId;
    }

    public String getWarnPkId() {
        return warnPkId;
    }

    public void setWarnPkId(String warnPkId) {
        this.warnPkId = warnPkId;
    }
}
