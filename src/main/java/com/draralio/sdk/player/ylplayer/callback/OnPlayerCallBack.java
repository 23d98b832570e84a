package com.draralio.sdk.player.ylplayer.callback;

/**
 * Playback events of a player page: pager is the page name, pageData its extra data (may be null).
 */
public interface OnPlayerCallBack {
    void onStart(String pager, String videoId, String pageData);

    void onResume(String pager, String videoId, String pageData);

    /** index counts the loops of this video since it started, from 1. */
    void onLoopComplete(String pager, String videoId, String pageData, int index);

    void onComplete(String pager, String videoId, String pageData);

    void onPause(String pager, String videoId, String pageData);

    void onStop(String pager, String videoId, String pageData);

    void onError(String pager, String videoId, String pageData);

    void onStuckStart(String pager, String videoId, String pageData);

    void onStuckEnd(String pager, String videoId, String pageData);
}
