/*
 * Keeps plain string settings in the private "config" preferences file through one process-wide
 * instance made on first use; getInstance supplies the application's context itself.
 */
package com.seltalia.money.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltalia.money.WenshuApplication;

/**
 * Plain app settings, such as the cached public IP ("out_net_ip"). A missing value reads as "".
 */
public class ConfigPrefs {
    private static ConfigPrefs instance;
    private final SharedPreferences prefs;

    private ConfigPrefs(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that racing first calls build only one instance; later calls ignore their
     * context argument.
     */
    public static synchronized ConfigPrefs getInstanceWithContext(Context context) {
        if (instance == null) {
            instance = new ConfigPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public static ConfigPrefs getInstance() {
        return getInstanceWithContext(WenshuApplication.getContext());
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        prefs.edit().putString(key, value).apply();
    }
}
