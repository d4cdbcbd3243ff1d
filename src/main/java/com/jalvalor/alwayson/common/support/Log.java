package com.jalvalor.alwayson.common.support;

/**
 * Static logging for this version of the app: one tag, over android.util.Log. A null message
 * (such as a missing exception message) is logged as "null".
 */
public final class Log {
    private static final String TAG = "alwayson";

    private Log() { }

    public static void debug(String message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        android.util.Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        android.util.Log.e(TAG, String.valueOf(message));
    }
}
