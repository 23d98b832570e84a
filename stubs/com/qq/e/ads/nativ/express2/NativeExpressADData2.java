/* Stand-in for the GDT (Tencent Youlianghui) ad SDK com.qq.e: only the members the project calls. */
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAd;

/** One express ad: render() makes its placeholder view and reports success; a tap reports a click. */
public class NativeExpressADData2 {
    private final Context context;
    private final String posId;
    private View view;
    private AdEventListener adEventListener;

    NativeExpressADData2(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void setMediaListener(MediaEventListener listener) {
    }

    public void setAdEventListener(AdEventListener listener) {
        this.adEventListener = listener;
    }

    public void render() {
        view = PlaceholderAd.view(context, posId);
        view.setOnClickListener(v -> {
            if (adEventListener != null) adEventListener.onClick();
        });
        PlaceholderAd.post(() -> {
            if (adEventListener != null) {
                adEventListener.onRenderSuccess();
                adEventListener.onExposed();
            }
        });
    }

    public View getAdView() {
        return view;
    }

    public void destroy() {
        view = null;
    }
}
