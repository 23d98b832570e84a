package com.xr.xrsdk.util;

import com.tencent.smtt.sdk.WebSettings;

public class WebSettingUtil {

    /** JavaScript, DOM storage and caching for the SDK's H5 pages; the app cache only with a cache dir. */
    public static void setSetting(WebSettings settings, String cacheDir) {
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (cacheDir != null) {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(cacheDir);
        }
    }
}
