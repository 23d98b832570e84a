/*
 * Reward video callbacks, shaped like FullVideoAdListener: click, completion, load error, shown.
 */
package com.xr.xrsdk.listener;

public interface RewardVideoAdListener {
    void onADClickListener();

    void onCompleteVideoListener();

    void onLoadErrorListener(String msg);

    void onShowVideoListener();
}
