/*
 * Builds a single little-video tile. load creates a full-size RelativeLayout root once, places one
 * LittleItemHolder inside it, adds any given items to a DefaultStreamDataSource and binds the item
 * the source reports. into attaches that root to a host container, so load must run before into.
 * option passes settings to the data source unchanged, and each of these methods returns this so
 * calls can be chained.
 */
package com.draralio.sdk.ui.stream.little;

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

public final class LittleStreamImpl implements LittleStream {
    private StreamDataSource<MediaInfo> dataSource;

    private StreamOption streamOption;
    private RelativeLayout rootLayout;
    private StreamItem<MediaInfo> itemHolder;

    public LittleStreamImpl() {
        if (dataSource == null) {
            // Constructed with 1, the same value the card stream uses, while the feed stream uses
            // 0.
            dataSource = new DefaultStreamDataSource(1);
        }
    }

    @Override
    public View getView() {
        return rootLayout;
    }

    @Override
    public void into(ViewGroup parent) {
        if (parent == null) {
            FSLogcat.e("YL_LittleStream", "parent must not be null");
            return;
        }

        if (rootLayout == null) {
            FSLogcat.e("YL_LittleStream", "should call load first");
            return;
        }

        // The root is detached from any earlier container first, because Android will not add a
        // view that already has a parent.
        if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeViewInLayout(rootLayout);
        }

        parent.addView(rootLayout);
    }

    @Override
    public LittleStream load(Context context) {
        return load(context, null);
    }

    @Override
    public LittleStream option(StreamOption op) {
        // The option is passed on as given, including null, with none of the rewriting the card
        // stream applies.
        streamOption = op;
        if (dataSource != null) {
            dataSource.setOption(op);
        }

        return this;
    }

    @Override
    public LittleStream load(Context context, List<MediaInfo> datas) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        // The root and the holder are created only on the first load, so later calls reuse them
        // together with the first context.
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(context);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (itemHolder == null) {
            itemHolder = new LittleItemHolder(context, rootLayout);
        }

        View itemView = itemHolder.getItemView();
        if (itemView != null) {
            // Clearing before re-adding keeps the tile as the root's only child across repeated
            // loads.
            rootLayout.removeAllViewsInLayout();
            rootLayout.addView(itemView);
        }


        // The one-argument load passes null here.
        dataSource.addData(datas);

        dataSource.load(new StreamCallback<MediaInfo>() {
            @Override
            public void onLoaded(MediaInfo item, List<MediaInfo> datas) {
                // Only the reported item is bound, with null payloads, because the tile shows a
                // single video.
                if (item != null) {
                    itemHolder.onBindViewHolder(item, null);
                }
            }
        });

        return this;
    }
}
