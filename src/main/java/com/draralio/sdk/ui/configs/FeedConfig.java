package com.draralio.sdk.ui.configs;

import com.draralio.sdk.ui.R;

/**
 * Settings of the feed pages. playerStyle 1 plays inline in the list; other styles open the detail
 * page.
 */
public class FeedConfig {

    private static final FeedConfig INSTANCE = new FeedConfig();

    private int playerStyle = 1;
    private boolean avatarClickable = true;
    private boolean feedPlayAuto = true;
    private boolean swipeRefreshEnable = true;
    private boolean likeShow = true;
    private boolean shareShow = true;
    private OnRelateVideoListener onRelateVideoListener;
    private OnAvatarClickListener onAvatarClickListener;
    private CommentCallback commentCallback;
    private LikeCallback likeCallback;
    private OnFeedScrollListener onFeedScrollListener;

    /** Told the id of a related video the user picked on the detail page. */
    public interface OnRelateVideoListener {
        void onRelateClick(String videoId);
    }

    /** Told when a feed row's creator header is tapped. */
    public interface OnAvatarClickListener {
        void onAvatarClick();
    }

    /** Told of a feed row's comment tap; onCommentShow returning true means the host shows the comments itself. */
    public interface CommentCallback {
        void onCommentClick(String videoId);

        boolean onCommentShow(String videoId);
    }

    /** Told of a like tap with the new state. */
    public interface LikeCallback {
        void onLike(String videoId, boolean like);
    }

    /** Told when a scroll reaches the feed's top or bottom. */
    public interface OnFeedScrollListener {
        void onScrollTop();

        void onScrollBottom();
    }

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    public FeedConfig setPlayerStyle(int playerStyle) {
        this.playerStyle = playerStyle;
        return this;
    }

    public int getPlayerStyle() {
        return playerStyle;
    }

    /** Opens a PGC video's detail page. */
    public static void jump(android.content.Context context, com.draralio.sdk.data.entity.MediaInfo info) {
        com.draralio.sdk.ui.video.VideoActivity.start(context, info);
    }

    /** Opens the detail page; it has no comment list here, so showComment changes nothing. */
    public static void jump(android.content.Context context, com.draralio.sdk.data.entity.MediaInfo info, boolean showComment) {
        jump(context, info);
    }

    /** Shares the video's title through the system's share sheet. */
    public void onShare(android.content.Context context, com.draralio.sdk.data.entity.MediaInfo info) {
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND)
                .setType("text/plain").putExtra(android.content.Intent.EXTRA_TEXT, info.getTitle());
        context.startActivity(android.content.Intent.createChooser(send, null));
    }

    public OnAvatarClickListener getOnAvatarClickListener() {
        return onAvatarClickListener;
    }

    public CommentCallback getCommentCallback() {
        return commentCallback;
    }

    public LikeCallback getLikeCallback() {
        return likeCallback;
    }

    public OnFeedScrollListener getOnFeedScrollListener() {
        return onFeedScrollListener;
    }

    /** Colour and drawable resources of the feed rows. */
    public int getFeedBackgroundColor() {
        return R.color.yl_feed_bg;
    }

    public int getTextFromColor() {
        return R.color.yl_feed_from;
    }

    public int getTextAuthorColor() {
        return R.color.yl_feed_author;
    }

    public int getTextNumColor() {
        return R.color.yl_feed_num;
    }

    public int getAlbumBackgroundColor() {
        return R.color.yl_feed_album_bg;
    }

    public int getLikeDrawable() {
        return R.drawable.yl_feed_ic_like;
    }

    public int getUnLikeDrawable() {
        return R.drawable.yl_feed_ic_unlike;
    }

    public int getCommentDrawable() {
        return R.drawable.yl_feed_ic_comment;
    }

    public int getShareDrawable() {
        return R.drawable.yl_feed_ic_share;
    }

    /** Whether feed rows show the creator's avatar: the host API here has no switch for it, so they do. */
    public boolean showPlayerAvatar() {
        return true;
    }

    public OnRelateVideoListener getOnRelateVideoListener() {
        return onRelateVideoListener;
    }

    public FeedConfig setOnRelateVideoListener(OnRelateVideoListener listener) {
        onRelateVideoListener = listener;
        return this;
    }

    public boolean getAvatarClickable() {
        return avatarClickable;
    }

    public boolean getFeedPlayAuto() {
        return feedPlayAuto;
    }

    public boolean isSwipeRefreshEnable() {
        return swipeRefreshEnable;
    }

    public boolean isLikeShow() {
        return likeShow;
    }

    public boolean isShareShow() {
        return shareShow;
    }

    FeedConfig avatarClickable(boolean b) {
        avatarClickable = b;
        return this;
    }

    FeedConfig feedPlayAuto(boolean b) {
        feedPlayAuto = b;
        return this;
    }

    FeedConfig swipeRefreshEnable(boolean b) {
        swipeRefreshEnable = b;
        return this;
    }

    FeedConfig likeShow(boolean b) {
        likeShow = b;
        return this;
    }

    FeedConfig shareShow(boolean b) {
        shareShow = b;
        return this;
    }
}
