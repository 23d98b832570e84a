/*
 * Carries the video whose like state changed; the video is fixed when the event is built.
 */
package com.draralio.sdk.ui.little.cache;

import com.draralio.sdk.data.entity.MediaInfo;

/** A video's like state changed. */
public class LikeChangeEvent {

    private final MediaInfo mediaInfo;

    public LikeChangeEvent(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
