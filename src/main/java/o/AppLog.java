package o;

import android.util.Log;

/**
 * Class that wraps Log.[x] statements. The level-specific methods are no-ops; only the wtf
 * methods write to the log.
 */
public final class AppLog {

    /**
     * VERBOSE in debug builds and WARN otherwise. Both are at or below ERROR, so the wtf checks
     * pass for either build.
     */
    private static int LOG_LEVEL = BuildFlags.debug ? Log.VERBOSE : Log.WARN;


    public static void trace() {
    }

    public static void verbose() {
    }

    public static void info(String message) {
    }

    public static void debug(String message) {
    }

    public static void warning() {
    }

    public static void fatal() {
    }

    public static void notice() {
    }

    public static void clear() {
    }

    public static void dump() {
    }

    public static void reset() {
    }

    public static void wtf(String tag, String message) {
        if (LOG_LEVEL <= Log.ERROR) {
            Log.wtf(tag, message);
        }
    }

    /**
     * Same level check as the two-argument form, but it also logs the throwable.
     */
    public static void wtf(String tag, String message, Throwable throwable) {
        if (LOG_LEVEL <= Log.ERROR) {
            Log.wtf(tag, message, throwable);
        }
    }

    public static void warn(String message) {
        warn("AppLog", message);
    }

    public static void warn(String tag, String message) {
        if (LOG_LEVEL <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    public static void error(String message) {
        error("AppLog", message, null);
    }

    public static void error(Throwable throwable) {
        error("AppLog", String.valueOf(throwable.getMessage()), throwable);
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (LOG_LEVEL <= Log.ERROR) {
            Log.e(tag, message, throwable);
        }
    }

    public static void logThrowable(Throwable throwable, String message) {
        error("AppLog", message, throwable);
    }

    public static void log(String message) {
        warn("AppLog", message);
    }

    public static void log(Throwable throwable) {
        error(throwable);
    }

    public static void log(Throwable throwable, String message) {
        logThrowable(throwable, message);
    }
}
