/*
 * One shared instance taking the host's chained settings. The little-video like, share and guide
 * switches and the follow switch live in this class; each comment setter writes into
 * LittleVideoConfig or PlayerConfig, and the feed switches and the video like and share switches
 * are written into FeedConfig. Every switch starts as true, so a host only calls the setters it
 * wants to turn off.
 */
package com.draralio.sdk.ui.configs;

import com.draralio.sdk.ui.R;
import com.draralio.sdk.ylad.YLAdListener;

/**
 * The host's switches for the little-video, video and feed pages, and its ad listener. The feed
 * switches are kept in FeedConfig, the comment types in LittleVideoConfig and PlayerConfig; the pages read those.
 */
public class YLUIConfig {

    /**
     * Eagerly made, so every page reads the same settings.
     */
    private static final YLUIConfig INSTANCE = new YLUIConfig();

    private boolean littleLikeShow = true;
    private boolean littleShareShow = true;
    private boolean littleShowGuide = true;
    private boolean followAvailable = true;
    private YLAdListener adListener;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public YLUIConfig littleLikeShow(boolean show) {
        littleLikeShow = show;
        return this;
    }

    public YLUIConfig littleShareShow(boolean show) {
        littleShareShow = show;
        return this;
    }

    public YLUIConfig littleShowGuide(boolean show) {
        littleShowGuide = show;
        return this;
    }

    /**
     * Writes through to LittleVideoConfig, which the little-video pages read.
     */
    public YLUIConfig littleComment(CommentConfig.CommentType type) {
        LittleVideoConfig.getInstance().commentType(type);
        return this;
    }

    public YLUIConfig videoComment(CommentConfig.CommentType type) {
        PlayerConfig.getInstance().commentType(type);
        return this;
    }

    /**
     * Sets FeedConfig's like flag, so the video pages and the feed rows share one like switch;
     * videoShareShow does the same for share.
     */
    public YLUIConfig videoLikeShow(boolean show) {
        FeedConfig.getInstance().likeShow(show);
        return this;
    }

    public YLUIConfig videoShareShow(boolean show) {
        FeedConfig.getInstance().shareShow(show);
        return this;
    }

    /**
     * When false, the creator page hides its follow button.
     */
    public YLUIConfig followAvailable(boolean available) {
        followAvailable = available;
        return this;
    }

    public YLUIConfig feedAvatarClickable(boolean clickable) {
        FeedConfig.getInstance().avatarClickable(clickable);
        return this;
    }

    public YLUIConfig feedPlayAuto(boolean auto) {
        FeedConfig.getInstance().feedPlayAuto(auto);
        return this;
    }

    public YLUIConfig feedSwipeRefreshEnable(boolean enable) {
        FeedConfig.getInstance().swipeRefreshEnable(enable);
        return this;
    }

    public boolean isLittleLikeShow() {
        return littleLikeShow;
    }

    public boolean isLittleShareShow() {
        return littleShareShow;
    }

    public boolean isLittleShowGuide() {
        return littleShowGuide;
    }

    public boolean isFollowAvailable() {
        return followAvailable;
    }

    /** Colour resources of the creator page's video titles and descriptions. */
    public int getCpAuthorColor() {
        return R.color.yl_cp_author;
    }

    public int getCpDescColor() {
        return R.color.yl_cp_desc;
    }

    /**
     * Only one listener is held; registering another replaces the first.
     */
    public void registerAdListener(YLAdListener listener) {
        adListener = listener;
    }

    public YLAdListener getAdListener() {
        return adListener;
    }

    /**
     * Clears the listener, so a later getAdListener returns null.
     */
    public void unRegisterAdListener() {
        adListener = null;
    }
}
