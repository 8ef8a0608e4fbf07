/*
 * Holds the payload of a work-order push message: text content, a device name, an id and a type.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class OrderPushResponse {

    /**
     * content : 您有一个新的工单待处理，请尽快处理。
     * deviceName : 设备名称
     * pkID : 4
     * type : 0
     */

    private String content;
    private String deviceName;
    /**
     * pkID and type are Strings even though the sample values are numbers, so callers must parse
     * them before any numeric comparison.
     */
    private String pkID;
    private String type;

    public String getContent() {
        return content;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPkID() {
        return pkID;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPkID(String pkID) {
        this.pkID = pkID;
    }

    public void setType(String type) {
        this.type = type;
    }
}
