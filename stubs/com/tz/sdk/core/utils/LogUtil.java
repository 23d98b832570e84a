/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): its logger, on android.util.Log. */
package com.tz.sdk.core.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String msg, boolean always) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, boolean always) {
        Log.e(tag, String.valueOf(msg));
    }
}
