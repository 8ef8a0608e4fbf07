package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks made before a request is sent.
 */
public class NetworkUtil {

    /**
     * True when the device has a connected (or connecting) network; false when it has none or the
     * connectivity service is unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // With no default network this is null, hence the check.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so a request can still fail.
        return info != null && info.isConnectedOrConnecting();
    }
}
