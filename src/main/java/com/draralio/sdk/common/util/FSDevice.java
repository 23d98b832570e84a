package com.draralio.sdk.common.util;

import android.content.Context;

/**
 * Device switches of the feed's refresh hint, kept in the SDK's "yl_device" preferences (as
 * PreferenceUtil writes them, "1" = on): whether the hint shows, and whether it may say the
 * content was picked for the user. Both are off until set.
 */
public class FSDevice {

    public static boolean isHintEnable() {
        return "1".equals(value("hint"));
    }

    public static boolean isSensitiveEnable() {
        return "1".equals(value("sensitive"));
    }

    private static String value(String key) {
        return BaseApp.get() == null ? null
                : BaseApp.get().getSharedPreferences("yl_device", Context.MODE_PRIVATE).getString(key, null);
    }
}
