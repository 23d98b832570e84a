/*
 * Binds one MediaInfo into a hybrid-feed row whose layout the subclass passes up through the
 * constructor. initView looks up the player container, cover, title and creator name views, and
 * onBindViewHolder fills the text and loads the cover with a placeholder drawable. playerContainer
 * and coverView are public fields, and the avatar view is only registered through proxyClick, not
 * handled here.
 */
package com.draralio.sdk.ui.hybridfeed.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/** A video row of the hybrid feed: cover over the player's place, title and creator; the avatar opens the creator. */
public abstract class HybridVideoHolder extends BaseViewHolder<MediaInfo> {

    public FrameLayout playerContainer;
    public ImageView coverView;
    private TextView titleView;
    private TextView cpNameView;

    protected HybridVideoHolder(Context context, ViewGroup parent, int layout) {
        super(context, parent, layout);
    }

    @Override
    protected void initView() {
        playerContainer = itemView.findViewById(R.id.player_container);
        coverView = itemView.findViewById(R.id.iv_media_cover);
        titleView = itemView.findViewById(R.id.tv_media_title);
        cpNameView = itemView.findViewById(R.id.tv_cp_name);
        proxyClick(itemView.findViewById(R.id.iv_cp_head));
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List payloads) {
        titleView.setText(data.getTitle());
        // A video without a provider shows an empty creator name instead of failing.
        cpNameView.setText(data.getProvider() == null ? "" : data.getProvider().getName());
        ImageLoader.loadWithDefault(coverView, data.getImage(), R.drawable.yl_ui_bg_video_place_holder);
    }
}
