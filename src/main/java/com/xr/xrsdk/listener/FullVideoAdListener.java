/*
 * Full video callbacks: click, completion, load error, and shown.
 */
package com.xr.xrsdk.listener;

public interface FullVideoAdListener {
    void onADClickListener();

    void onCompleteVideoListener();

    void onLoadErrorListener(String msg);

    void onShowVideoListener();
}
