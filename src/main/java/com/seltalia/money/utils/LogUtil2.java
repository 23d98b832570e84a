package com.seltalia.money.utils;

import android.util.Log;

/**
 * The app's one logger. Untagged lines go under "LogUtil2"; error lines keep the caller's tag.
 */
public final class LogUtil2 {
    private static final String TAG = "LogUtil2";

    private LogUtil2() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logTagged(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
