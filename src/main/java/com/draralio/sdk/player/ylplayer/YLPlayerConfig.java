package com.draralio.sdk.player.ylplayer;

import com.draralio.sdk.player.ylplayer.callback.OnPlayerCallBack;

/**
 * Player settings shared by every engine: the host's playback callback and the seek bar padding.
 */
public class YLPlayerConfig {

    private static final YLPlayerConfig CONFIG = new YLPlayerConfig();

    private OnPlayerCallBack playerCallBack;

    private int seekBarBottomPadding = 0;

    public static YLPlayerConfig config() {
        return CONFIG;
    }

    public YLPlayerConfig registerPlayerCallBack(OnPlayerCallBack callBack) {
        this.playerCallBack = callBack;
        return this;
    }

    public void unRegisterPlayerCallback() {
        this.playerCallBack = null;
    }

    public OnPlayerCallBack getPlayerCallBack() {
        return playerCallBack;
    }

    /** In dp. */
    public int getSeekBarBottomPadding() {
        return seekBarBottomPadding;
    }
}
