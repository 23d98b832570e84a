/*
 * Stand-in for GroMore (com.bytedance.msdk): initialize keeps the config; the mediation config counts as
 * loaded once an app id is set, and the callbacks registered before that are told on the main thread.
 */
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class TTMediationAdSdk {
    private static TTAdConfig config;
    private static final List<TTSettingConfigCallback> callbacks = new ArrayList<>();

    private TTMediationAdSdk() {
    }

    public static void initialize(Context context, TTAdConfig adConfig) {
        config = adConfig;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!configLoadSuccess()) {
                return;
            }
            List<TTSettingConfigCallback> waiting;
            synchronized (callbacks) {
                waiting = new ArrayList<>(callbacks);
            }
            for (TTSettingConfigCallback callback : waiting) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return config != null && !TextUtils.isEmpty(config.getAppId());
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }
}
