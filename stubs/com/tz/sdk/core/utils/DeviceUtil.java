/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): the device id (ANDROID_ID). */
package com.tz.sdk.core.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
