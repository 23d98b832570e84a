/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served). */
package com.bytedance.msdk.api.reward;

public interface TTRewardedAdListener {
    void onRewardedAdShow();

    void onRewardClick();

    /** The video was watched to the end: the reward is earned. */
    void onRewardVerify(boolean verified);

    void onRewardedAdClosed();
}
