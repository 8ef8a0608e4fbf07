package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * One app in the upgrade server's list: its package name and the latest version.
 */
public class CheckUpgradeInfo {

    private String appName;
    /**
     * Text, so compare versions after parsing: as strings "10" sorts before "9", as numbers 10 is
     * newer.
     */
    private String versionCode;
    private String versionName;

    public String getAppName() {
        return appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
