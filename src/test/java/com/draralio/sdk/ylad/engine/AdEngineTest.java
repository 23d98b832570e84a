/*
 * Exercises the ad engine layer under Robolectric. AdEngineService builds one engine per AdName,
 * AdEngine.createRequest maps an AdBottom code plus a slot to a request class, YLAdManager splices
 * feed engines into content lists, and the loaders render into a container. setUp registers the
 * application with BaseApp and starts StandInServer, and most tests then fetch the ad config
 * through AdConfigService and wait for their slot before requesting. Listener calls are caught by
 * a dynamic proxy into the shared events list, so the assertions compare exact strings.
 */
package com.draralio.sdk.ylad.engine;

import static com.draralio.sdk.SdkTests.noAdConfigFetchOut;
import static com.draralio.sdk.SdkTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.baidu.request.NativeFeedRequest;
import com.draralio.sdk.baidu.request.PortraitVideoRequest;
import com.draralio.sdk.bytelib.ad.ByteFeedAd;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.gdtlib.provider.BannerRequest;
import com.draralio.sdk.gdtlib.provider.ExpressFeedRequest;
import com.draralio.sdk.gdtlib.provider.InterstitialRequest;
import com.draralio.sdk.gdtlib.provider.NativeFeedImageRequest;
import com.draralio.sdk.ksadlib.loader.KsRewardAdLoader;
import com.draralio.sdk.ksadlib.loader.KsSplashAdLoader;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ylad.YLAdListener;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.adapter.InterstitialAdapter;
import com.draralio.sdk.ylad.adapter.SplashAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants.AdName;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.manager.YLAdManager;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEngineTest {

    /**
     * Each call caught by a recorder is appended here in arrival order. The assertions match whole
     * entries, trailing spaces included, so the exact format that recorder builds matters.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BaseApp.set(RuntimeEnvironment.getApplication());
        StandInServer.start();
        noAdConfigFetchOut();
    }

    @After
    public void tearDown() throws Exception {
        // The YLAdListener is registered globally through YLUIConfig, so it is cleared here;
        // otherwise this test's recorder would stay registered when the next test runs.
        YLUIConfig.getInstance().unRegisterAdListener();
        StandInServer.stop();
    }

    /** Records each call as "method arg1 arg2 ..." (ad entities left out). */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // The handler turns each interface call into one string: the method name, then each
        // argument's toString after a single space. YLAdEntity arguments are skipped, so entity
        // contents never enter a match; for example onError(3000, 1004, msg, entity) records as
        // "onError 3000 1004 msg". It returns null for every call, so it suits listener interfaces
        // whose methods return void or a reference type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            StringBuilder b = new StringBuilder(m.getName());
            for (Object a : args) if (!(a instanceof YLAdEntity)) b.append(' ').append(a);
            events.add(b.toString());
            return null;
        });
    }

    /**
     * The generated id matters because a fragment can only be placed into the container, and later
     * found with findFragmentById, through that id. The container becomes the activity's whole
     * content view.
     */
    private static FrameLayout container(Activity activity) {
        FrameLayout c = new FrameLayout(activity);
        c.setId(View.generateViewId());
        activity.setContentView(c);
        return c;
    }

    @Test
    public void eachSlotGetsItsEngineAndAdapter() {
        // The ad key is the slot name joined directly with the suffix: FEED with "7" gives
        // "feed7", and REWARD_VIDEO with "_2" gives "reward_video_2".
        AdEngine feed = (AdEngine) AdEngineService.instance.createEngine(AdName.FEED, "7");
        assertTrue(feed instanceof FeedAdEngine);
        assertEquals("feed7", feed.getAdKey());

        AdEngine reward = (AdEngine) AdEngineService.instance.createEngine(AdName.REWARD_VIDEO, "_2");
        assertTrue(reward instanceof RewardEngine);
        // The reward engine must be a subclass of RewardEngine rather than RewardEngine itself,
        // which is why instanceof is paired with a class mismatch.
        assertNotEquals(RewardEngine.class, reward.getClass());
        assertEquals("reward_video_2", reward.getAdKey());

        AdEngine interstitial = (AdEngine) AdEngineService.instance.createEngine(AdName.VERTICAL_INTERSTITIAL);
        assertTrue(interstitial instanceof InterstitialEngine);
        assertTrue(interstitial.createAdapter() instanceof InterstitialAdapter);
        // The test requires a single adapter instance per interstitial engine across repeated
        // createAdapter calls.
        assertSame(interstitial.createAdapter(), interstitial.createAdapter());

        AdEngine splash = (AdEngine) AdEngineService.instance.createEngine(AdName.SPLASH);
        assertTrue(splash.createAdapter() instanceof SplashAdAdapter);
        assertTrue(AdEngineService.instance.createEngine(AdName.FEED_VERTICAL) instanceof LittleAdEngine);

        // A slot with no dedicated engine, FULL_SCREEN here, gets a class that extends AdEngine
        // directly, and its createAdapter returns null.
        AdEngine other = (AdEngine) AdEngineService.instance.createEngine(AdName.FULL_SCREEN);
        assertEquals(AdEngine.class, other.getClass().getSuperclass());
        assertNull(other.createAdapter());
    }

    @Test
    public void networkCodePicksTheRequest() {
        // Each line pins one AdBottom code and slot to the type createRequest must return, and the
        // same code can map differently per slot. Code 1005 gives NativeFeedImageRequest for FEED
        // but ExpressFeedRequest for BANNER. Code 4099 gives PortraitVideoRequest for
        // FEED_VERTICAL but null for COLL, and an unmatched pair such as 1099 with COLL also gives
        // null.
        assertTrue(AdEngine.createRequest(new AdBottom(1002, "a", "1"), AdName.FEED) instanceof InterstitialRequest);
        assertTrue(AdEngine.createRequest(new AdBottom(1005, "a", "1"), AdName.FEED) instanceof NativeFeedImageRequest);
        assertTrue(AdEngine.createRequest(new AdBottom(1005, "a", "1"), AdName.BANNER) instanceof ExpressFeedRequest);
        assertTrue(AdEngine.createRequest(new AdBottom(22, "a", "1"), AdName.FEED_VERTICAL) instanceof BannerRequest);
        assertNull(AdEngine.createRequest(new AdBottom(1099, "a", "1"), AdName.COLL));
        assertTrue(AdEngine.createRequest(new AdBottom(4005, "a", "1"), AdName.COLL) instanceof NativeFeedRequest);
        assertTrue(AdEngine.createRequest(new AdBottom(4099, "a", "1"), AdName.FEED_VERTICAL) instanceof PortraitVideoRequest);
        assertNull(AdEngine.createRequest(new AdBottom(4099, "a", "1"), AdName.COLL));
        assertTrue(AdEngine.createRequest(new AdBottom(3000, "a", "1"), AdName.SPLASH) instanceof KsSplashAdLoader);
        assertTrue(AdEngine.createRequest(new AdBottom(3001, "a", "1"), AdName.REWARD_VIDEO3) instanceof KsRewardAdLoader);
        assertTrue(AdEngine.createRequest(new AdBottom(2001, "a", "1"), AdName.FEED) instanceof ByteFeedAd);
    }

    @Test
    public void feedAdsGoAtFirstPosThenAfterEveryIntervalAcrossPages() throws Exception {
        // insertEngineByName needs the feed slot config, so the test waits until
        // getAdConfig("feed") is non-null.
        AdConfigService.service.requestAdConfig(null);
        waitUntil(() -> AdConfigService.service.getAdConfig("feed") != null);
        YLAdManager manager = YLAdManager.with(null);
        List<Object> page1 = new ArrayList<>(Arrays.asList("m0", "m1", "m2", "m3", "m4"));
        List<Object> page2 = new ArrayList<>(Arrays.asList("n0", "n1", "n2", "n3", "n4"));
        manager.insertEngineByName(AdName.FEED, page1);
        manager.insertEngineByName(AdName.FEED, page2);
        // Each five-item list grows to six. The engine lands at index 2 of page1 but at index 1 of
        // page2, so the manager carries its running position from one call to the next instead of
        // restarting for each list.
        assertTrue(page1.get(2) instanceof FeedAdEngine);
        assertEquals(6, page1.size());
        assertTrue(page2.get(1) instanceof FeedAdEngine);
        assertEquals(6, page2.size());

        // reset drops that carried position, so a fresh list again gets its engine at index 2, as
        // the first page did.
        manager.reset();
        List<Object> fresh = new ArrayList<>(Arrays.asList("r0", "r1", "r2"));
        manager.insertEngineByName(AdName.FEED, fresh);
        assertTrue(fresh.get(2) instanceof FeedAdEngine);
    }

    @Test
    public void ksSplashSlotShowsAFragmentInAFragmentActivity() throws Exception {
        AdConfigService.service.requestAdConfig(null);
        waitUntil(() -> AdConfigService.service.getAdConfig("splash") != null);
        // The recorder is registered as the global YLAdListener so the engine's callbacks land in
        // events.
        YLUIConfig.getInstance().registerAdListener(recorder(YLAdListener.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = container(activity);

        // In a FragmentActivity the SPLASH engine is expected to report onSuccess first, then
        // onShow, and to place a fragment into the container's id.
        AdEngineService.instance.createEngine(AdName.SPLASH).request(container);
        waitUntil(() -> events.contains("onShow splash 3000 splash "));
        assertEquals("onSuccess splash 3000 splash ", events.get(0));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(container.getId()) != null);

        // The click goes to the container's first child, and the recorded onClick shows it reaches
        // the global listener.
        container.getChildAt(0).performClick();
        assertTrue(events.contains("onClick splash 3000 splash "));
    }

    @Test
    public void ksSplashElsewhereIsAViewAndErrorsAre1004() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = container(activity);
        YLInnerAdListener listener = recorder(YLInnerAdListener.class);
        AdBottom bottom = new AdBottom(3000, "ks-app", "7003");
        YLAdEntity entity = new YLAdEntity();
        entity.setAlli(3000);

        KsSplashAdLoader loader = new KsSplashAdLoader();
        // The loader is driven directly with a plain Activity and an inner listener, bypassing the
        // engine and config. A render before any request is expected to report onRenderError with
        // code 9999 and this message.
        loader.onRender(bottom, container, listener);
        assertEquals("onRenderError 3000 9999 activity must be FragmentActivity", events.get(0));

        // After a successful request, the same render adds exactly one child view to the container
        // and reports onShow. Outside the engine path, the loader therefore shows a view rather
        // than a fragment.
        loader.request(listener, bottom, entity, AdName.SPLASH, activity);
        waitUntil(() -> events.contains("onSuccess 3000 false"));
        loader.onRender(bottom, container, listener);
        assertEquals(1, container.getChildCount());
        assertTrue(events.contains("onShow 3000 false"));

        events.clear();
        // Both failing requests report code 1004: sid "0" with the loader's own message, and sid
        // "x" with the code and message from the ad response. Waiting for two events lets both
        // asynchronous answers arrive, and the list equality fixes their order.
        new KsSplashAdLoader().request(listener, new AdBottom(3000, "ks-app", "0"), entity, AdName.SPLASH, activity);
        new KsSplashAdLoader().request(listener, new AdBottom(3000, "ks-app", "x"), entity, AdName.SPLASH, activity);
        waitUntil(() -> events.size() == 2);
        assertEquals(Arrays.asList("onError 3000 1004 sid 配置错误", "onError 3000 1004 code:40003  msg:no ad"), events);
    }

    @Test
    public void gdtBaiduAndPangleAdsRenderIntoTheSlotsContainer() throws Exception {
        AdConfigService.service.requestAdConfig(null);
        waitUntil(() -> AdConfigService.service.getAdConfig("feed_vertical") != null);
        YLUIConfig.getInstance().registerAdListener(recorder(YLAdListener.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each slot is a bare FrameLayout, and the wait ends once it holds one child. The captured
        // slot is a fresh variable per iteration, so the lambda checks the current one.
        for (AdName name : new AdName[]{AdName.FEED, AdName.FEED_VERTICAL}) {
            FrameLayout slot = new FrameLayout(activity);
            AdEngineService.instance.createEngine(name).request(slot);
            waitUntil(() -> slot.getChildCount() == 1);
        }
        // The onShow entries record which AdBottom code filled each slot: 1005 for feed and 4007
        // for feed_vertical.
        assertTrue(events.toString(), events.contains("onShow feed 1005 feed ") && events.contains("onShow feed_vertical 4007 feed_vertical "));

        FrameLayout slot = new FrameLayout(activity);
        YLAdEntity entity = new YLAdEntity();
        entity.setAlli(2001);
        AdBottom bottom = new AdBottom(2001, "tt-app", "7005");
        // ByteFeedAd is driven directly: request with code 2001, wait for onSuccess, then onRender
        // must add exactly one child to the slot.
        ByteFeedAd pangle = new ByteFeedAd();
        pangle.request(recorder(YLInnerAdListener.class), bottom, entity, AdName.FEED, activity);
        waitUntil(() -> events.contains("onSuccess 2001 false"));
        pangle.onRender(bottom, slot, recorder(YLInnerAdListener.class));
        assertEquals(1, slot.getChildCount());
    }
}
