package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * One page of the real-time point value list.
 */
public class RealtimeDatasInfoResponse extends PageView<RealtimeDatasInfoBean> {
}
