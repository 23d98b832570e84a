/*
 * Loads an interstitial ad from CSJ, BD or GDT and shows it as soon as it is ready, passing
 * errors, clicks and the CSJ show event to an InteractionAdListener. For CSJ the caller sets the
 * size and count and calls buildAdSlot before loadInteraction, which sends that slot. The CSJ ad
 * is rendered and then displayed from its render callback. BD displays in onAdReady and GDT in
 * onADReceive, so there is no separate show method. destroy releases the most recent GDT and CSJ
 * ads.
 */
package com.xr.xrsdk.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.xr.xrsdk.adloader.AdChannel;
import com.xr.xrsdk.listener.InteractionAdListener;
import com.xr.xrsdk.util.SPUtil;
import com.xr.xrsdk.util.TTAdManagerHolder;

import java.util.List;

public class InteractionView {
    /**
     * Each of these three fields holds the most recent ad of its channel and is replaced by the
     * next load of that channel.
     */
    private UnifiedInterstitialAD gdtAd;
    private TTNativeExpressAd nativeAd;
    private InterstitialAd bdAd;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private float width,height;
    /**
     * Reaches a request only when buildAdSlot runs after it is set.
     */
    private int adCount=1;
    private String codeId;
    private String postId;
    private String bdPostId;
    /**
     * Set when a CSJ ad arrives, so the render callbacks can log how many milliseconds rendering
     * took.
     */
    private long loadTime = 0;
    /**
     * adNative is created only for a non-null, non-empty codeId; otherwise CSJ loads return at
     * once.
     */
    public InteractionView(Context context,String postId,String codeId,String bdPostId){
        String gdtAppId= (String)new SPUtil(context).get("gdt_appId","");
        this.codeId=codeId;
        this.postId=postId;
        this.bdPostId=bdPostId;
        if (this.codeId != null) {
            try {
                if (!"".equals(this.codeId)) {
                    adNative = TTAdManagerHolder.get().createAdNative(context);
                }
            } catch (Exception e) {
                Log.e("InteractionView", e.getMessage());
            }

        }

    }
    /**
     * Needs gdtAd to exist, so it runs only right after gdtAd is created; video length is limited
     * to 10 to 15 seconds.
     */
    private void configureVideo() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(true)
                .build();
        this.gdtAd.setVideoOption(videoOption);
        this.gdtAd.setMinVideoDuration(10);
        this.gdtAd.setMaxVideoDuration(15);
        this.gdtAd.setVideoPlayPolicy(1);
    }
    /**
     * Copies the current codeId, adCount, width and height into the slot, so changes made after
     * this call need another buildAdSlot.
     */
    public InteractionView buildAdSlot() {
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(width, height)
                .build();
        return this;
    }

    public InteractionView setAcceptedSize(float width, float height) {
        this.width=width;
        this.height=height;
        return this;
    }

    public InteractionView setAdCount3(int adCount) {
        this.adCount=adCount;
        return this;
    }

    /**
     * The activity is used to create the BD and GDT ads and to display ads on every channel.
     */
    public void loadInteraction(final Activity activity, AdChannel adChannel,final InteractionAdListener listener) {
        if(adChannel==AdChannel.CSJ){
            Log.d("InteractionView", "loadInteractionView: "+codeId);
            // Returns without a callback when the CSJ loader was not created.
            if (null == adNative) {
                return;
            }
            adNative.loadInteractionExpressAd(this.adSlot,new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e("InteractionView","onError:"+s);
                    listener.onErrorListener(s);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // An empty result is reported as the error "no ad" so the caller can move on.
                    if (list == null || list.size() == 0) {
                        listener.onErrorListener("no ad");
                        return;
                    }
                    // Only the first ad is used, even if adCount asked for more.
                    nativeAd = list.get(0);
                    loadTime = System.currentTimeMillis();
                    nativeAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d("InteractionView", "Callback --> onAdClicked:");
                            listener.onADClickListener();
                        }

                        @Override
                        public void onAdDismiss() {
                            Log.d("InteractionView", "Callback --> onAdDismiss:");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d("InteractionView", "Callback --> onAdShow:");
                            // Passes the shown view and its type on to the listener.
                            listener.onShowAD(view,type);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.e("InteractionView", "render fail:" + (System.currentTimeMillis() - loadTime));
                        Log.e("InteractionView", "Callback --> onRenderFail:");
                            listener.onErrorListener(msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.e("InteractionView", "render suc:" + (System.currentTimeMillis() - loadTime));
                            // Display waits for rendering to succeed, and the ad is shown on the
                            // activity given to this load.
                            if (nativeAd != null) {
                                nativeAd.showInteractionExpressAd(activity);
                                Log.d("InteractionView", "Callback --> onAdShow:");
                            }
            
                        }
                    });
                    // render is called after the listener is registered, so both render outcomes
                    // reach it.
                    nativeAd.render();
                }
            });
        }else if(adChannel==AdChannel.BD){
            Log.d("InteractionView", "loadInteractionView: "+bdPostId);
            // A new BD interstitial is made on every call, replacing the previous one.
            bdAd=new InterstitialAd(activity,bdPostId);
            bdAd.setListener(new InterstitialAdListener() {
                public void onAdReady() {
                    // BD ads are shown as soon as they are ready.
                    if(bdAd!=null&&activity!=null){
                        bdAd.showAd(activity);
                    }
                }

                public void onAdPresent() {

                }

                public void onAdClick(InterstitialAd ad) {
                    listener.onADClickListener();
                }

                public void onAdDismissed() {

                }

                public void onAdFailed(String s) {
                    Log.e("InteractionView", "Callback --> onAdFailed:"+s);
                    listener.onErrorListener(s);
                }
            });
            bdAd.loadAd();
        } else {
            Log.d("InteractionView", "loadInteractionView: GDT"+postId);
            // A new GDT ad is made on every call; onADReceive shows it at once.
            gdtAd = new UnifiedInterstitialAD(activity, postId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    if(gdtAd!=null){
                        Log.d("InteractionView", "Callback --> onADReceive:");
                       gdtAd.show();
                   }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e("InteractionView", "Callback --> onNoAD:"+adError.getErrorMsg());
                    listener.onErrorListener(adError.getErrorMsg());
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {
                    listener.onADClickListener();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                   
                }
            });
            // configureVideo runs before loadAD so that the video options apply to this request.
            if (gdtAd != null) {
                configureVideo();
                gdtAd.loadAD();
            }
        }
    }

    /**
     * Call this when the ads are no longer needed; the BD ad is not released here.
     */
    public void destroy() {
        if(gdtAd!=null){
            gdtAd.destroy();
        }
        if(nativeAd!=null){
            nativeAd.destroy();
        }
    }
}
