/*
 * Serves the screen lock slot and updates the requested width and height from the container view's
 * size before each request.
 */
package com.draralio.sdk.ylad.engine;

import android.view.View;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.ylad.constant.YLAdConstants;

/**
 * Screen lock ad engine
 */
public class ScreenLockAdEngine extends AdEngine {

    public ScreenLockAdEngine() {
        super(YLAdConstants.AdName.SCREEN_LOCK);

    }

    @Override
    protected boolean requestAd(String adKey) {
        // Size the request to the container, in dp
        if (containerRef != null && containerRef.get() != null) {
            View view = containerRef.get();
            widthDp = FSScreen.px2dip(view.getWidth());
            heightDp = FSScreen.px2dip(view.getHeight());
        }
        return super.requestAd(adKey);
    }
}
