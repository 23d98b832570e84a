/*
 * Fills a related-video row from one video on each bind; the views are looked up once in initView
 * and reused across binds.
 */
package com.draralio.sdk.ui.video.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/** A related video: cover, title and length. */
public class RelatedVideoHolder extends BaseViewHolder<MediaInfo> {

    private ImageView coverView;
    private TextView titleView;
    private TextView durationView;

    public RelatedVideoHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_related_video);
    }

    @Override
    protected void initView() {
        // Looked up once here; onBindViewHolder relies on them being found.
        coverView = itemView.findViewById(R.id.iv_media_cover);
        titleView = itemView.findViewById(R.id.tv_media_title);
        durationView = itemView.findViewById(R.id.tv_media_video_time);
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List payloads) {
        titleView.setText(data.getTitle());
        // The duration is shown as FSString formats it, not as the raw value from the video.
        durationView.setText(FSString.formatDuration(data.getDuration()));
        // The placeholder shows while the cover loads and also replaces it if loading fails.
        ImageLoader.loadWithDefault(coverView, data.getImage(), R.drawable.yl_ui_bg_video_place_holder);
    }
}
