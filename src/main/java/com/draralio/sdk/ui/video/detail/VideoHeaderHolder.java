/*
 * Shows the current video's title and creator at the head of the detail list. Content is pushed in
 * through setMediaInfo or setProvider, not by binding. Taps on the creator's name or avatar go to
 * a HeaderClickListener with the row's position. Two inner containers are exposed for other code
 * to fill.
 */
package com.draralio.sdk.ui.video.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/** Head of the detail list: the video's title and its creator, with room above and below for ad banners. */
public class VideoHeaderHolder extends BaseViewHolder<Object> {

    private TextView titleView;
    private TextView cpNameView;
    private ImageView cpHeadView;
    private HeaderClickListener clickListener;

    public VideoHeaderHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_video_header);
    }

    @Override
    protected void initView() {
        titleView = itemView.findViewById(R.id.tv_media_title);
        cpNameView = itemView.findViewById(R.id.tv_cp_name);
        cpHeadView = itemView.findViewById(R.id.iv_cp_head);
        // Routed to this holder's onClick, which passes the taps on to the listener.
        proxyClick(cpNameView);
        proxyClick(cpHeadView);
    }

    public void setMediaInfo(MediaInfo info) {
        // A null video clears both the title and the creator name.
        titleView.setText(info == null ? "" : info.getTitle());
        setProvider(info == null ? null : info.getProvider());
    }

    public void setProvider(Provider provider) {
        cpNameView.setText(provider == null ? "" : provider.getName());
        // Without a creator, the avatar keeps its previous image and only the name is cleared.
        if (provider != null) ImageLoader.loadCpRound(cpHeadView, provider.getAvatar());
    }

    /**
     * Looked up on each call rather than cached.
     */
    public ViewGroup getTopView() {
        return itemView.findViewById(R.id.layout_header_top);
    }

    public ViewGroup getBottomView() {
        return itemView.findViewById(R.id.layout_header_bottom);
    }

    public void setClickListener(HeaderClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ignored until setClickListener has been called.
        if (clickListener != null) clickListener.onClick(v, getViewHolderPosition());
    }

    @Override
    public void onBindViewHolder(Object data, List payloads) {
    }
}
