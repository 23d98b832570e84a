/*
 * Builds the horizontal card strip view and follows the same load, into and option flow as the
 * feed stream. The difference is that it hosts a CardStreamHolder and passes the whole loaded list
 * to it, so every returned video becomes a card. option does not forward the caller's settings
 * directly; it rebuilds them with a minimum video count and fixed request and obtain modes.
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

public final class CardStreamImpl implements LittleStream {
    /**
     * Constructed with 1, the same value the little-video stream uses.
     */
    private StreamDataSource<MediaInfo> dataSource;

    private StreamOption streamOption;
    private RelativeLayout rootLayout;
    private StreamItem<MediaInfo> itemHolder;

    public CardStreamImpl() {
        if (dataSource == null) {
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
            // These errors are logged under the same tag the feed stream uses.
            FSLogcat.e("YL_FeedStream", "parent must not be null");
            return;
        }

        if (rootLayout == null) {
            FSLogcat.e("YL_FeedStream", "should call load first");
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
        // A null option is ignored, so any options set earlier on the data source stay in effect.
        if (op != null) {
            streamOption = buildOption(op);
            if (dataSource != null) {
                dataSource.setOption(streamOption);
            }
        }
        return this;
    }

    // Card stream always asks for at least four videos with fixed request and obtain modes
    private StreamOption buildOption(StreamOption streamOption) {
        // Only the count and the channel id are copied from the caller: a requested count of 2
        // becomes 4, while 10 stays 10.
        StreamOption option = new StreamOption.Builder()
                .videoNum(Math.max(streamOption.getNum(), 4))
                .channelId(streamOption.getChannel_id())
                .requestMode(2)
                .dataObtainMode(3)
                .build();

        return option;
    }

    @Override
    public LittleStream load(Context context, List<MediaInfo> datas) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        if (rootLayout == null) {
            rootLayout = new RelativeLayout(context);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The holder is created once and then reused, so repeated loads refill the same strip.
        if (itemHolder == null) {
            itemHolder = new CardStreamHolder(context, rootLayout);
        }

        View itemView = itemHolder.getItemView();
        if (itemView != null) {
            // Clearing before re-adding keeps the strip as the root's only child.
            rootLayout.removeAllViewsInLayout();
            rootLayout.addView(itemView);
        }


        // The one-argument load passes null here.
        dataSource.addData(datas);

        dataSource.load(new StreamCallback<MediaInfo>() {
            @Override
            public void onLoaded(MediaInfo item, List<MediaInfo> datas) {
                // The whole loaded list goes to the holder, which replaces its cards with it; the
                // item must still be non-null for the bind to happen, even though the holder only
                // uses the list.
                if (item != null) {
                    itemHolder.onBindViewHolder(item, datas);
                }
            }
        });

        return this;
    }
}
