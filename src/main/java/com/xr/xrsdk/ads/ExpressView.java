/*
 * Requests native express ads from CSJ, or from GDT for any other channel, and hands the loaded ad
 * objects straight to an ExpressAdListener without rendering or placing them. configure must run
 * before loadAd: it sets the ad count, derives the view width that both channels use, stores the
 * GDT post id and builds the CSJ slot. The CSJ loader is created in the constructor, and if that
 * fails, CSJ requests return without any callback.
 */
package com.xr.xrsdk.ads;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.xr.xrsdk.ad.AdConfig2;
import com.xr.xrsdk.adloader.AdChannel;
import com.xr.xrsdk.listener.ExpressAdListener;
import com.xr.xrsdk.util.TTAdManagerHolder;

import java.util.List;

public class ExpressView  {
    private Context context;
    private TTAdNative adNative;
    private String postId;
    private AdSlot adSlot;
    /**
     * After configure, this field holds the computed width, not a height, and buildAdSize passes
     * it as the GDT ad width. The value 370 applies only if a GDT load runs before configure.
     */
    private int expressHeight=370;
    /**
     * Stays 0 until configure sets it; both channels request this many ads.
     */
    private  int adCount;
    /**
     * The CSJ loader is created once here; if creation throws, the field stays null and later CSJ
     * loads do nothing.
     */
    public ExpressView(Context context){
        this.context=context;
        try {
            adNative = TTAdManagerHolder.get().createAdNative(context);
        }catch (Exception e){
            Log.e("ExpressView","TTAdNative init error"+e.getMessage());
        }

    }

    public ExpressView configure(String csjCodeId, String postId, int adCount,int expressHeight) {
        this.adCount=adCount;
        // The width is AdConfig2.screenWidthDp minus 13 minus the passed value, e.g. 400 - 13 - 27
        // = 360. The same number, truncated to int, becomes the GDT width. CSJ gets this width
        // with height 0.
        float expressViewWidth = AdConfig2.screenWidthDp - 13 - expressHeight;
        this.expressHeight=(int) expressViewWidth;
        Log.d("ExpressView","长度："+expressViewWidth);
        Log.d("ExpressView",""+0.0F);
        this.postId = postId;
        // Each configure call builds a new slot, replacing the previous one.
        this.adSlot = new AdSlot.Builder()
                .setCodeId(csjCodeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setImageAcceptedSize(640,320)
                .build();
        return this;
    }
    public void loadAd(AdChannel adChannel, final ExpressAdListener listener) {
        if (adChannel == AdChannel.CSJ) {
            // Returns silently when the loader could not be created, so no listener method runs.
            if (null == adNative) {
                return;
            }
            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e("ExpressView","onError:"+s);
                    listener.onErrorListener(s);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // The list is passed on as received, with no check for null or empty, so the
                    // listener must handle both.
                    listener.onLoadADListener(list);
                }
            });
        } else {
            // Each GDT load creates a new NativeExpressAD, sized by buildAdSize from the width
            // stored by configure.
            NativeExpressAD adView = new NativeExpressAD(this.context, buildAdSize(), postId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // GDT views go through a separate listener method because their type differs
                    // from the CSJ ads.
                    listener.onLoadGDTADListener(list);
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    Log.e("ExpressView","gdt:onRenderFail:"+nativeExpressADView);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e("ExpressView","gdt:onNoAD:"+adError.getErrorMsg());
                    listener.onErrorListener(adError.getErrorMsg());

                }
            }); 
            // Video options are set before loadAD so that this request carries them.
            configureVideo(adView);
            adView.loadAD(this.adCount);

        }
    }
    /**
     * Height AUTO_HEIGHT leaves the ad's height to GDT, and only the width is fixed.
     */
    private ADSize buildAdSize() {
        int w= expressHeight;
        return new ADSize(w, ADSize.AUTO_HEIGHT);
    }

    /**
     * Autoplay is muted and the video length is limited to 10 to 15 seconds.
     */
    private void configureVideo(NativeExpressAD mADManager) {
        mADManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(true)
                .build());
        mADManager.setMinVideoDuration(10);
        mADManager.setMaxVideoDuration(15);
        mADManager.setVideoPlayPolicy(1);
    } 
    
}
