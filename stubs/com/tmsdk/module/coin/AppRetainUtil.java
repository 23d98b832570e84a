/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): writes the retain records as JSON. */
package com.tmsdk.module.coin;

import com.google.gson.Gson;

public final class AppRetainUtil {
    private static final Gson GSON = new Gson();

    private AppRetainUtil() {
    }

    public static void putDownloadAppToSp(String packageName, AppRetainModel model) {
        AppRetainSpUtil.getDownloadPreference().edit().putString(packageName, GSON.toJson(model)).apply();
    }

    public static void putInstalledAppToSp(String packageName, AppRetainModel model) {
        AppRetainSpUtil.getISharePreferenceImp().edit().putString(packageName, GSON.toJson(model)).apply();
    }
}
