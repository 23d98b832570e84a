/*
 * Callbacks the host implements to follow an ad: its load result, show, click, skip, close,
 * time-out and empty fill, plus video playback events. Each call identifies the ad by its name,
 * alliance id and ad key, and gives the video it belongs to.
 */
package com.draralio.sdk.ylad;

/**
 * Ad events for the host app: (ad name, alliance id, ad key, video id) and, for errors, the code
 * and message in between.
 */
public interface YLAdListener {
    void onClose(String adName, int alli, String adKey, String videoId);

    void onShow(String adName, int alli, String adKey, String videoId);

    void onClick(String adName, int alli, String adKey, String videoId);

    void onError(String adName, int alli, String adKey, int code, String msg, String videoId);

    void onSuccess(String adName, int alli, String adKey, String videoId);

    void onSkip(String adName, int alli, String adKey, String videoId);

    void onTimeOver(String adName, int alli, String adKey, String videoId);

    void onVideoResume(String adName, int alli, String adKey, String videoId);

    /**
     * Unlike onError and onRenderError, a video playback error carries no code or message.
     */
    void onVideoError(String adName, int alli, String adKey, String videoId);

    void onVideoStart(String adName, int alli, String adKey, String videoId);

    void onVideoPause(String adName, int alli, String adKey, String videoId);

    void onVideoComplete(String adName, int alli, String adKey, String videoId);

    void onRenderError(String adName, int alli, String adKey, int code, String msg, String videoId);

    void onAdEmpty(String adName, int alli, String adKey, String videoId);
}
