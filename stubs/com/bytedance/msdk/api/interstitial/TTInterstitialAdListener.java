/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served). */
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
