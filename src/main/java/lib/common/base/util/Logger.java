/*
 * Thin wrappers over android.util.Log that never hand Log a null message.
 */
package lib.common.base.util;

import android.util.Log;

/**
 * Tagged logging at three levels.
 */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        // msg is typed String, so valueOf(Object) runs and a null msg becomes the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
