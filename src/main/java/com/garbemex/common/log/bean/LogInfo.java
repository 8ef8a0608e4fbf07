/*
 * Builder takes the three required fields in its constructor and the optional ones through chained
 * setters. build passes the builder to the LogInfo constructor, which copies every field into its
 * final fields. Optional fields that are never set stay null.
 */
package com.garbemex.common.log.bean;

/**
 * One log record handed to a LogListener; built with LogInfo.Builder.
 */
public class LogInfo {
    public final LogLevel level;
    public final String tag;
    public final String message;
    public final String tempTag;
    public final String threadName;
    public final StackTraceElement[] stackTrace;
    public final Throwable throwable;

    /**
     * Copies the builder's fields at this moment. The stack-trace array and the throwable are
     * shared as references, not copied, so records built from the same builder share them.
     */
    public LogInfo(Builder builder) {
        level = builder.level;
        tag = builder.tag;
        message = builder.message;
        tempTag = builder.tempTag;
        threadName = builder.threadName;
        stackTrace = builder.stackTrace;
        throwable = builder.throwable;
    }

    public enum LogLevel {
        DEBUG,
        INFO,
        ERROR
    }

    public static class Builder {
        public final LogLevel level;
        public final String tag;
        public final String message;
        public String tempTag;
        public String threadName;
        public StackTraceElement[] stackTrace;
        public Throwable throwable;

        public Builder(LogLevel level, String tag, String message) {
            this.level = level;
            this.tag = tag;
            this.message = message;
        }

        public Builder setTempTag(String tempTag) {
            this.tempTag = tempTag;
            return this;
        }

        public Builder setThreadName(String threadName) {
            this.threadName = threadName;
            return this;
        }

        /**
         * Keeps at most depth frames of the caller stack.
         */
        public Builder setStackTrace(StackTraceElement[] stackTrace, Integer depth) {
            // Trims only when a depth is given and is below the frame count. Example: with 12
            // frames, a depth of 5 keeps frames 0 to 4, while a depth of 20 or null keeps the same
            // 12-frame array as given. A negative depth makes the array allocation throw.
            if (stackTrace != null && depth != null && depth < stackTrace.length) {
                StackTraceElement[] frames = new StackTraceElement[depth];
                System.arraycopy(stackTrace, 0, frames, 0, depth);
                this.stackTrace = frames;
            } else {
                this.stackTrace = stackTrace;
            }
            return this;
        }

        public Builder setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public LogInfo build() {
            return new LogInfo(this);
        }
    }
}
