/*
 * Reads the stored config string straight from private shared preferences, returning an empty
 * string when none is stored, and writes it back through PreferenceUtil under the same file and
 * key.
 */
package com.draralio.sdk.ylad.util;

import android.content.Context;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.PreferenceUtil;

/** The last ad config reply (JSON), kept in the preference yl_ad_conf/ad_conf. */
public class AdConfigCache {
    private static final String FILE = "yl_ad_conf";
    private static final String KEY = "ad_conf";

    public static String getConfig() {
        return BaseApp.get().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void saveConfig(String json) {
        PreferenceUtil.putAsy(FILE, KEY, json);
    }
}
