/*
 * Shows one media item as a feed card with its title, cover image and formatted duration, and
 * opens VideoActivity for the bound item when tapped. initView looks up the child views and
 * schedules a resize to the parent's width. onBindViewHolder casts the item and passes it to
 * bindData, which stores it in data for the click handler.
 */
package com.draralio.sdk.ui.stream.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.stream.StreamItem;
import com.draralio.sdk.ui.video.VideoActivity;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class FeedItemHolder extends BaseViewHolder implements StreamItem {

    private TextView titleView;
    private ImageView coverView;
    private TextView durationView;
    private TextView playCountView;
    private View divideView;
    private ViewGroup parentGroup;

    public FeedItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_feed_stream_item);
        // The posted sizing runnable reads this field when it runs, not when it is posted.
        parentGroup = parent;
    }

    @Override
    protected void initView() {
        titleView = itemView.findViewById(R.id.tv_media_title);
        coverView = itemView.findViewById(R.id.iv_media_cover);
        durationView = itemView.findViewById(R.id.tv_media_video_time);
        playCountView = itemView.findViewById(R.id.tv_media_play_count);
        divideView = itemView.findViewById(R.id.v_play_count_divide);
        // The divider and play count are hidden here, and bindData never makes them visible again.
        divideView.setVisibility(View.GONE);
        playCountView.setVisibility(View.GONE);
        // Size the item and cover to the parent's width at a 16:9 ratio once laid out
        itemView.post(new Runnable() {
            @Override
            public void run() {
                // With no parent the item keeps whatever size the inflated layout gave it.
                if (parentGroup != null) {
                    ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                    lp.width = parentGroup.getWidth();
                    // Integer arithmetic truncates the result: a parent 1080 px wide gives 1080 *
                    // 9 / 16 = 607 px of height.
                    lp.height = lp.width * 9 / 16;
                    itemView.setLayoutParams(lp);

                    ViewGroup.LayoutParams cover = coverView.getLayoutParams();
                    cover.width = parentGroup.getWidth();
                    cover.height = cover.width * 9 / 16;
                    coverView.setLayoutParams(cover);
                }
            }
        });

    }

    @Override
    public void onBindViewHolder(Object item, List list) {
        // Any item that is not a MediaInfo makes this cast throw ClassCastException.
        bindData((MediaInfo) item, list);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // data is set only by bindData, so a tap before binding does nothing beyond the base
        // handling.
        if (data != null) {
            VideoActivity.start(v.getContext(), (MediaInfo) data);
        }
    }

    public void bindData(MediaInfo item, List payloads) {
        // The item is stored so onClick can launch the player for it; the payloads list is
        // ignored.
        data = item;
        titleView.setText(item.getTitle());
        ImageLoader.loadWithDefault(coverView, item.getImage(), R.drawable.yl_ui_bg_video_place_holder);
        durationView.setText(FSString.formatDuration(item.getDuration()));
    }
}
