/*
 * Builds structured log entries and hands them to an engine created once per instance by
 * LogWriterFactory. Every level method funnels into dispatch, which fills a LogInfo.Builder with
 * level, tag and message, adds optional per-thread extras and a throwable, then calls
 * engine.onLog. The three ThreadLocals are one-shot options: they must be set on the same thread
 * right before a log call, because dispatch clears all of them after each call. When `enabled` is
 * false nothing is built, but the options are still cleared.
 */
package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garbemex.common.log.bean.LogInfo;

import app.log.LogListener;
import app.common.lib.util.log.writer.LogWriterFactory;

public class LogPrinter implements app.util.Logger {

    /**
     * Per-thread options read and then removed by dispatch; each applies to a single log call on
     * the thread that set it.
     */
    public static final ThreadLocal<Boolean> threadNameEnabled = new ThreadLocal<>();
    public static final ThreadLocal<String>  tag               = new ThreadLocal<>();
    public static final ThreadLocal<Integer> stackDepth        = new ThreadLocal<>();

    public LogListener engine;
    public boolean enabled = true;


    public LogPrinter() {
        engine = LogWriterFactory.create();
    }

    /**
     * If enabled, print the thread name when call log function.
     * After printed once time, will disable automatic.
     *
     * @param enabled Enable or disable.
     * @return Return self.
     */
    public Logger withThreadName(boolean enabled) {
        // Only the calling thread's flag changes; other threads are unaffected.
        threadNameEnabled.set(enabled);
        return this;
    }

    @Override
    public void log(String tag, Throwable tr, String format, Object... params) {
        // The first argument is used as the tag; the message is produced by String.format, so
        // format and params must match.
        dispatch(LogInfo.LogLevel.ERROR, tag, String.format(format, params), tr);
    }

    public void debug(String tag, String log) {
        print(LogInfo.LogLevel.DEBUG, tag, log);
    }

    public void errorWithThrowable(Class<?> klass, Throwable tr, String format, Object... args) {
        dispatch(LogInfo.LogLevel.ERROR, klass.getSimpleName(), String.format(format, args), tr);
    }

    public void error(String tag, String log) {
        print(LogInfo.LogLevel.ERROR, tag, log);
    }

    public final StackTraceElement[] getCallerStackTrace() {
        // Returns the stack starting at the first frame outside the logging classes, so element 0
        // is the code that asked to log.
        final StackTraceElement[] stackTrace                 = Thread.currentThread().getStackTrace();
        int                       findDepth                  = findCallerDepth(stackTrace);
        // Length is the number of frames from the caller down; for an 8-frame trace with the
        // caller at index 7 the result holds one element.
        StackTraceElement[]       arrayCallerStackTraceLimit = new StackTraceElement[stackTrace.length - findDepth];
        System.arraycopy(stackTrace, findDepth, arrayCallerStackTraceLimit, 0, stackTrace.length - findDepth);
        return arrayCallerStackTraceLimit;
    }

    /**
     * find caller depth index in the stack trace
     *
     * @param stackTrace current thread stack trace
     * @return find the depth index
     */
    public final int findCallerDepth(@NonNull StackTraceElement[] stackTrace) {

        // Scanning starts at index 2 and advances over consecutive LogFacade or LogPrinter frames,
        // returning the first index outside them. Example: frames [a, b,
        // LogPrinter.getCallerStackTrace, LogPrinter.dispatch, LogPrinter.print, LogPrinter.debug,
        // LogFacade.debug, Caller.run] return 7.
        int findDepth = 2;
        for (int i = findDepth; i < stackTrace.length; i++) {
            if (LogFacade.class.getName().equals(stackTrace[i].getClassName()) || LogPrinter.class.getName().equals(stackTrace[i].getClassName())) {
                findDepth++;
            } else {
                return findDepth;
            }
        }
        return -1;
    }

    public void info(String tag, String log) {
        print(LogInfo.LogLevel.INFO, tag, log);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Prints a message without a throwable.
     *
     * @param level Log level info.
     * @param log   Log message.
     */
    public final void print(@NonNull LogInfo.LogLevel level, @NonNull String tag, @NonNull String log) {
        // A null throwable means the entry carries no exception.
        dispatch(level, tag, log, null);
    }

    public final void dispatch(@NonNull LogInfo.LogLevel level, @NonNull String tag, @NonNull String log, Throwable throwable) {
        if (isEnabled()) {
            LogInfo.Builder builder = new LogInfo.Builder(level, tag, log);
            Boolean   enabled = threadNameEnabled.get();
            // A Boolean is checked for null first because the ThreadLocal holds nothing unless
            // withThreadName was called on this thread.
            if (enabled != null && enabled) {
                builder.setThreadName(Thread.currentThread().getName());
            }
            String tempTag = LogPrinter.tag.get();
            if (!TextUtils.isEmpty(tempTag)) {
                builder.setTempTag(tempTag);
            }
            Integer depth = stackDepth.get();
            // The trace is only captured when a positive depth was requested; the depth goes to
            // the builder with the trimmed caller trace.
            if (depth != null && depth > 0) {
                builder.setStackTrace(getCallerStackTrace(), depth);
            }
            if (throwable != null) {
                builder.setThrowable(throwable);
            }
            engine.onLog(builder.build());
        }

        // Cleared outside the enabled check, so options set while logging is off do not leak into
        // a later call once it is back on.
        stackDepth.remove();
        LogPrinter.tag.remove();
        threadNameEnabled.remove();
    }

    public void debugDefault(String log) {
        print(LogInfo.LogLevel.DEBUG, "jdoe", log);
    }

}
