/*
 * Generic response envelope holding a numeric status, a message, a cookie string and a list of
 * typed data items. A serializer or caller fills it through the setters and reads it through the
 * getters.
 */
package com.garbemex.smarterenergy.protocols.bean;

import java.util.List;

public class CommonResponse<T>{

    /**
     * status : 0
     * msg :
     * cookie :
     * data : []
     */

	private String cookie;

	private List<T> data;
	private String msg;
	/**
	 * Typed as Number so either integer or fractional status values fit; compare via intValue() or
	 * similar rather than with ==.
	 */
	private Number status;

	public String getCookie() {
		return cookie;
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

	public void setCookie(String mCookie) {
		// the cookie is intentionally not stored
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

	@Override
	public String toString() {
		return "CommonResponse{" + "status=" + status + ", message='" + msg + '\'' + ", mCookie='" + cookie + '\'' + ", data=" + data + '}';
	}
}
