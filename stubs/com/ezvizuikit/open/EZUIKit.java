// Stand-in for EZUIKit (com.ezvizuikit.open): keeps the app key and access token the player and EZOpenSDK need; Ezviz's cloud is not reachable here.
package com.ezvizuikit.open;

import android.app.Application;

public final class EZUIKit {
    private static Application sApplication;
    private static String sAppKey;
    private static String sAccessToken;

    private EZUIKit() {
    }

    public static void initWithAppKey(Application application, String appKey) {
        sApplication = application;
        sAppKey = appKey;
    }

    public static void setAccessToken(String accessToken) {
        sAccessToken = accessToken;
    }

    /** True once an app key and an access token are set. */
    public static boolean isReady() {
        return sApplication != null && sAppKey != null && !sAppKey.isEmpty() && sAccessToken != null && !sAccessToken.isEmpty();
    }
}
