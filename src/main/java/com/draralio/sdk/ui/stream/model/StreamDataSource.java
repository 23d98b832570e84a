/*
 * Feeds a stream: it takes the stream's option and extra items, and delivers the picked item
 * through a callback.
 */
package com.draralio.sdk.ui.stream.model;

import com.draralio.sdk.ui.stream.StreamCallback;
import com.draralio.sdk.ui.stream.StreamOption;

import java.util.List;

public interface StreamDataSource<T> {
    void load(StreamCallback<T> callback);

    void setOption(StreamOption option);

    void addData(List<T> data);
}
