/*
 * Holds three power figures, an accumulated value and a begin and end value, each as a Number with
 * a plain getter and setter.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class PowerInfoResponse {

    /**
     * No relation among the three fields is computed here, and each one is null until set.
     */
    private Number accumulatePower;
    private Number beginValue;
    private Number endValue;

    public Number getAccumulatePower() {
        return accumulatePower;
    }

    public Number getBeginValue() {
        return beginValue;
    }

    public Number getEndValue() {
        return endValue;
    }

    public void setAccumulatePower(Number accumulatePower) {
        this.accumulatePower = accumulatePower;
    }

    public void setBeginValue(Number beginValue) {
        this.beginValue = beginValue;
    }

    public void setEndValue(Number endValue) {
        this.endValue = endValue;
    }
}
