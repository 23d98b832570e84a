/*
 * Lazily creates and caches one card stream, one feed stream and one little-video stream per
 * manager, so repeated getter calls on the same manager return the same instance. Each call to
 * create() returns a new manager with an empty cache, so streams are shared only through a single
 * manager object.
 */
package com.draralio.sdk.ui.stream;

import com.draralio.sdk.ui.stream.feed.FeedStream;
import com.draralio.sdk.ui.stream.feed.FeedStreamImpl;
import com.draralio.sdk.ui.stream.little.CardStreamImpl;
import com.draralio.sdk.ui.stream.little.LittleStream;
import com.draralio.sdk.ui.stream.little.LittleStreamImpl;

public class StreamManager implements Stream {
    private LittleStream littleStream;
    private FeedStream feedStream;
    private LittleStream cardStream;

    public static StreamManager create() {
        return new StreamManager();
    }

    @Override
    public LittleStream getCardStream() {
        // The card stream is exposed through the same LittleStream interface as the little stream,
        // but it is backed by the horizontal card implementation.
        if (cardStream == null) {
            cardStream = new CardStreamImpl();
        }
        return cardStream;
    }

    @Override
    public FeedStream getFeedStream() {
        if (feedStream == null) {
            feedStream = new FeedStreamImpl();
        }
        return feedStream;
    }

    @Override
    public LittleStream getLittleStream() {
        if (littleStream == null) {
            littleStream = new LittleStreamImpl();
        }
        return littleStream;
    }
}
