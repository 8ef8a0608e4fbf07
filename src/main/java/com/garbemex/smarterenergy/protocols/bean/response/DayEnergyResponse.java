/*
 * Carries a single list of EnergyBean entries under days, which stays null until setDays is
 * called.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class DayEnergyResponse {

    private List<EnergyBean> days;

    public List<EnergyBean> getDays() {
        return days;
    }

    public void setDays(List<EnergyBean> days) {
        this.days = days;
    }
}
