/*
 * Wraps a single business type string for a static information request; it is set in the
 * constructor and can be replaced through the setter.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

/**
 * 静态信息请求
 */
public class StaticInfoRequest {
    private String BussType;

    public StaticInfoRequest(String bussType) {
        BussType = bussType;
    }

    public String getBussType() {
        return BussType;
    }

    public void setBussType(String bussType) {
        BussType = bussType;
    }
}
