package com.draralio.sdk.player.utils;

import java.util.Locale;

public class TimeUtil {

    /** ms as mm:ss, or h:mm:ss from an hour on. */
    public static String convertTime(int ms) {
        int s = Math.max(0, ms) / 1000;
        if (s >= 3600) return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
