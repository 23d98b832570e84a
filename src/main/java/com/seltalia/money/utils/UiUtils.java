/*
 * Reads display widths. getUsableWidthDp divides pixels by density, using metrics captured when
 * the instance is made. getScreenWidth reads pixels directly.
 */
package com.seltalia.money.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes.
 */
public final class UiUtils {
    private final DisplayMetrics metrics;

    private UiUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static UiUtils getInstance(Context context) {
        // Each call builds a new instance, so its metrics are current.
        return new UiUtils(context);
    }

    /** Screen width in dp. */
    public int getUsableWidthDp() {
        // Truncated: 1080 px at density 2.75 is 392.7, which gives 392.
        return (int) (metrics.widthPixels / metrics.density);
    }

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
