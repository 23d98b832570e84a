/*
 * Screen sizes and dp/px conversions taken from the system display metrics rather than from an app
 * context.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class FSScreen {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5 + 0.5, which
     * gives 28 px.
     */
    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the platform status bar dimen by name and gives 0 when that resource is
        // missing.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Height of the app's window area. */
    public static int getAppHeight(Context context) {
        // Uses the given context's resources, which can differ from the system metrics the other
        // methods read.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
