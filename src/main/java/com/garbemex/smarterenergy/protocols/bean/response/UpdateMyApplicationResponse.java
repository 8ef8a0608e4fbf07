/*
 * Wraps an application update result. isSuccess turns the numeric code into a boolean and treats
 * null as failure.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class UpdateMyApplicationResponse {

    /**
     * 0：成功
     */
    private Number result;

    public Number getResult() {
        return result;
    }

    public boolean isSuccess(){
        return result != null && result.intValue() == 0;
    }

    public void setResult(Number result) {
        this.result = result;
    }
}
