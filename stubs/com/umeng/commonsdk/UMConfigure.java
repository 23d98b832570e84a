/*
 * Stand-in for Umeng analytics (com.umeng.commonsdk). preInit keeps the app key and channel; init starts
 * the session that MobclickAgent records into (there is no analytics server: events go to the log).
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static String appKey;
    static String channel;
    private static boolean initialized;
    private static boolean logEnabled;

    private UMConfigure() {
    }

    public static void preInit(Context context, String key, String ch) {
        appKey = key;
        channel = ch;
    }

    public static void init(Context context, String key, String ch, int deviceType, String pushSecret) {
        preInit(context, key, ch);
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Records one analytics line if init has run. */
    public static void record(String what) {
        if (initialized && logEnabled) {
            Log.d("UMeng", channel + " " + what);
        }
    }
}
