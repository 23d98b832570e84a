package com.draralio.sdk.player.ylplayer;

/** RESUME is the playing state. */
public enum PlayerState {
    PAUSE, RESUME, STOP, RESET, PREPARING, COMPLETE, ERROR, RELEASE
}
