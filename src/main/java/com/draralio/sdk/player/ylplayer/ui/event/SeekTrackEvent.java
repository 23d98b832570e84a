package com.draralio.sdk.player.ylplayer.ui.event;

/** Posted when the user starts (true) and ends (false) dragging a player's seek bar. */
public class SeekTrackEvent {

    private final boolean tracking;

    public SeekTrackEvent(boolean tracking) {
        this.tracking = tracking;
    }

    public boolean isTracking() {
        return tracking;
    }
}
