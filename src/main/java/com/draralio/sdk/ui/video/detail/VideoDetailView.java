package com.draralio.sdk.ui.video.detail;

/** The detail page as a host sees it: its player can be paused and resumed. */
public interface VideoDetailView {
    void pausePlayer();

    void resumePlayer();
}
