/*
 * Holds a summary of one information item: title, icon URL, content URL, start time, and a numeric
 * type with its name. It has the fields of InformationPushResponse except content, and like that
 * class it only stores and returns values.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class LatestInformationBean {

    private String contentUrl;
    /**
     * Typed as Number, so compare with intValue(); the concrete subclass depends on whatever the
     * parser produced.
     */
    private Number informationType;
    private String informationTypeName;
    private String startTime;
    private String title;
    private String titleIconUrl;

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
