/* Stand-in for the GDT (Tencent Youlianghui) ad SDK com.qq.e: only the members the project calls. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import adstandin.PlaceholderAd;

/** Interstitial / full-screen placeholder: a load answers later, a show opens and closes at once. */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean ready;
    private UnifiedInterstitialMediaListener mediaListener;

    /** The older form, with the app id; the app id is not checked. */
    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This and the next three setters ignore their argument; the real SDK applies them.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(posId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            ready = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void show(Activity activity) {
        showFullScreenAD(activity);
    }

    public void show() {
        showFullScreenAD(null);
    }

    public void showFullScreenAD(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        // Opens, exposes and closes at once, showing nothing; the real SDK closes only when the
        // user dismisses it.
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
        listener.onADClosed();
    }

    public void destroy() {
        ready = false;
    }
}
