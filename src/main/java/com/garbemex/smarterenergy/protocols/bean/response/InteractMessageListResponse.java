package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * One page of the interactive-garden message list.
 */
public class InteractMessageListResponse extends PageView<InteractMessageBean> {
}
