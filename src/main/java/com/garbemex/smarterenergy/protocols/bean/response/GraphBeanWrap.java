/*
 * Bundles one named curve, a list of GraphBean points, with an enableRight flag. Unlike the other
 * response classes here, it is built through its constructor rather than filled by setters.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class GraphBeanWrap {
    private List<GraphBean> curveData;
    private String name;
    private boolean enableRight;

    /**
     * The list is stored by reference, so later changes to it show through getCurveData.
     */
    public GraphBeanWrap(List<GraphBean> list, String name, boolean enableRight) {
        this.curveData = list;
        this.name = name;
        this.enableRight = enableRight;
    }

    public List<GraphBean> getCurveData() {
        return curveData;
    }

    public String getName() {
        return name;
    }

    public boolean isEnableRight() {
        return enableRight;
    }

    public void setCurveData(List<GraphBean> curveData) {
        this.curveData = curveData;
    }

    public void setEnableRight(boolean enableRight) {
        this.enableRight = enableRight;
    }

    public void setName(String name) {
        this.name = name;
    }
}
