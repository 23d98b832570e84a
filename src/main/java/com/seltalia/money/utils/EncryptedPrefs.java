/*
 * Keeps the user's session values in the private "user_cache" preferences file, passing each one
 * through PrefCipher on write and read. One key, derived once from the package name, is used
 * throughout. A single lazily made instance serves the whole process.
 */
package com.seltalia.money.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltalia.money.utils.crypto.Md5Util;
import com.seltalia.money.utils.crypto.PrefCipher;

/**
 * The user's session store: each value is kept 3DES-encrypted (PrefCipher) under a key made from
 * the package name. A missing value reads as "".
 */
public class EncryptedPrefs {
    private static EncryptedPrefs instance;
    private final SharedPreferences prefs;
    private final String key;

    private EncryptedPrefs(Context context) {
        prefs = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
        // The first 24 hex characters of the package name's MD5 form the key, so the key is the
        // same on every launch and stored values stay readable.
        key = Md5Util.md5(context.getPackageName()).substring(0, 24);
    }

    public static synchronized EncryptedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new EncryptedPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String name) {
        return PrefCipher.decrypt(prefs.getString(name, ""), key);
    }

    public void putString(String name, String value) {
        prefs.edit().putString(name, PrefCipher.encrypt(value, key)).apply();
    }

    /**
     * Booleans are stored as the encrypted text "true" or "false"; read them back with getString.
     */
    public void putBoolean(String name, boolean value) {
        putString(name, String.valueOf(value));
    }

    /**
     * Removal works on the stored name directly, with no cipher step.
     */
    public void remove(String name) {
        prefs.edit().remove(name).apply();
    }
}
