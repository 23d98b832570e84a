/*
 * Each getter reads one key of the "yl_data" file, and nothing in this class writes to it.
 */
package com.draralio.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.draralio.sdk.common.util.BaseApp;

/** Host URLs the server handed out earlier, kept in the SDK's preferences; null when none. */
public class DataPreference {

    private static String get(String key) {
        // Before BaseApp.set runs there is no Context, so every URL reads as null instead of
        // failing.
        if (BaseApp.get() == null) return null;
        SharedPreferences sp = BaseApp.get().getSharedPreferences("yl_data", Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    public static String getCommonUrl() {
        return get("common_url");
    }

    public static String getCommentUrl() {
        return get("comment_url");
    }

    public static String getStaticUrl() {
        return get("static_url");
    }

    public static String getCoreUrl() {
        return get("core_url");
    }

    public static String getAdUrl() {
        return get("ad_url");
    }

    public static String getReportUrl() {
        return get("report_url");
    }
}
