package com.draralio.sdk.ylad;

public final class BuildConfig {
    /** 2 turns the ad config off: refreshAdConfig then blanks the stored config instead of fetching. */
    public static final int PATTERN = 1;
}
