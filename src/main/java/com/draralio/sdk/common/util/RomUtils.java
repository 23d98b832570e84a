/*
 * Checks the device maker string against one value, ignoring case.
 */
package com.draralio.sdk.common.util;

import android.os.Build;

public class RomUtils {
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
