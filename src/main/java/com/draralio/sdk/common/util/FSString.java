package com.draralio.sdk.common.util;

import android.text.TextUtils;

public class FSString {

    /** A usable value: not empty and not the text "null". */
    public static boolean legal(String s) {
        return !TextUtils.isEmpty(s) && !"null".equalsIgnoreCase(s.trim());
    }
}
