/*
 * Generic envelope holding a numeric status, a message, a cookie string and a list of T items; the
 * getters and setters for status, msg and data pass values through unchanged.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class CommonResponse<T> {

    private Number status;
    private String msg;
    private List<T> data;
    private String cookie;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
    }

    public List<T> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Number getStatus() {
        return status;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(Number status) {
        this.status = status;
    }

    /**
     * Labels msg as message and cookie as mCookie in the output, and prints data through the
     * list's own toString, so any unset field prints as null.
     */
    @Override
    public String toString() {
        return "CommonResponse{" +
                "status=" + status +
                ", message='" + msg + '\'' +
                ", mCookie='" + cookie + '\'' +
                ", data=" + data +
                '}';
    }
}
