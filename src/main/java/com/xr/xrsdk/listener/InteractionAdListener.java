/*
 * Callbacks: click, error text, close, and onShowAD passing a view and int type.
 */
package com.xr.xrsdk.listener;

import android.view.View;

public interface InteractionAdListener {
    void onADClickListener();

    void onErrorListener(String msg);

    void onCloseListener();

    void onShowAD(View view, int type);
}
