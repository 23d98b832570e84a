package com.draralio.sdk.common.util;

public class YLMathUtil {

    /** A whole number: an optional minus sign and digits only. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+");
    }
}
