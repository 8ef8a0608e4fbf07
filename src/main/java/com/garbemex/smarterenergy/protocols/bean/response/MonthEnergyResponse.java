/*
 * Wraps a list of per-month EnergyBean entries; getMonths returns null until the list is set.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class MonthEnergyResponse {

    private List<EnergyBean> months;

    public List<EnergyBean> getMonths() {
        return months;
    }

    public void setMonths(List<EnergyBean> months) {
        this.months = months;
    }
}
