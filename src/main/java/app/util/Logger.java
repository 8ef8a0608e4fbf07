/*
 * Declares a single formatted logging call that also takes a throwable.
 */
package app.util;

public interface Logger {
    void log(String log, Throwable throwable, String format, Object... params);
}
