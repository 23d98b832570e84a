package com.seltalia.money.utils;

import android.content.Context;

import java.math.BigDecimal;

/**
 * dp to px, and coins to yuan (10000 coins make one yuan).
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Coins as yuan with two decimals, cut off rather than rounded up. */
    public static String toScale(int coin) {
        return new BigDecimal(coin).divide(new BigDecimal("10000")).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }
}
