/*
 * Starts turn-by-turn navigation to a coordinate in the map app with package AMAP_PACKAGE. A
 * missing app is reported as a return code instead of an exception.
 */
package app.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调起高德地图导航到指定地点
 */
public class MapNavigationHelper {
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";

    /**
     * 以高德地图导航到 target (x 为纬度, y 为经度), address 为终点名称.
     *
     * @return 0 已调起导航; -1 未安装高德地图
     */
    public static int navigate(Context context, Coordinate target, String address) {
        try {
            // An installed package is found by this lookup; a NameNotFoundException means the app
            // is absent, so the method returns -1 and starts nothing.
            context.getPackageManager().getPackageInfo(AMAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        // The x value goes into dlat and y into dlon, and a null address is sent as an empty,
        // URI-encoded dname.
        Uri uri = Uri.parse("androidamap://route?sourceApplication=" + context.getPackageName()
                + "&dlat=" + target.getX() + "&dlon=" + target.getY()
                + "&dname=" + Uri.encode(address == null ? "" : address) + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Setting the package stops any other handler of this URI scheme from taking the intent.
        intent.setPackage(AMAP_PACKAGE);
        // Without this flag, starting an activity from a context that is not an Activity would
        // throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }
}
