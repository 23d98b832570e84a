/*
 * Binds one feed row: cover, title, duration, provider header, like and comment counts, and an
 * optional album strip. It also exposes the container the player is placed into. initView runs
 * once per holder; it looks up the views, applies the colours, icons and visibility from the feed
 * config, and sizes the row to a 16:9 box at full screen width. Full binds go through bindItem.
 * Partial updates go through bindPayload, driven by the first payload entry, and through
 * updateLike, which the presenter calls after a like toggle.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.view.AlbumViewBottom;
import com.draralio.sdk.ui.configs.CommentConfig;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.ui.stream.StreamItem;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class FeedViewHolder extends BaseViewHolder implements StreamItem {
    /**
     * Sized to 16:9 of the screen width in initView; exposed publicly so callers can place
     * playback content into it.
     */
    public ViewGroup contentContainer;
    private TextView titleView, cpNameView, durationView, playCountView, likeCountView, commentCountView;
    ImageView playIcon;
    private ImageView cpAvatarView, coverView, likeIconView;
    private TextView fromTextView;
    private View playCountDivider;
    private AlbumViewBottom albumBottomView;

    public FeedViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_feed_media_item);
    }

    public void bindItem(MediaInfo entity, final List payloads) {
        titleView.setText(entity.getTitle());
        // Shows the placeholder drawable until the cover image loads.
        ImageLoader.loadWithDefault(coverView, entity.getImage(), R.drawable.yl_ui_bg_video_place_holder);
        durationView.setText(FSString.formatDuration(entity.getDuration()));
        // The play count and its divider are hidden on every bind.
        playCountDivider.setVisibility(View.GONE);
        playCountView.setVisibility(View.GONE);
        // The name and avatar are updated only when the provider has both an id and a name.
        // Otherwise just the name view is hidden, and the avatar keeps whatever initView or an
        // earlier bind left.
        if (entity.getProvider() != null && !TextUtils.isEmpty(entity.getProvider().getId()) && !TextUtils.isEmpty(entity.getProvider().getName())) {
            cpNameView.setVisibility(View.VISIBLE);
            cpNameView.setText(entity.getProvider().getName());
            ImageLoader.loadCpRound(cpAvatarView, entity.getProvider().getAvatar());
        } else {
            cpNameView.setVisibility(View.GONE);
        }
        // Same icon choice as updateLike, so a full bind and a like-only update look the same.
        if (entity.isLike()) {
            likeIconView.setImageResource(FeedConfig.getInstance().getLikeDrawable());
        } else {
            likeIconView.setImageResource(FeedConfig.getInstance().getUnLikeDrawable());
        }
        likeCountView.setText(YLMathUtil.toRoundString(entity.getLike_num()));
        commentCountView.setText(YLMathUtil.toRoundString(entity.getComment_num()));
        if (entity.getAlbumInfo() != null) {
            albumBottomView.setVisibility(View.VISIBLE);
            albumBottomView.setAlbumTitle(entity.getAlbumInfo().getDisplay());
            albumBottomView.setAlbumIcon(entity.getAlbumInfo().getIcon());
            // ALBUM_SHOW is reported on every bind of an album item, so rebinding the same row
            // reports again.
            ReporterEngine.instance().reportAlbumEvent(UserEvent.ALBUM_SHOW, entity.getReferpage(), entity.getAlbumInfo().getAlbum_id(), entity.getVideo_id());
        } else {
            albumBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        ViewGroup cpLayout = itemView.findViewById(R.id.layout_cp_header);
        cpNameView = itemView.findViewById(R.id.tv_cp_name);
        titleView = itemView.findViewById(R.id.tv_media_title);
        coverView = itemView.findViewById(R.id.iv_media_cover);
        durationView = itemView.findViewById(R.id.tv_media_video_time);
        playCountView = itemView.findViewById(R.id.tv_media_play_count);
        cpAvatarView = itemView.findViewById(R.id.iv_cp_head);
        fromTextView = itemView.findViewById(R.id.text_from);
        playCountDivider = itemView.findViewById(R.id.v_play_count_divide);

        likeIconView = itemView.findViewById(R.id.ic_like);
        ImageView commentIconView = itemView.findViewById(R.id.ic_comment);
        ImageView shareIconView = itemView.findViewById(R.id.ic_share);
        likeCountView = itemView.findViewById(R.id.tv_like);
        commentCountView = itemView.findViewById(R.id.tv_comment);
        ViewGroup likeLayout = itemView.findViewById(R.id.rl_like);
        albumBottomView = itemView.findViewById(R.id.album_bottom_view);
        playIcon = itemView.findViewById(R.id.iv_media_play);

        // Colours and icons are read from the feed config once, when the holder is created; later
        // config changes affect only new holders.
        fromTextView.setTextColor(ContextCompat.getColor(fromTextView.getContext(), FeedConfig.getInstance().getTextFromColor()));
        cpNameView.setTextColor(ContextCompat.getColor(cpNameView.getContext(), FeedConfig.getInstance().getTextAuthorColor()));
        likeCountView.setTextColor(ContextCompat.getColor(likeCountView.getContext(), FeedConfig.getInstance().getTextNumColor()));
        commentCountView.setTextColor(ContextCompat.getColor(commentCountView.getContext(), FeedConfig.getInstance().getTextNumColor()));
        commentIconView.setImageResource(FeedConfig.getInstance().getCommentDrawable());
        shareIconView.setImageResource(FeedConfig.getInstance().getShareDrawable());
        albumBottomView.setBackgroundColor(ContextCompat.getColor(commentCountView.getContext(), FeedConfig.getInstance().getAlbumBackgroundColor()));

        contentContainer = itemView.findViewById(R.id.layout_item_container);
        View commentLayout = itemView.findViewById(R.id.rl_comment);
        ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
        params.width = FSScreen.getScreenWidth();
        // Integer arithmetic keeps 16:9. For example, a 1080 px wide screen gives 9 * 1080 / 16 =
        // 607 px.
        params.height = 9 * params.width / 16;
        contentContainer.setLayoutParams(params);

        View playerContainer = itemView.findViewById(R.id.layout_content);
        ViewGroup.LayoutParams containerParams = playerContainer.getLayoutParams();
        containerParams.width = FSScreen.getScreenWidth();
        // The player area gets the same width and height as the item container, so the player
        // fills the cover area exactly.
        containerParams.height = 9 * containerParams.width / 16;
        playerContainer.setLayoutParams(containerParams);

        cpAvatarView.setVisibility(FeedConfig.getInstance().showPlayerAvatar() ? View.VISIBLE : View.GONE);
        // With avatar clicks disabled, the header is still made clickable, so it takes taps
        // without passing them to the presenter's onItemClick.
        if (FeedConfig.getInstance().getAvatarClickable()) {
            proxyClick(cpLayout);
        } else {
            cpLayout.setClickable(true);
        }
        if (FeedConfig.getInstance().isLikeShow()) {
            proxyClick(likeLayout);
            likeLayout.setVisibility(View.VISIBLE);
        } else {
            likeLayout.setVisibility(View.GONE);
        }
        if (FeedConfig.getInstance().isShareShow()) {
            proxyClick(shareIconView);
            shareIconView.setVisibility(View.VISIBLE);
        } else {
            shareIconView.setVisibility(View.GONE);
        }
        // The comment area is shown and clickable only when the player comment type is at least
        // SHOW_COMMENT_LIST.
        if (PlayerConfig.getInstance().getCommentType().getValue() >= CommentConfig.CommentType.SHOW_COMMENT_LIST.getValue()) {
            commentLayout.setVisibility(View.VISIBLE);
            proxyClick(commentLayout);
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(Object item, List payloads) {
        bindItem((MediaInfo) item, payloads);
    }

    @Override
    public void onBindViewHolder(Object t, List list, List payloads) {
        // This overload also receives the item list and forwards the payloads for a partial
        // update.
        bindPayload((MediaInfo) t, list, payloads);
    }

    public void updateLike(MediaInfo info) {
        if (info.isLike()) {
            likeIconView.setImageResource(FeedConfig.getInstance().getLikeDrawable());
        } else {
            likeIconView.setImageResource(FeedConfig.getInstance().getUnLikeDrawable());
        }
        // Only the icon and count change here; the rest of the row is left as it is.
        likeCountView.setText(YLMathUtil.toRoundString(info.getLike_num()));
    }

    public void bindPayload(MediaInfo target, List<MediaInfo> itemsList, final List<Object> pay) {
        // Only the first payload is read, and only when it is an Integer view id.
        if (pay != null && pay.size() > 0 && pay.get(0) instanceof Integer) {
            int value = (int) pay.get(0);
            if (value == R.id.yl_payload_like) {
            } else if (value == R.id.yl_payload_comment) {
                commentCountView.setText(YLMathUtil.toRoundString(target.getComment_num()));
            }
        }
    }

    @Override
    public View getItemView() {
        return itemView;
    }
}
