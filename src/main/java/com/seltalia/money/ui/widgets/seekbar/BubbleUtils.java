package com.seltalia.money.ui.widgets.seekbar;

import android.content.res.Resources;

public class BubbleUtils {

    /** dp to px with the screen density, rounded to the nearest pixel. */
    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
