/*
 * Contract for a single-video stream: option and load return the stream itself for chaining, and
 * the view is taken with getView or added to a parent with into.
 */
package com.draralio.sdk.ui.stream.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.stream.StreamOption;

import java.util.List;

/** One 16:9 video card that opens the video page. */
public interface FeedStream {
    View getView();

    void into(ViewGroup parent);

    FeedStream load(Context context);

    FeedStream load(Context context, List<MediaInfo> datas);

    FeedStream option(StreamOption op);
}
