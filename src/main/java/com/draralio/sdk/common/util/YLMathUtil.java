package com.draralio.sdk.common.util;

import java.util.Locale;

public class YLMathUtil {

    /** A whole number: an optional minus sign and digits only. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+");
    }

    /** 12345 as "1.2w" (ten thousands), smaller numbers as they are. */
    public static String toRoundString(int n) {
        if (n < 10000) return String.valueOf(n);
        return String.format(Locale.US, "%.1fw", n / 10000f);
    }

    /** Seconds as mm:ss. */
    public static String secondTimeToString(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
