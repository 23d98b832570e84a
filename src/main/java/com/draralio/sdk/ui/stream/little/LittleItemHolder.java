/*
 * Shows one portrait little-video tile with a cover and a title, resized after layout to the
 * parent's width at 9:16, and opens YLLittleVideoActivity for that single video when tapped. The
 * constructor schedules the resize, initView finds the child views, and bindData stores the item
 * in data so the click handler can use it.
 */
package com.draralio.sdk.ui.stream.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.stream.StreamItem;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LittleItemHolder extends BaseViewHolder implements StreamItem {
    private ImageView coverView;
    private TextView titleView;

    public LittleItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_little_stream_item);
        // Without a parent, no resize is scheduled and the tile keeps its inflated size.
        if (parent != null) {
            // Posting delays the width read until the parent has been laid out; before layout,
            // getWidth would return 0.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    int width = parent.getWidth();
                    ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                    lp.width = width;
                    // Integer arithmetic: a parent 720 px wide gives 720 * 16 / 9 = 1280 px of
                    // height.
                    lp.height = width * 16/9;
                    itemView.setLayoutParams(lp);
                }
            });
        }
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.little_video_cover);
        titleView = itemView.findViewById(R.id.little_title);
    }

    @Override
    public void onBindViewHolder(Object item, List list) {
        bindData((MediaInfo) item, list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (data != null) {
            // The player gets a list holding only the tapped video, whereas the card strip passes
            // its whole list.
            List mediaInfoList = new ArrayList<>();
            mediaInfoList.add(data);
            YLLittleVideoActivity.start(v.getContext(), mediaInfoList);
        }
    }

    public void bindData(MediaInfo item, List payloads) {
        // Stored for onClick; the payloads list is ignored.
        data = item;
        ImageLoader.loadWithDefault(coverView, item.getImage(), R.drawable.yl_little_bg);
        titleView.setText(item.getTitle());
    }
}
