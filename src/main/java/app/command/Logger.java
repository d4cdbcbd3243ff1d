package app.command;

import android.util.Log;

/**
 * Logging for the sync SDK: static calls with a tag, over android.util.Log; untagged lines go under
 * {@link #TAG}. The app's injected logger is logging.Logger.
 */
public class Logger {

    public static final String TAG = "VZBSDK";

    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void log(String tag, String message, LogLevel level, Throwable throwable) {
        Log.println(Log.VERBOSE + level.ordinal(), tag, message + (throwable != null ? "\n" + Log.getStackTraceString(throwable) : ""));
    }

    public static void log(String message) {
        info(TAG, message);
    }
}
