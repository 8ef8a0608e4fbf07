// Stand-in for the JPush SDK (cn.jpush.android.api): the served SDK needs its native code, a device and JPush's servers. This keeps the init state and the
// alias; setAlias checks the alias as JPush does (letters, digits, _, Chinese characters and @!#$&*+=.| and the fullwidth yen sign, at most 40 bytes; "" clears it) and reports
// 0, 6003 (invalid) or 6004 (too long) on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

public final class JPushInterface {
    private static boolean sDebugMode;
    private static boolean sInitialized;
    private static String sAlias = "";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void init(Context context) {
        // Only sets the flag; unlike the SDK, no push service is started.
        sInitialized = true;
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        final int code;
        if (alias == null || alias.isEmpty() || alias.matches("[\\w\\u4e00-\\u9fa5@!#$&*+=.|\uFFE5]+")) {
            code = alias != null && alias.getBytes(StandardCharsets.UTF_8).length > 40 ? 6004 : 0;
        } else {
            code = 6003;
        }
        if (code == 0 && alias != null) sAlias = alias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, alias, Collections.<String>emptySet()));
        }
    }
}
