/*
 * Maps an ad configuration and an ad slot name to a ThirdRequest that loads and shows that ad
 * through the request classes in the provider package. createRequest first switches on the
 * configuration's alli code. Codes 1000 to 1007 pick a request class directly, and any other code
 * falls to createRequestForSlot, which chooses by slot name instead. The factory keeps no state
 * apart from its single instance, and each request it builds receives the configuration's appid. A
 * null result means no branch matched, so callers must handle null.
 */
package com.draralio.sdk.gdtlib;

import com.draralio.sdk.gdtlib.provider.BannerRequest;
import com.draralio.sdk.gdtlib.provider.ExpressBannerRequest;
import com.draralio.sdk.gdtlib.provider.ExpressFeedRequest;
import com.draralio.sdk.gdtlib.provider.FullScreenRequest;
import com.draralio.sdk.gdtlib.provider.InterstitialRequest;
import com.draralio.sdk.gdtlib.provider.NativeExpressRequest;
import com.draralio.sdk.gdtlib.provider.NativeFeedImageRequest;
import com.draralio.sdk.gdtlib.provider.RewardVideoRequest;
import com.draralio.sdk.gdtlib.provider.SplashRequest;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;

/**
 * 每个广告请求类都需要包含 ThirdRequest的实现类
 */

public class AdRequestFactory {

    /**
     * Private so that the only instance comes from getInstance.
     */
    private AdRequestFactory() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class on the first call to getInstance and so
     * creates INSTANCE then. Class initialisation is thread-safe, so no locking is needed.
     */
    private static class SingletonHolder {
        private static final AdRequestFactory INSTANCE = new AdRequestFactory();
    }

    public static AdRequestFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Fallback for alli codes outside 1000 to 1007. Slot names with no case below leave request
     * null. So do FEED_VERTICAL and SCREEN_LOCK when alli is not 21, 22 or 29. Example:
     * SCREEN_LOCK with alli 21 gives an ExpressFeedRequest, and with alli 22 it gives a
     * BannerRequest.
     */
    private ThirdRequest createRequestForSlot(AdBottom adBottom, YLAdConstants.AdName name) {

        ThirdRequest request = null;
        // Switching on an enum throws NullPointerException when name is null, so name must be
        // non-null here.
        switch (name) {
            case SPLASH:
                request = new SplashRequest(adBottom.getAppid());
                break;

            // All five reward-video slot variants share one request class.
            case REWARD_VIDEO2:
            case REWARD_VIDEO3:
            case REWARD_VIDEO4:
            case REWARD_VIDEO5:
            case REWARD_VIDEO:
                request = new RewardVideoRequest(adBottom.getAppid());
                break;

            case FULL_SCREEN:
                request = new FullScreenRequest(adBottom.getAppid());
                break;

            case VERTICAL_INTERSTITIAL:
            case FEED_INTERSTITIAL:
            case H5_INTERSTITIAL:
            case PLAYER_INTERSTITIAL:
                request = new InterstitialRequest(adBottom.getAppid());
                break;

            case FEED_VERTICAL:
            case SCREEN_LOCK:
                // For these two slots the alli code decides between a banner and an express feed.
                // Any other code falls through with request still null.
                if (adBottom.getAlli() == 29
                        || adBottom.getAlli() == 22) {
                    request = new BannerRequest(adBottom.getAppid());
                } else if (adBottom.getAlli() == 21) {
                    request = new ExpressFeedRequest(adBottom.getAppid());
                }
                break;

            case FEED:
            case PAUSE_PLAYER:
            case POST_PLAYER:
            case PRE_PLAYER:
            case BANNER:
                request = new BannerRequest(adBottom.getAppid());
                break;

            case EXPRESS_BANNER:
                request = new ExpressBannerRequest(adBottom.getAppid());
                break;
        }
        return request;
    }

    /**
     * 广告请求工厂
     *
     * @param adBottom 广告参数 包括模板id等信息
     * @param name     广告入口
     * @return 返回对应广告商的广告请求示例对象，里面实现了广告的请求，横幅绘制，资源回收等
     */
    public ThirdRequest createRequest(AdBottom adBottom, YLAdConstants.AdName name) {

        // adBottom must be non-null. The appid is read once and passed to whichever request is
        // built.
        String appid = adBottom.getAppid();
        ThirdRequest request = null;
        // alli codes 1000-1007 pick the request type directly, others are resolved by the ad slot
        switch (adBottom.getAlli()) {
            case 1000:
                request = new SplashRequest(appid);
                break;
            case 1002:
                request = new InterstitialRequest(appid);
                break;
            // Code 1005 depends on the slot as well: only FEED gets the native image feed, and
            // every other slot gets the express feed.
            case 1005:
                if (name == YLAdConstants.AdName.FEED) {
                    request = new NativeFeedImageRequest(appid);
                } else {
                    request = new ExpressFeedRequest(appid);
                }
                break;
            case 1006:
                request = new RewardVideoRequest(appid);
                break;
            case 1004:
                request = new BannerRequest(appid);
                break;
            case 1003:
                request = new FullScreenRequest(appid);
                break;
            case 1001:
                request = new ExpressBannerRequest(appid);
                break;
            case 1007:
                request = new NativeExpressRequest(appid);
                break;
            // Any other code is resolved by slot name, and that path may return null.
            default:
                request = createRequestForSlot(adBottom, name);
                break;
        }
        return request;
    }
}
