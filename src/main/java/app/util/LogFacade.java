/*
 * Static front over one shared LogPrinter held in `logger`, so every call reaches the same printer
 * and output engine. Methods taking a Class use its simple name as the tag. Calling withThreadName
 * just before a log call on the same thread adds the thread name to that next entry only.
 */
package app.util;

public class LogFacade {

    public static LogPrinter logger = new LogPrinter();

    public static void debug(Class<?> klass, String message) {
        logger.debug(klass.getSimpleName(), message);
    }

    public static void debugWithTag(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void errorWithThrowable(Class<?> target, Throwable throwable, String format, Object... params) {
        logger.errorWithThrowable(target, throwable, format, params);
    }

    public static void errorWithTag(String tag, String message) {
        logger.error(tag, message);
    }

    public static void info(String tag, String message) {
        logger.info(tag, message);
    }

    public static Logger withThreadName(boolean enabled) {
        return logger.withThreadName(enabled);
    }

    public static void debugDefault(String log) {
        logger.debugDefault(log);
    }

}
