package com.draralio.sdk.common.util;

import android.content.Context;

public class PreferenceUtil {

    /** Writes a string preference without waiting for the disk. */
    public static void putAsy(String file, String key, String value) {
        BaseApp.get().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
