/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served). */
package com.bytedance.msdk.api.fullVideo;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();
}
