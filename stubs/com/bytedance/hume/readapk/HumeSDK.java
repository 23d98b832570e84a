/*
 * Stand-in for the Hume channel reader (com.bytedance.hume.readapk): the channel is read from the APK's
 * signing block, which an app run on the JVM does not have, so the channel is always empty.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return "";
    }
}
