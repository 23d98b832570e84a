/*
 * Banner callbacks: error text, click, shown width and height, close.
 */
package com.xr.xrsdk.listener;

public interface BannerAdListener {
    void onErrorListener(String msg);

    void onADClickListener();

    void onShowBanner(float width, float height);

    void onCloseListener();
}
