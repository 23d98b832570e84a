/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): a splash ad. Shown, the placeholder stays
 * [SHOW_MS] ms and is then dismissed; a tap on it is a click, a tap on its skip mark a skip. Without the mediation config
 * (TTMediationAdSdk) nothing loads and the load times out after the caller's timeout.
 */
package com.bytedance.msdk.api.splash;

import adstandin.PlaceholderAd;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;
import com.bytedance.msdk.api.TTMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

public class TTSplashAd {
    static final long SHOW_MS = 3000;

    private final Activity activity;
    private final String slotId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> loadInfo = new ArrayList<>();
    private TTSplashAdListener listener;
    private boolean loaded;

    public TTSplashAd(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The fallback is never read here: without the mediation config the load only times out,
     * whereas the SDK then loads from the fallback's Pangle slot; with the config loaded,
     * timeoutMs is ignored here, though the SDK applies it to every load.
     */
    public void loadAd(AdSlot slot, PangleNetworkRequestInfo fallback, TTSplashAdLoadCallback callback, int timeoutMs) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            handler.postDelayed(callback::onAdLoadTimeout, timeoutMs);
            return;
        }
        PlaceholderAd.post(() -> {
            loadInfo.add("slot " + slotId + ": " + (PlaceholderAd.fills(slotId) ? "loaded" : "no ad"));
            if (!PlaceholderAd.fills(slotId)) {
                callback.onSplashAdLoadFail(StandInAd.noAd(slotId));
                return;
            }
            loaded = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        View view = PlaceholderAd.view(activity, slotId);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setPadding(32, 16, 32, 16);
        skip.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        container.removeAllViews();
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (listener != null) {
            listener.onAdShow();
        }
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }, SHOW_MS);
    }

    public List<String> getAdLoadInfoList() {
        return loadInfo;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return slotId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
