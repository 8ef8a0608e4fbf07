package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * One page of the information list.
 */
public class InformationListResponse extends PageView<LatestInformationBean> {
}
