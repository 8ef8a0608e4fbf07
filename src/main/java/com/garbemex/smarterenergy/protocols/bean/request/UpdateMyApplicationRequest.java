/*
 * Wraps the list of application beans to save as the user's own applications. The list is stored
 * by reference, not copied.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

import com.garbemex.smarterenergy.protocols.bean.response.MyApplicationBean;

import java.util.List;

/**
 * 我的应用请求数据
 */
public class UpdateMyApplicationRequest {
    private List<MyApplicationBean> ownList;

    public UpdateMyApplicationRequest(List<MyApplicationBean> ownList) {
        this.ownList = ownList;
    }
}
