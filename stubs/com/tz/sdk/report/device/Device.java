/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): the device facts its requests carry. */
package com.tz.sdk.report.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.UUID;

public final class Device {
    private static Device instance;
    private final Context context;
    private String uuid;

    private Device(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Device get(Context context) {
        if (instance == null) {
            instance = new Device(context);
        }
        return instance;
    }

    public String getSdk() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** A random id made once and kept in the SDK's preferences. */
    public synchronized String getUuid() {
        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences("tz_device", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getSystem() {
        return Build.VERSION.RELEASE;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }
}
