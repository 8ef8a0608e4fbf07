/*
 * Wraps a list of CheckUpgradeInfo entries; toString calls apps.toString() directly, so apps must
 * be set to a non-null list before printing.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class CheckUpgradeResult {
    private List<CheckUpgradeInfo> apps;

    public List<CheckUpgradeInfo> getApps() {
        return apps;
    }

    public void setApps(List<CheckUpgradeInfo> apps) {
        this.apps = apps;
    }

    @Override
    public String toString() {
        return "CheckUpgradeResult{" +
                "apps=" + apps.toString() +
                '}';
    }
}
