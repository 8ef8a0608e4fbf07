/*
 * Generic envelope for a pushed message: a list of payload items of type T, a push type and a
 * status. The two ints read 0 when absent, while the list reads null and the setter keeps the
 * caller's list itself.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class BasePushResponse<T> {

    private List<T> datas;
    private int pushType;
    private int status;

    public List<T> getDatas() {
        return datas;
    }

    public int getPushType() {
        return pushType;
    }

    public int getStatus() {
        return status;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
