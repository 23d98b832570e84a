/* Stand-in for the Pangle (CSJ) ad SDK com.bytedance.sdk.openadsdk 3.x: only the members the project calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager manager;

    private TTAdSdk() {
    }

    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        manager = new TTAdManager(config);
        return manager;
    }

    /** Null until init. */
    public static synchronized TTAdManager getAdManager() {
        return manager;
    }
}
