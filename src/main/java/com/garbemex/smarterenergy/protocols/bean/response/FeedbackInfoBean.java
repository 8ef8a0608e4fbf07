package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * The reply to a feedback; the app reads nothing from it, success alone counts.
 */
public class FeedbackInfoBean {
}
