/*
 * Combines warning counts (all, red, green, normal) with one page of BankGuestBean rows held in a
 * PageView. The counts are boxed Integers, so a count missing from the data reads null rather than
 * 0, and nothing here checks that the parts add up to warnAll. The page and the counts are set
 * apart, so changing one does not update the other.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

public class BankGuestInfoListResponse {

    private Integer warnAll;
    private Integer warnRed;
    private Integer warnGreen;
    private Integer warnNormal;

    private PageView<BankGuestBean> pageView;

    public PageView<BankGuestBean> getPageView() {
        return pageView;
    }

    public Integer getWarnAll() {
        return warnAll;
    }

    public Integer getWarnGreen() {
        return warnGreen;
    }

    public Integer getWarnNormal() {
        return warnNormal;
    }

    public Integer getWarnRed() {
        return warnRed;
    }

    public void setPageView(PageView<BankGuestBean> pageView) {
        this.pageView = pageView;
    }

    public void setWarnAll(Integer warnAll) {
        this.warnAll = warnAll;
    }

    public void setWarnGreen(Integer warnGreen) {
        this.warnGreen = warnGreen;
    }

    public void setWarnNormal(Integer warnNormal) {
        this.warnNormal = warnNormal;
    }

    public void setWarnRed(Integer warnRed) {
        this.warnRed = warnRed;
    }
}
