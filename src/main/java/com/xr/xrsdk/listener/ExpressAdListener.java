/*
 * Express ad callbacks: one load callback per ad library, with TTNativeExpressAd objects or
 * NativeExpressADView views, then error, close and click.
 */
package com.xr.xrsdk.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public interface ExpressAdListener {
    void onLoadADListener(List<TTNativeExpressAd> ads);

    void onLoadGDTADListener(List<NativeExpressADView> adViews);

    void onErrorListener(String msg);

    void onCloseListener();

    void onADClickListener();
}
