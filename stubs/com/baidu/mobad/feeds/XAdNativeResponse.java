/* Stand-in for the Baidu ad SDK (com.baidu.mobad / com.baidu.mobads, not served): only the members the project calls. */
package com.baidu.mobad.feeds;

import android.view.View;

/** One loaded native ad (no video): exposed when its view is attached, clicked through handleClick. */
public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private AdInteractionListener listener;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String getTitle() {
        return "AD " + adPlaceId;
    }

    @Override
    public String getDesc() {
        return "Baidu placeholder";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (XAdNativeResponse.this.listener != null) XAdNativeResponse.this.listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void handleClick(View view) {
        if (listener != null) listener.onAdClick();
    }
}
