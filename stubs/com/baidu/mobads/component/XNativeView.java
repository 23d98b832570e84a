/* Stand-in for the Baidu ad SDK (com.baidu.mobad / com.baidu.mobads, not served): only the members the project calls. */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;

import adstandin.PlaceholderAd;

/** A native video ad's player: shows the ad's title as a placeholder (nothing plays). */
public class XNativeView extends FrameLayout {
    private NativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    public void setVideoMute(boolean mute) {
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void render() {
        removeAllViews();
        if (item != null) addView(PlaceholderAd.view(getContext(), item.getTitle()));
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }
}
