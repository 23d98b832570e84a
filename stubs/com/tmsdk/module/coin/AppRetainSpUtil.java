/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): the retain records' preferences. */
package com.tmsdk.module.coin;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppRetainSpUtil {
    private static Context context;

    private AppRetainSpUtil() {
    }

    public static synchronized void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** Installed apps' records, by package name. */
    public static SharedPreferences getISharePreferenceImp() {
        return context.getSharedPreferences("tms_app_retain_installed", Context.MODE_PRIVATE);
    }

    /** Downloaded apps' records, by package name. */
    static SharedPreferences getDownloadPreference() {
        return context.getSharedPreferences("tms_app_retain_downloaded", Context.MODE_PRIVATE);
    }
}
