/*
 * Supplies media items for a stream. It keeps every item it has received in one growing list and
 * hands that list to a callback, together with an ordered view from an order policy. load delivers
 * the list directly when it holds items and otherwise asks the feed request for more. The
 * asynchronous result is appended and delivered the same way. setOption supplies the request size,
 * the channel and the modes that choose the ordering.
 */
package com.draralio.sdk.ui.stream.model;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.ui.stream.StreamCallback;
import com.draralio.sdk.ui.stream.StreamOption;

import java.util.LinkedList;
import java.util.List;

public final class DefaultStreamDataSource implements StreamDataSource<MediaInfo> {

    private LinkedList<MediaInfo> cache = new LinkedList<>();
    private OrderPolicy<MediaInfo> policy;
    /**
     * These default modes apply until setOption supplies an option; a null option leaves them
     * unchanged.
     */
    private int refreshMode = 2;
    private int dataObtainMode = 3;
    private int feedId = 0;
    /**
     * Holds the last option passed to setOption, which requestFeed reads for the page size and
     * channel id; it may be null.
     */
    private StreamOption cache2;

    public DefaultStreamDataSource(int feedId) {
        this.feedId = feedId;
    }

    private void applyOption(StreamOption option) {
        if (option == null) return;
        refreshMode = option.getRefreshMode();
        dataObtainMode = option.getDataObtainMode();
    }

    @Override
    public void load(final StreamCallback<MediaInfo> callback) {
        if (cache != null && !cache.isEmpty()) {
            deliver(refreshMode, dataObtainMode, cache, callback);
        } else {
            requestFeed(callback);
        }
    }


    public void requestFeed(final StreamCallback<MediaInfo> callback) {
        // Without an option the request asks for one item with a null channel id. With one, the
        // channel id is its number turned into a string, so 12 becomes "12".
        int limit = 1;
        String channelId = null;
        if (null != cache2) {
            limit = cache2.getNum();
            channelId = cache2.getChannel_id() + "";
        }
        IYLDataRequest.REQUEST.getSubFeed(feedId, limit, channelId, new YLCallBack() {
            @Override
            public void onSuccess(BaseEntity response) {
                handleList((MediaList) response);
            }

            @Override
            public void onSuccess(Object object) {
                handleList((MediaList) object);
            }

            void handleList(MediaList response) {
                // A null or empty response delivers nothing, so the callback is not invoked in
                // that case.
                if (null != response && null != response.getData() && !response.getData().isEmpty()){
                    cache.addAll(response.getData());
                    deliver(refreshMode, dataObtainMode, cache, callback);
                }
            }

            @Override
            public void onError(int code, String msg, String action) {

            }
        });
    }


    @Override
    public void setOption(StreamOption option) {
        this.cache2 = option;
        applyOption(option);
    }

    @Override
    public void addData(List<MediaInfo> data) {
        if (data == null) return;
        cache.addAll(data);
    }

    private void deliver(int refreshMode, int dataMode, LinkedList<MediaInfo> stepData, StreamCallback<MediaInfo> callback) {
        // The policy is built on the first delivery and then reused, so a later setOption that
        // changes the data mode does not replace it.
        if (policy == null) {
            policy = createPolicy(dataMode);
        }
        // The callback receives both the ordered result and the full backing list.
        callback.onLoaded(policy.order(stepData, refreshMode), stepData);
    }

    private OrderPolicy<MediaInfo> createPolicy(int dataObtainMode) {
        // Mode 4 reverses, mode 5 shuffles, and any other value, including the default 3, uses the
        // default order.
        switch (dataObtainMode) {
            case 4:
                return new ReversedOrderPolicy<>();
            case 5:
                return new ShuffledOrderPolicy<>();
        }
        return new DefaultOrderPolicy<>();
    }
}
