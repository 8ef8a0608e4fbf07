/*
 * Gathers one feedback submission: the only constructor requires a user id, the content text and a
 * time string, while the app type, app version, email and contact string are optional and set
 * afterwards through setters.
 */
package com.garbemex.smarterenergy.protocols.bean.request;

public class FeedBackRequest {

    private Number userID;

    private String content;

    /**
     * The time is a plain String with no format check, so whatever text the caller passes is
     * stored as is.
     */
    private String feedBackTime;

    /**
     * The constructor does not set this, so it stays 0 until setAppType runs, and an unset value
     * looks the same as an explicit 0.
     */
    private int appType;

    /**
     * appVersion, email and concatWay stay null until their setters are called.
     */
    private String appVersion;

    private String email;

    private String concatWay;

    public FeedBackRequest(Number userID, String content, String feedBackTime) {
        this.userID = userID;
        this.content = content;
        this.feedBackTime = feedBackTime;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getConcatWay() {
        return concatWay;
    }

    public String getContent() {
        return content;
    }

    public String getEmail() {
        return email;
    }

    public String getFeedBackTime() {
        return feedBackTime;
    }

    public Number getUserID() {
        return userID;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setConcatWay(String concatWay) {
        this.concatWay = concatWay;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeedBackTime(String feedBackTime) {
        this.feedBackTime = feedBackTime;
    }

    public void setUserID(Number userID) {
        this.userID = userID;
    }
}
