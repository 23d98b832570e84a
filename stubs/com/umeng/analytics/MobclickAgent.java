/* Stand-in for Umeng analytics (com.umeng.analytics): events and page views go to UMConfigure's record. */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * Calls here only log a line via UMConfigure.record, after init with logging on, unlike Umeng,
 * which uploads events whatever setLogEnabled says.
 */
public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        UMConfigure.record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        UMConfigure.record("event " + eventId + " " + map);
    }

    public static void onPageStart(String page) {
        UMConfigure.record("page start " + page);
    }

    public static void onPageEnd(String page) {
        UMConfigure.record("page end " + page);
    }

    public static void onResume(Context context) {
        if (pageMode != PageMode.LEGACY_MANUAL) {
            UMConfigure.record("resume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (pageMode != PageMode.LEGACY_MANUAL) {
            UMConfigure.record("pause " + context.getClass().getSimpleName());
        }
    }
}
