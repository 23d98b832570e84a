/*
 * Loads a GDT unified banner for one ad slot and passes its lifecycle on to the SDK's inner ad
 * listener. request needs an Activity context, builds the banner for the bottom's psid and starts
 * the load. onRender later places the held banner in a container, and onDestroy frees it. The
 * banner lives in a field between these calls, so one instance holds one banner at a time.
 */
package com.draralio.sdk.gdtlib.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/** GDT banner: the banner view loads on request and is put into the container on render. */
public class BannerRequest extends GdtRequest {
    /**
     * Set by request and cleared by onDestroy; while it is null, onRender does nothing.
     */
    private UnifiedBannerView banner;

    public BannerRequest(String appid) {
        super(appid);
    }

    @Override
    public void request(final YLInnerAdListener listener, final AdBottom bottom, final YLAdEntity adEntity, YLAdConstants.AdName adName, Context context) {
        Activity activity = getActivity(context);
        // Banner views need an Activity, so an application or service context fails here with code
        // 1002 before any load starts.
        if (activity == null) {
            listener.onError(bottom.getAlli(), adEntity, 1002, "gdt context is not activity");
            return;
        }
        // Read once so that every callback below reports the same alli.
        final int alli = bottom.getAlli();
        banner = new UnifiedBannerView(activity, bottom.getPsid(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                listener.onError(alli, adEntity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                listener.onSuccess(alli, false, adEntity);
            }

            @Override
            public void onADExposure() {
                listener.onShow(alli, false, adEntity);
            }

            @Override
            public void onADClosed() {
                listener.onClose(alli, false, adEntity);
            }

            @Override
            public void onADClicked() {
                listener.onClick(alli, false, adEntity);
            }

            // Leaving the app and the overlay events are not passed on to the listener.
            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        // The result comes back asynchronously through the listener above: either a success or
        // onNoAD.
        banner.loadAD();
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        // Does nothing before a load has started, after onDestroy, or when there is no container.
        if (banner != null && container != null) show(banner, container);
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        if (banner != null) {
            banner.destroy();
            // Cleared so that later onRender or onDestroy calls become no-ops.
            banner = null;
        }
    }
}
