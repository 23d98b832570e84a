/* Stand-in for the Pangle (CSJ) ad SDK com.bytedance.sdk.openadsdk 3.x: only the members the project calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adstandin.PlaceholderAd;

/** A placeholder express ad: render() reports success with its view; an interstitial show reports onAdShow. */
public class TTNativeExpressAd {
    private final transient View view;
    private final transient float width;
    private final transient float height;
    private transient ExpressAdInteractionListener listener;
    private transient boolean destroyed;

    TTNativeExpressAd(View view, float width, float height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, while in Pangle it sets the interval at which a banner carousel switches ads.
     */
    public void setSlideIntervalTime(int millis) {
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        PlaceholderAd.post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed) {
                listener.onRenderFail(view, "destroyed", 1);
            } else {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    /**
     * Nothing is put on screen here and onAdDismiss never fires, while Pangle shows the ad in a
     * dialog over the activity.
     */
    public void showInteractionExpressAd(Activity activity) {
        if (listener != null && !destroyed) {
            listener.onAdShow(view, 1);
        }
    }

    public void destroy() {
        destroyed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
