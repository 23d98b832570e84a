/*
 * Stores flags, ints and strings under string keys in one private preferences file. It is reached
 * through the eagerly built instance. Each access looks up the file through the application
 * context. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.seltalia.money.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltalia.money.WenshuApplication;

/**
 * App-wide flags and server ad-unit ids, one preferences file.
 */
public class AccountPreferenceStore {
    public static final AccountPreferenceStore instance = new AccountPreferenceStore();

    private AccountPreferenceStore() {
    }

    public static AccountPreferenceStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return WenshuApplication.getContext().getSharedPreferences("account_store", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        // The default is returned when the key is absent.
        return prefs().getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // Each put uses its own editor and apply.
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
