/*
 * Holds one point of a warning curve: a time string, a value and a warnSign flag. All three are
 * boxed, so each can be null when unset.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class WarnCurveDataBean {

    private String time;
    private Double value;
    private Boolean warnSign;

    public String getTime() {
        return time;
    }

    public Double getValue() {
        return value;
    }

    public Boolean getWarnSign() {
        return warnSign;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setWarnSign(Boolean warnSign) {
        this.warnSign = warnSign;
    }
}
