/*
 * Loads one banner ad from the CSJ, BD or GDT channel chosen per call and puts its view into the
 * supplied container, passing errors, clicks, closes and the shown size to a BannerAdListener. For
 * CSJ the caller must first set the size and count and then call buildAdSlot, because loadBanner
 * sends the slot built from those fields. The CSJ loader exists only when a non-empty code id was
 * given to the constructor. A CSJ view reaches the container later, from its render callback,
 * while BD and GDT views are added at the end of loadBanner itself.
 */
package com.xr.xrsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xr.xrsdk.adloader.AdChannel;
import com.xr.xrsdk.listener.BannerAdListener;
import com.xr.xrsdk.util.TTAdManagerHolder;

import java.util.List;

import org.json.JSONObject;

public class BannerView2 {
    private ViewGroup container;
    private Context context;
    private String codeId;
    private String postId;
    private String bdPostId;
    private TTAdNative adNative;
    private AdSlot adSlot;
    /**
     * Number of CSJ ads requested; it reaches a request only when buildAdSlot is called after it
     * is set.
     */
    private int adCount = 1;
    /**
     * Accepted express size in dp for the CSJ slot; the GDT branch also reads width to report the
     * shown size.
     */
    private float width, height;
    /**
     * Most recent CSJ banner; each successful CSJ load replaces it.
     */
    private TTNativeExpressAd expressAd;

    /**
     * adNative stays null when codeId is null or empty, or when creating it throws; a later CSJ
     * loadBanner then returns without calling the listener.
     */
    public BannerView2(Context context, String postId, String codeId, String bdPostId, ViewGroup viewGroup) {
        this.context = context;
        this.codeId = codeId;
        this.postId = postId;
        this.bdPostId = bdPostId;
        this.container = viewGroup;
        if (this.codeId != null) {
            try {
                if (!"".equals(this.codeId)) {
                    adNative = TTAdManagerHolder.get().createAdNative(context);
                }
            } catch (Exception e) {
                Log.e("BannerView", e.getMessage());
            }

        }


    }

    /**
     * Copies the current codeId, width, height and adCount into the slot, so setAcceptedSize or
     * setAdCount2 calls made afterwards have no effect until buildAdSlot runs again.
     */
    public BannerView2 buildAdSlot() {
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(adCount)
                .build();
        return this;
    }

    public BannerView2 setAcceptedSize(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BannerView2 setAdCount2(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public BannerView2 setSizeHint(int width, int height) {
        return this;
    }

    public void loadBanner(AdChannel adChannel, final BannerAdListener listener) {
        ViewGroup adView = null;
        if (adChannel == AdChannel.CSJ) {
            // Returns without any callback, so the listener never learns that the CSJ request was
            // skipped.
            if (null == adNative) {
                return;
            }
            Log.d("BannerView", "loadBanner: " + adChannel.getChannel() + ":" + codeId);
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Clears the container so a banner from an earlier load does not stay on
                    // screen after a failed one.
                    container.removeAllViews();
                    Log.e("BannerView", "loadBannerExpressAd onError");
                    listener.onErrorListener(s);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty result returns silently, with no error reported to the
                    // listener.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // Only the first ad is used, even when adCount asked for more.
                    expressAd = list.get(0);
                    // The interval is given in milliseconds: 30 * 1000 is 30 seconds.
                    expressAd.setSlideIntervalTime(30 * 1000);
                    expressAd.render();
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d("BannerView", "onAdClicked");
                            listener.onADClickListener();

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d("BannerView", "onAdShow");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.e("BannerView", "onRenderFail");
                            listener.onErrorListener(msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.d("BannerView", "onRenderSuccess");

                            // Removing the old children first keeps exactly one banner in the
                            // container.
                            container.removeAllViews();
                            container.addView(view);
                            // The width and height here come from the render callback's
                            // parameters, which hide the fields of the same names.
                            listener.onShowBanner(width, height);
                        }
                    });

                }
            });
            // the express banner is added to the container once it has rendered
            return;
        } else if (adChannel == AdChannel.BD) {
            Log.d("BannerView", "loadBanner: " + adChannel.getChannel() + ":" + bdPostId);
            // The BD view is created here and attached to the container by the shared code after
            // the if-chain.
            adView = new AdView(context, bdPostId);
            ((AdView) adView).setListener(new AdViewListener() {
                public void onAdSwitch() {

                }

                public void onAdShow(JSONObject info) {

                }

                public void onAdReady(AdView adView) {

                }

                public void onAdFailed(String reason) {

                }

                public void onAdClick(JSONObject info) {

                }

                public void onAdClose(JSONObject info) {

                }
            });

        } else {
            Log.d("BannerView", "loadBanner: " + adChannel.getChannel() + ":" + postId);
            // GDT needs an Activity; if the context is some other Context, the cast throws
            // ClassCastException.
            adView = new UnifiedBannerView((Activity) context, postId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    Log.e("BannerView", "onNoAD:" + adError.getErrorMsg());
                    listener.onErrorListener(adError.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    // Reports the configured width with a height of width / 6.4; for example, a
                    // width of 640 gives a height of 100.
                    listener.onShowBanner(width, width / 6.4F);
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                    Log.d("BannerView", "onADClosed");
                    listener.onCloseListener();
                }

                @Override
                public void onADClicked() {
                    Log.d("BannerView", "onAdClicked");
                    listener.onADClickListener();
                }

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
            ((UnifiedBannerView) adView).loadAD();
        }

        // Only the BD and GDT branches get here, since CSJ returned earlier; the new view replaces
        // whatever the container held.
        container.removeAllViews();
        container.addView(adView);
    }
}
