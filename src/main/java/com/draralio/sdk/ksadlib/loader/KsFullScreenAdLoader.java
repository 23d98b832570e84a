/*
 * Requests one Kuaishou full-screen video for a slot and plays it over the container's Activity on
 * render. request checks for a listener and for the Kuaishou SDK, turns the psid into a numeric
 * scene id and hands the result to a KsFullScreenAdLoadListener built with this loader. onRender
 * plays the ad once it is set, and onDestroy drops it.
 */
package com.draralio.sdk.ksadlib.loader;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsScene;

/** Full-screen video loader: the loaded ad is played full screen over the container's activity. */
public class KsFullScreenAdLoader extends BaseAdLoader {
    /**
     * Package-visible so that code in this package, such as the load listener given this loader,
     * can set it. It stays null until then.
     */
    KsFullScreenVideoAd ad;

    @Override
    public void request(YLInnerAdListener listener, AdBottom bottom, YLAdEntity adEntity, YLAdConstants.AdName adName, Context context) {
        // With no listener there is no one to report to, so the problem is only logged.
        if (listener == null) {
            FSLogcat.e("YL_AD_KS:", "listener can not be null");
            return;
        }
        try {
            // Checks that the Kuaishou SDK is on the classpath before touching it; if it is
            // missing, error 1004 is reported.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
        } catch (ClassNotFoundException e) {
            listener.onError(bottom.getAlli(), adEntity, 1004, "has no ks sdk");
            return;
        }
        try {
            // Long.parseLong throws NumberFormatException for a non-numeric psid such as "abc";
            // that exception is caught below.
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(Long.parseLong(bottom.getPsid())).adNum(1).build(), new KsFullScreenAdLoadListener(this, listener, bottom, adEntity));
        } catch (Exception ex) {
            // Any exception from parsing the psid or starting the load is reported as error 1004.
            listener.onError(bottom.getAlli(), adEntity, 1004, "sid 配置错误");
        }
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup container, YLInnerAdListener listener) {
        // Does nothing before the ad is set, after onDestroy, or when there is no container.
        if (ad != null && container != null) {
            ad.showFullScreenVideoAd(YLUIUtil.getActivityByContext(container.getContext()), null);
        }
    }

    @Override
    public void onResume(AdBottom bottom) {
    }

    @Override
    public void onPause(AdBottom bottom) {
    }

    @Override
    public void onDestroy(AdBottom bottom) {
        // The ad is only dropped here; nothing is called on it.
        ad = null;
    }
}
