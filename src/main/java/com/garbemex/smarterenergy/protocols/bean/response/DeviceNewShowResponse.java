/*
 * Bundles three things for a device listing: a PageView of DeviceShowBean rows, a list of
 * ProjectListResponse entries under factoryList, and a list of GroupListBean entries. Each is
 * stored and returned as the same reference, and each is null until its setter runs.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

/**
 * <p>描述：设备信息列表响应 </p>
 */
public class DeviceNewShowResponse {

    private PageView<DeviceShowBean> pageView;
    private List<ProjectListResponse> factoryList;
    private List<GroupListBean> groupList;

    public List<ProjectListResponse> getFactoryList() {
        return factoryList;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public PageView<DeviceShowBean> getPageView() {
        return pageView;
    }

    public void setFactoryList(List<ProjectListResponse> factoryList) {
        this.factoryList = factoryList;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public void setPageView(PageView<DeviceShowBean> pageView) {
        this.pageView = pageView;
    }
}
