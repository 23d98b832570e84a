/*
 * Answers whether the device comes from one maker. Each check compares a fixed lowercase name,
 * ignoring case, with the manufacturer and then the brand field, and a match on either is enough.
 */
package app.device;

import android.os.Build;

/**
 * The phone's maker, from Build.MANUFACTURER or Build.BRAND.
 */
public final class BrandChecks {

    private BrandChecks() {
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isHonor() {
        return is("honor");
    }

    public static boolean isXiaomi() {
        // Two names count here, so a device that reports only redmi still passes.
        return is("xiaomi") || is("redmi");
    }

    private static boolean is(String brand) {
        // equalsIgnoreCase returns false for a null argument, so a missing field fails to match
        // instead of throwing.
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }
}
