/*
 * Callbacks for one upgrade check: a start notice, then either failure or the returned app list
 * with the version code.
 */
package app.api;

import com.garbemex.smarterenergy.protocols.bean.response.CheckUpgradeInfo;

import java.util.List;

/**
 * 检查软件版本
 */
public interface CheckUpgradeListener {

    public void onCheckUpgradeStart();

    public void onFailure();

    public void onUpgradeAvailable(List<CheckUpgradeInfo> list, String versionCode);
}
