/*
 * Loads one GDT native express ad and reports success only once its view has rendered, not when it
 * loads. request fetches one ad at the size from getAdSize. The load callback keeps the first view
 * and renders it, and the render callback tells the listener. onRender then places that view in
 * the container, and onDestroy destroys and drops it. Subclasses change only the size.
 */
package com.draralio.sdk.gdtlib.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** GDT express feed ad: loaded and rendered on request, its view put into the container on render. */
public class ExpressFeedRequest extends GdtRequest {
    /**
     * Filled in by the load callback, so it stays null until an ad has arrived and again after
     * onDestroy.
     */
    private NativeExpressADView adView;

    public ExpressFeedRequest(String appid) {
        super(appid);
    }

    /**
     * Full width with automatic height by default; ExpressBannerRequest overrides this with a
     * fixed height.
     */
    protected ADSize getAdSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity adEntity, YLAdConstants.AdName adName, Context context) {
        final int alli = bottom.getAlli();
        // The NativeExpressAD object itself is not kept; only the view it delivers is kept.
        new NativeExpressAD(context, getAdSize(), bottom.getPsid(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(alli, adEntity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                // A load that returns no views counts as empty, not as an error.
                if (views == null || views.isEmpty()) {
                    listener.onAdEmpty(alli, false, adEntity);
                    return;
                }
                // Only the first view is used, and loadAD(1) asks for a single ad.
                adView = views.get(0);
                // Rendering finishes asynchronously: onRenderSuccess or onRenderFail reports the
                // outcome.
                adView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                // A render failure goes to onRenderError, separate from the onError used when the
                // load fails.
                listener.onRenderError(alli, adEntity, 1002, "gdt render error!");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                // This is the only place success is reported, so the listener never hears of a
                // loaded but unrendered ad.
                listener.onSuccess(alli, false, adEntity);
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                listener.onShow(alli, false, adEntity);
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                listener.onClick(alli, false, adEntity);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                listener.onClose(alli, false, adEntity);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
            }
        }).loadAD(1);
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        // Safe to call before the render callback has fired: nothing is placed until adView is
        // set.
        if (adView != null && container != null) show(adView, container);
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        if (adView != null) {
            adView.destroy();
            // Cleared so that later render or destroy calls do nothing.
            adView = null;
        }
    }
}
