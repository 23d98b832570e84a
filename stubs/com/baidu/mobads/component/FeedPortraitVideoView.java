/* Stand-in for the Baidu ad SDK (com.baidu.mobad / com.baidu.mobads, not served): only the members the project calls. */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.XAdNativeResponse;

import adstandin.PlaceholderAd;

/** A portrait video ad: play() shows the placeholder and reports the start; pause/resume report too. */
public class FeedPortraitVideoView extends FrameLayout {
    private XAdNativeResponse data;
    private IFeedPortraitListener listener;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse data) {
        this.data = data;
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressHeightInDp(int dp) {
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    public void play() {
        removeAllViews();
        if (data != null) addView(PlaceholderAd.view(getContext(), data.getTitle()));
        if (listener != null) listener.playRenderingStart();
    }

    public void resume() {
        if (listener != null) listener.playResume();
    }

    public void pause() {
        if (listener != null) listener.playPause();
    }

    public void stop() {
        removeAllViews();
    }
}
