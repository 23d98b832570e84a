/*
 * Maps an ad slot's configuration to the Baidu request object that will load and render it.
 * createRequest first switches on the numeric value from bottom.getAlli(). Only when that value
 * matches none of its six cases does it fall back to createRequestByName, which picks a request
 * type by the ad name instead. Each call builds a new request object, so the caller owns that
 * object and its lifecycle; the factory keeps no state beyond its single instance.
 */
package com.draralio.sdk.baidu;

import com.draralio.sdk.baidu.request.BaiduInterstitialRequest;
import com.draralio.sdk.baidu.request.BaiduRewardVideoRequest;
import com.draralio.sdk.baidu.request.BaiduSplashRequest;
import com.draralio.sdk.baidu.request.FullScreenVideoRequest;
import com.draralio.sdk.baidu.request.NativeFeedRequest;
import com.draralio.sdk.baidu.request.PortraitVideoRequest;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;

public class ThirdRequestFactory {

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded, which happens on
     * the first getInstance call, and JVM class initialization makes that creation thread-safe
     * without locks.
     */
    private static class SingletonHolder {
        private static final ThirdRequestFactory INSTANCE = new ThirdRequestFactory();
    }

    private ThirdRequestFactory() {
    }

    public static ThirdRequestFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The numeric value wins over adName. For example, a bottom whose getAlli() is 4001 yields a
     * reward-video request even when adName is SPLASH. A name lookup only happens for values
     * outside the six listed cases, so this method can return null through that fallback.
     */
    public ThirdRequest createRequest(AdBottom bottom, YLAdConstants.AdName adName) {
        ThirdRequest baseRequest;
        switch (bottom.getAlli()) {
            case 4000: //splash
                baseRequest = new BaiduSplashRequest();
                break;
            case 4001: //reward video
                baseRequest = new BaiduRewardVideoRequest();
                break;
            case 4002: //full screen video
                baseRequest = new FullScreenVideoRequest();
                break;
            case 4005: //feed 信息流
                baseRequest = new NativeFeedRequest();
                break;
            case 4007: //feed vertical video
                baseRequest = new PortraitVideoRequest();
                break;
            case 4009: //interstitial
                baseRequest = new BaiduInterstitialRequest();
                break;
            default:
                baseRequest = createRequestByName(bottom, adName);
                break;
        }

        return baseRequest;
    }

    /**
     * Several names share one request type; for example, all five reward-video names map to
     * BaiduRewardVideoRequest and four interstitial names map to BaiduInterstitialRequest.
     * Switching on a null enum throws NullPointerException, so adName must be set whenever the
     * numeric value is unmatched.
     */
    private ThirdRequest createRequestByName(AdBottom bottom, YLAdConstants.AdName adName) {
        ThirdRequest baseRequest;
        switch (adName) {
            case SPLASH:
                baseRequest = new BaiduSplashRequest();
                break;
            case BANNER:
            case FEED:
            case POST_PLAYER:
            case PRE_PLAYER:
            case VERTICAL_BOX:
                baseRequest = new NativeFeedRequest();
                break;
            case FULL_SCREEN:
                baseRequest = new FullScreenVideoRequest();
                break;
            case REWARD_VIDEO:
            case REWARD_VIDEO2:
            case REWARD_VIDEO3:
            case REWARD_VIDEO4:
            case REWARD_VIDEO5:
                baseRequest = new BaiduRewardVideoRequest();
                break;
            case FEED_VERTICAL:
                baseRequest = new PortraitVideoRequest();
                break;
            case VERTICAL_INTERSTITIAL:
            case PLAYER_INTERSTITIAL:
            case H5_INTERSTITIAL:
            case FEED_INTERSTITIAL:
                baseRequest = new BaiduInterstitialRequest();
                break;
            // Any name not listed yields null, so callers of createRequest must handle a null
            // request.
            default:
                baseRequest = null;
                break;
        }
        return baseRequest;
    }
}
