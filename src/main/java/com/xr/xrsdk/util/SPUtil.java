/*
 * Wraps one private preferences file: put picks the typed setter from the value's class and writes
 * with apply, and get picks the typed getter from the default's class, so reads must pass a
 * default of the type that was stored.
 */
package com.xr.xrsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences; values keep their type (String, Integer, Boolean, Float, Long). */
public class SPUtil {
    private final SharedPreferences sp;

    public SPUtil(Context context) {
        sp = context.getSharedPreferences("xr_sdk", Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString, e.g. a Double 1.5 as "1.5"; null removes
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** The stored value, of the default's type; the default when absent. */
    public Object get(String key, Object defaultValue) {
        // A default of another type than the stored one makes SharedPreferences throw
        // ClassCastException, e.g. put(k, 5) then get(k, "0").
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
