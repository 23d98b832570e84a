package com.xr.xrsdk.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the CSJ SDK once per process and hands out its manager. */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static synchronized void init(Context context, String appId, String appName) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).appName(appName).build());
            sInit = true;
        }
    }

    /** Throws until init has run; callers treat that as "no CSJ". */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
