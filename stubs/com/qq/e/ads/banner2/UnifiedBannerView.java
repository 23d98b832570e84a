/* Stand-in for the GDT (Tencent Youlianghui) ad SDK com.qq.e: only the members the project calls. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstandin.PlaceholderAd;

/** The banner view itself; loadAD fills it with a placeholder ad, or reports the no-ad error. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(posId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            removeAllViews();
            addView(PlaceholderAd.view(getContext(), posId));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
