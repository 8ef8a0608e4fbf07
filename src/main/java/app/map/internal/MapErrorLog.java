package app.map.internal;

import android.util.Log;

/**
 * Records an error the map or location code caught, with the class and method it happened in.
 */
public class MapErrorLog {

    public static void recordError(Throwable error, String className, String methodName) {
        // Logs at error level under the tag MapErrorLog, with "Class.method" as the message and
        // the stack trace.
        Log.e("MapErrorLog", className + "." + methodName, error);
    }
}
