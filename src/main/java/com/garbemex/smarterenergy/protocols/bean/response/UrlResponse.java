package com.garbemex.smarterenergy.protocols.bean.response;

public class UrlResponse {
    private String url;
    private String partnerName;
    private String copyright;

    public String getCopyright() {
        return copyright;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getUrl() {
        return url;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UrlResponse{" +
                "url='" + url + '\'' +
                ", partnerName='" + partnerName + '\'' +
                ", copyright='" + copyright + '\'' +
                '}';
    }
}
