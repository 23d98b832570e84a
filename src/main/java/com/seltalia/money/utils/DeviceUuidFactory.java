/*
 * Gives this install one UUID that lasts across launches. The first constructor call in the
 * process reads the UUID from the "device_id" preferences, or derives and saves it when none is
 * stored. Later instances reuse the static value.
 */
package com.seltalia.money.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.seltalia.money.WenshuApplication;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id of this install: made once from ANDROID_ID (a random one when that is missing or the
 * well-known emulator value) and kept in the prefs.
 */
public class DeviceUuidFactory {
    private static final String PREFS = "device_id";
    private static final String KEY = "device_uuid";
    private static UUID uuid;

    public DeviceUuidFactory() {
        // The class lock makes concurrent first constructions compute and save only one UUID.
        synchronized (DeviceUuidFactory.class) {
            if (uuid == null) {
                Context context = WenshuApplication.getContext();
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String saved = prefs.getString(KEY, null);
                if (saved != null) {
                    // UUID.fromString throws IllegalArgumentException if the saved text is not in
                    // UUID form.
                    uuid = UUID.fromString(saved);
                } else {
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // A name-based (version 3) UUID from the ANDROID_ID bytes is the same each
                    // time for the same ID. An empty ID or the one rejected value gets a random
                    // UUID instead, so such devices don't share a UUID.
                    uuid = TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)
                            ? UUID.randomUUID()
                            : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                    prefs.edit().putString(KEY, uuid.toString()).apply();
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }

    public String getUuid() {
        return uuid.toString();
    }
}
