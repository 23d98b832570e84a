/*
 * Builds a single-item feed view. load creates a full-size RelativeLayout root once, places one
 * FeedItemHolder inside it, adds any given items to a DefaultStreamDataSource and binds the item
 * that the source reports back. into attaches that root to a host container, so load must run
 * before into. option forwards settings to the data source, and option and load return this so
 * calls can be chained.
 */
package com.draralio.sdk.ui.stream.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.stream.StreamCallback;
import com.draralio.sdk.ui.stream.StreamItem;
import com.draralio.sdk.ui.stream.StreamOption;
import com.draralio.sdk.ui.stream.model.DefaultStreamDataSource;
import com.draralio.sdk.ui.stream.model.StreamDataSource;

import java.util.List;

public final class FeedStreamImpl implements FeedStream {
    /**
     * Created with 0, whereas the two little-video streams construct theirs with 1.
     */
    private StreamDataSource<MediaInfo> dataSource;

    private StreamOption streamOption;
    private RelativeLayout rootLayout;
    private StreamItem<MediaInfo> itemHolder;

    public FeedStreamImpl() {
        if (dataSource == null) {
            dataSource = new DefaultStreamDataSource(0);
        }
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    @Override
    public void into(ViewGroup parent) {
        if (parent == null) {
            FSLogcat.e("YL_FeedStream", "parent must not be null");
            return;
        }

        if (rootLayout == null) {
            FSLogcat.e("YL_FeedStream", "should call load first");
            return;
        }

        // Android refuses to add a view that already has a parent, so the root is detached from
        // its previous container first; this lets the same stream move between hosts.
        if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeViewInLayout(rootLayout);
        }

        parent.addView(rootLayout);
    }

    @Override
    public FeedStream load(Context context) {
        return load(context, null);
    }

    @Override
    public FeedStream option(StreamOption op) {
        // The option is forwarded as given, including null; the card stream instead ignores null
        // and rebuilds its options.
        streamOption = op;
        if (dataSource != null) {
            dataSource.setOption(op);
        }

        return this;
    }

    @Override
    public FeedStream load(Context context, List<MediaInfo> datas) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        // The root and the holder are created only on the first load, so later loads reuse them
        // together with the context from that first call.
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(context);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (itemHolder == null) {
            itemHolder = new FeedItemHolder(context, rootLayout);
        }

        View itemView = itemHolder.getItemView();
        if (itemView != null) {
            // Clearing before re-adding keeps the item view as the root's only child when load is
            // called more than once.
            rootLayout.removeAllViewsInLayout();
            rootLayout.addView(itemView);
        }


        // The one-argument load passes null here.
        dataSource.addData(datas);

        dataSource.load(new StreamCallback<MediaInfo>() {
            @Override
            public void onLoaded(MediaInfo item, List<MediaInfo> datas) {
                // Only a non-null item is bound, and the loaded list is not passed on, because a
                // feed card shows a single item.
                if (item != null) {
                    itemHolder.onBindViewHolder(item, null);
                }
            }
        });

        return this;
    }
}
