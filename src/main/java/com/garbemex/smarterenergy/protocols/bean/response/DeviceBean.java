/*
 * Describes one device by id, type id, type name and name, together with a list of QuestionBean
 * entries; all values pass through getters and setters unchanged, and the int fields read 0 when
 * unset.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class DeviceBean {

    private int deviceId;
    private int deviceTypeId;
    private String deviceTypeName;
    private String deviceName;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }


    /**
     * Declared after the accessors but an ordinary field; it stays null until setQuestion runs,
     * and getQuestion returns the same list reference.
     */
    private List<QuestionBean> question;


    public List<QuestionBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionBean> question) {
        this.question = question;
    }


}
