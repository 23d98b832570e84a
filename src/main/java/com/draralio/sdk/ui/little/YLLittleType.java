package com.draralio.sdk.ui.little;

/** Where a little-video page takes its videos from. */
public enum YLLittleType {
    UGC, ALBUM, CP, SEARCH, RELATE, KS
}
