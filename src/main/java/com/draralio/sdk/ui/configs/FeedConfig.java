package com.draralio.sdk.ui.configs;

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

    /** Told the id of a related video the user picked on the detail page. */
    public interface OnRelateVideoListener {
        void onRelateClick(String videoId);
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
