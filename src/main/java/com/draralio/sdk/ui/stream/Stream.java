package com.draralio.sdk.ui.stream;

import com.draralio.sdk.ui.stream.feed.FeedStream;
import com.draralio.sdk.ui.stream.little.LittleStream;

/** The embeddable streams a host app can take. */
public interface Stream {
    LittleStream getCardStream();

    FeedStream getFeedStream();

    LittleStream getLittleStream();
}
