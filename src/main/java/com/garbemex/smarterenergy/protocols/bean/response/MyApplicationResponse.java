/*
 * Splits applications into those the user owns and those not yet owned, each held as an ArrayList
 * of MyApplicationBean.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.ArrayList;

public class MyApplicationResponse {
    private ArrayList<MyApplicationBean> notOwnList;
    private ArrayList<MyApplicationBean> ownList;

    /**
     * Returns the stored list, not a copy, so edits made by the caller show up here too.
     */
    public ArrayList<MyApplicationBean> getNotOwnList() {
        return notOwnList;
    }

    public ArrayList<MyApplicationBean> getOwnList() {
        return ownList;
    }

    public void setNotOwnList(ArrayList<MyApplicationBean> notOwnList) {
        this.notOwnList = notOwnList;
    }

    public void setOwnList(ArrayList<MyApplicationBean> ownList) {
        this.ownList = ownList;
    }
}
