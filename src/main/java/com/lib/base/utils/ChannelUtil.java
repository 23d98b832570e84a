package com.lib.base.utils;

import android.content.Context;

import com.seltalia.library.utils.CommonUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Reads the channel and keys from the manifest's meta-data, and formats coin amounts for display.
 */
public class ChannelUtil {

    /** The meta-data value under key, "" when it is missing. */
    public static String getMetaData(Context context, String key) {
        return CommonUtils.getAppMetaData(context, key);
    }

    /** A number with two decimals ("0.00"); text that is no number comes back as it is. */
    public static String formatString(String value) {
        return format(value, "0.00");
    }

    /** A coin count with thousands separators ("12,345"). */
    public static String formatCoin(String value) {
        return format(value, "#,##0");
    }

    private static String format(String value, String pattern) {
        try {
            return new DecimalFormat(pattern).format(new BigDecimal(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }
}
