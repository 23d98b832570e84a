package com.draralio.sdk.player.ylplayer;

/** PGC: 16:9 videos, fitted inside the anchor; UGC: vertical videos, filling it. */
public enum PlayerStyle {
    STYLE_PGC, STYLE_UGC
}
