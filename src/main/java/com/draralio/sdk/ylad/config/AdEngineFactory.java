/*
 * Maps an AdName to a new ad engine instance, one per call. Each listed name gets its own engine
 * class. Some constructors receive the pager string, others the AdName itself, and the four
 * interstitial names share InterstitialEngine. Any name not listed falls back to an anonymous
 * subclass of AdEngine built with that name, so every AdName yields an engine. The one-argument
 * overload delegates with an empty pager.
 */
package com.draralio.sdk.ylad.config;

import com.draralio.sdk.ylad.constant.YLAdConstants.AdName;
import com.draralio.sdk.ylad.engine.AdEngine;
import com.draralio.sdk.ylad.engine.BannerAdEngine;
import com.draralio.sdk.ylad.engine.CoolAdEngine;
import com.draralio.sdk.ylad.engine.FeedAdEngine;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.engine.InterstitialEngine;
import com.draralio.sdk.ylad.engine.LittleAdEngine;
import com.draralio.sdk.ylad.engine.MagicEngine;
import com.draralio.sdk.ylad.engine.MagicVideoEngine;
import com.draralio.sdk.ylad.engine.PausePlayerEngine;
import com.draralio.sdk.ylad.engine.PostPlayerEngine;
import com.draralio.sdk.ylad.engine.PrePlayerEngine;
import com.draralio.sdk.ylad.engine.RelateAdEngine;
import com.draralio.sdk.ylad.engine.RewardEngine;
import com.draralio.sdk.ylad.engine.ScreenLockAdEngine;
import com.draralio.sdk.ylad.engine.SplashAdEngine;
import com.draralio.sdk.ylad.engine.VerticalBoxEngine;
import com.draralio.sdk.ylad.engine.VerticalCoolAdEngine;
import com.draralio.sdk.ylad.service.AdEngineService;

public class AdEngineFactory implements AdEngineService {

    @Override
    public IYLAdEngine createEngine(AdName name) {
        // An empty pager is passed to the engines that take one: FeedAdEngine and RewardEngine.
        return createEngine(name, "");
    }

    @Override
    public IYLAdEngine createEngine(AdName name, String pager) {
        switch (name) {
            case FEED:
                return new FeedAdEngine(pager);
            case BANNER:
                return new BannerAdEngine();
            case FEED_VERTICAL:
                return new LittleAdEngine();
            case POST_PLAYER:
                return new PostPlayerEngine();
            case PRE_PLAYER:
                return new PrePlayerEngine();
            case RELATE:
                return new RelateAdEngine();
            case COLL:
                return new CoolAdEngine();
            case SCREEN_LOCK:
                return new ScreenLockAdEngine();
            case SPLASH:
                return new SplashAdEngine(name);
            case MAGIC_CARD:
                return new MagicEngine();
            case MAGIC_VIDEO:
                return new MagicVideoEngine();
            case VERTICAL_COOL:
                return new VerticalCoolAdEngine();
            case REWARD_VIDEO:
                // An anonymous subclass of RewardEngine is created rather than RewardEngine
                // itself.
                return new RewardEngine(pager) {
                };
            case VERTICAL_BOX:
                return new VerticalBoxEngine(name);
            case PAUSE_PLAYER:
                return new PausePlayerEngine();
            case FEED_INTERSTITIAL:
            // These interstitial names share one engine class, which receives the name.
            case H5_INTERSTITIAL:
            case PLAYER_INTERSTITIAL:
            case VERTICAL_INTERSTITIAL:
                return new InterstitialEngine(name);
            default:
                // Names without their own case get a generic anonymous AdEngine that keeps the
                // name.
                return new AdEngine(name) {
                };
        }
    }
}
