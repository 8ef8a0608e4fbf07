/*
 * Uncaught-exception handler that passes the stored context, the failing thread and the throwable
 * to a callback. Without a callback the exception is ignored here, since nothing else is called.
 */
package ui.crash;

import android.content.Context;

/**
 * UncaughtException 处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Context context;
    public CrashCallback callback;

    public interface CrashCallback {
        void onUncaughtException(Context context, Thread thread, Throwable ex);
    }

    public CrashHandler(Context context, CrashCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (this.callback != null) {
            callback.onUncaughtException(context, thread, ex);
        }
    }

}
