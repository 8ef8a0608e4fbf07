/*
 * Confirmation payload for one alarm: the alarm id, the confirm time as a string, free-text
 * content and the confirming user id. It is built with the default constructor and filled through
 * setters, so any field left unset stays null.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class ConfirmInstallAlarmRequest {
    private Number alarmId;

    private String confirmTime;

    private String content;

    private Number userId;

    public Number getAlarmId() {
        return alarmId;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getContent() {
        return content;
    }

    public Number getUserId() {
        return userId;
    }

    public void setAlarmId(Number alarmId) {
        this.alarmId = alarmId;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }
}
