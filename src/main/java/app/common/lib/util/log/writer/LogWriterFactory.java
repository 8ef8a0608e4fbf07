package app.common.lib.util.log.writer;

import android.util.Log;

import com.garbemex.common.log.bean.LogInfo;

import app.log.LogListener;

/**
 * Makes the writer LogPrinter hands its records to: it prints each record to logcat at its level,
 * with the optional temporary tag and thread name before the message, and the caller frames and
 * throwable after it.
 */
public class LogWriterFactory {

    public static LogListener create() {
        return new LogListener() {
            @Override
            public void onLog(LogInfo logInfo) {
                StringBuilder message = new StringBuilder();
                // The tag and thread parts are each optional and appear only when not null, in
                // this order.
                if (logInfo.tempTag != null) {
                    message.append('[').append(logInfo.tempTag).append("] ");
                }
                if (logInfo.threadName != null) {
                    message.append('<').append(logInfo.threadName).append("> ");
                }
                message.append(logInfo.message);
                if (logInfo.stackTrace != null) {
                    // Each frame goes on its own line as "\n\tat frame", like a Java stack trace.
                    for (StackTraceElement frame : logInfo.stackTrace) {
                        message.append("\n\tat ").append(frame);
                    }
                }
                String text = message.toString();
                // Only ERROR and INFO have their own Log calls; every other level goes to Log.d.
                // The level must not be null, or the switch throws.
                switch (logInfo.level) {
                    case ERROR:
                        Log.e(logInfo.tag, text, logInfo.throwable);
                        break;
                    case INFO:
                        Log.i(logInfo.tag, text, logInfo.throwable);
                        break;
                    default:
                        Log.d(logInfo.tag, text, logInfo.throwable);
                        break;
                }
            }
        };
    }
}
