/*
 * Holds one pushed information item: title, body content, content URL, title icon URL, start time,
 * and a numeric type with its display name. It only stores values, so callers convert startTime
 * and informationType themselves.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class InformationPushResponse {
    private String content;
    private String contentUrl;
    /**
     * Typed as Number, so compare it with intValue() rather than equals: Double 1.0 does not equal
     * Integer 1.
     */
    private Number informationType;
    private String informationTypeName;
    /**
     * Raw text; no date format is parsed or checked here.
     */
    private String startTime;
    private String title;
    private String titleIconUrl;

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public Number getInformationType() {
        return informationType;
    }

    public String getInformationTypeName() {
        return informationTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleIconUrl() {
        return titleIconUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setInformationType(Number informationType) {
        this.informationType = informationType;
    }

    public void setInformationTypeName(String informationTypeName) {
        this.informationTypeName = informationTypeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleIconUrl(String titleIconUrl) {
        this.titleIconUrl = titleIconUrl;
    }
}
