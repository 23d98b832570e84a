package com.xr.sharesdk.util;

import com.tencent.smtt.sdk.WebSettings;
import com.xr.xrsdk.util.WebSettingUtil;

public class WebSettingsConfigurator {

    /** The same page settings as the news SDK's pages. */
    public static void configure(WebSettings settings, String cacheDir) {
        WebSettingUtil.setSetting(settings, cacheDir);
    }
}
