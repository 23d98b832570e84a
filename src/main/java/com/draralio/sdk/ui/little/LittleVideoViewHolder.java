/*
 * Holds the views of one full-screen page of the stream. The fragment's adapter calls bind for a
 * full redraw and bindLike alone when only the like state changed. anchor, author, like, likeNum
 * and relate are package-visible so the fragment can attach the player and click handlers to them.
 */
package com.draralio.sdk.ui.little;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

/** One full-screen page of the stream: the player anchor with its cover, author (opens the creator), title, like and related entry. */
class LittleVideoViewHolder extends RecyclerView.ViewHolder {

    final FrameLayout anchor;
    private final ImageView cover;
    private final TextView title;
    final TextView author;
    final ImageView like;
    final TextView likeNum;
    final View relate;

    LittleVideoViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.yl_item_little_video, parent, false));
        anchor = itemView.findViewById(R.id.yl_little_player_anchor);
        cover = itemView.findViewById(R.id.yl_little_cover);
        title = itemView.findViewById(R.id.yl_little_title);
        author = itemView.findViewById(R.id.yl_little_author);
        like = itemView.findViewById(R.id.yl_little_like);
        likeNum = itemView.findViewById(R.id.yl_little_like_num);
        relate = itemView.findViewById(R.id.yl_little_relate);
    }

    void bind(MediaInfo info) {
        title.setText(info.getTitle());
        // The name gets an @ prefix; a video without a provider shows empty text.
        author.setText(info.getProvider() == null ? "" : "@" + info.getProvider().getName());
        // Reset to visible on each bind because holders are reused between videos.
        cover.setVisibility(View.VISIBLE);
        if (info.getImage() != null) ImageLoader.load(cover, info.getImage());
        bindLike(info);
    }

    void bindLike(MediaInfo info) {
        // Read on each bind, and the heart and its count always share the same visibility.
        int show = YLUIConfig.getInstance().isLittleLikeShow() ? View.VISIBLE : View.GONE;
        like.setVisibility(show);
        likeNum.setVisibility(show);
        // The red heart marks a liked video, the white one an unliked video.
        like.setImageResource(info.isLike() ? R.drawable.icon_native_heart_red : R.drawable.icon_heart_white);
        likeNum.setText(String.valueOf(info.getLike_num()));
    }
}
