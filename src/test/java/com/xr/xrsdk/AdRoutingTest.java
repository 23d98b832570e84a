/*
 * Tests how ad requests are routed to ad channels. Channel codes loaded into the static
 * AdChannelConfig decide which channel AdSdkInitializer.pickChannel returns for a code type,
 * weighted by each code's weight. With no codes, the reward and banner wrappers report "no ad".
 * Each ad view is also driven on every AdChannel, with proxy listeners recording callbacks, to
 * show that each view renders without an error callback. Because the configuration is static, each
 * test loads its own code list first.
 */
package com.xr.xrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.xr.xrsdk.ad.AdChannelConfig;
import com.xr.xrsdk.adloader.AdChannel;
import com.xr.xrsdk.adloader.AdSdkInitializer;
import com.xr.xrsdk.ads.BannerView2;
import com.xr.xrsdk.ads.ExpressView;
import com.xr.xrsdk.ads.FullVideoView;
import com.xr.xrsdk.ads.InteractionView;
import com.xr.xrsdk.ads.RewardVideoView;
import com.xr.xrsdk.ads.SplashView;
import com.xr.xrsdk.entity.AdChannelCodeVO;
import com.xr.xrsdk.listener.BannerAdListener;
import com.xr.xrsdk.listener.ExpressAdListener;
import com.xr.xrsdk.listener.FullVideoAdListener;
import com.xr.xrsdk.listener.InteractionAdListener;
import com.xr.xrsdk.listener.RewardVideoAdListener;
import com.xr.xrsdk.listener.SplashAdLisener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRoutingTest {

    /**
     * Builds one channel code whose id is "channel-type", so each channel and type pair gets its
     * own id, for example "CSJ-BANNER".
     */
    private static AdChannelCodeVO code(String channel, String type, int weight) {
        AdChannelCodeVO vo = new AdChannelCodeVO();
        vo.setChannel(channel);
        vo.setCodeType(type);
        vo.setCodeId(channel + "-" + type);
        vo.setCodeWeight(weight);
        return vo;
    }

    /**
     * Calls pickChannel the given number of times and counts the result per channel. A channel
     * that is never picked has no entry, so get returns null rather than 0.
     */
    private static Map<AdChannel, Integer> picks(String type, int draws) {
        Map<AdChannel, Integer> counts = new EnumMap<>(AdChannel.class);
        for (int i = 0; i < draws; i++) {
            counts.merge(AdSdkInitializer.pickChannel(type), 1, Integer::sum);
        }
        return counts;
    }

    @Test
    public void weightedPickFollowsTheCodeWeights() {
        List<AdChannelCodeVO> codes = new ArrayList<>();
        codes.add(code("CSJ", "BANNER", 30));
        codes.add(code("GDT", "BANNER", 50));
        codes.add(code("BD", "BANNER", 20));
        codes.add(code("CSJ", "SPLASH", 60));
        codes.add(code("GDT", "SPLASH", 0));
        // Loading replaces the static configuration that the picks below read. Banner weights
        // total 100 (30 + 50 + 20), so each expected share is the weight divided by 100.
        AdChannelConfig.loadChannelCodes(codes);

        Map<AdChannel, Integer> banner = picks("BANNER", 10000);
        // Over 10000 draws, a tolerance of 0.03 allows 300 picks either way, for example 2700 to
        // 3300 for CSJ.
        assertEquals(0.3, banner.get(AdChannel.CSJ) / 10000.0, 0.03);
        assertEquals(0.5, banner.get(AdChannel.GDT) / 10000.0, 0.03);
        assertEquals(0.2, banner.get(AdChannel.BD) / 10000.0, 0.03);
        // SIGMOB has no banner code, so it is never picked and has no count at all.
        assertEquals(null, banner.get(AdChannel.SIGMOB));
        // a zero GDT weight counts as 100: GDT keeps 100 of the 160 slots
        assertEquals(100 / 160.0, picks("SPLASH", 10000).get(AdChannel.GDT) / 10000.0, 0.03);
        // a code type without weights always goes to GDT
        assertEquals(Integer.valueOf(500), picks("INTER", 500).get(AdChannel.GDT));
    }

    @Test
    public void adWrappersReportTheNoAdErrorWhenNoCodeIsConfigured() {
        // An empty list leaves no code for any type, which makes both wrappers below fail to find
        // an ad.
        AdChannelConfig.loadChannelCodes(new ArrayList<>());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> errors = new ArrayList<>();
        ProcAdManager.getInstance().loadRewardVideoView(activity, new RewardVideoAdListener() {
            @Override
            public void onADClickListener() {
            }

            @Override
            public void onCompleteVideoListener() {
                // A completion would also add an entry, letting the size-2 wait end early and the
                // contains check fail.
                errors.add("completed");
            }

            @Override
            public void onLoadErrorListener(String msg) {
                errors.add("reward:" + msg);
            }

            @Override
            public void onShowVideoListener() {
            }
        });
        FrameLayout bannerBox = new FrameLayout(activity);
        ProcAdManager.getInstance().loadBannerView(activity, bannerBox, new BannerAdListener() {
            @Override
            public void onErrorListener(String msg) {
                errors.add("banner:" + msg);
            }

            @Override
            public void onADClickListener() {
            }

            @Override
            public void onShowBanner(float width, float height) {
                errors.add("shown");
            }

            @Override
            public void onCloseListener() {
            }
        });
        // The loads finish asynchronously, so this waits until both callbacks have arrived.
        XrTests.await("both errors", () -> errors.size() == 2);
        assertTrue(errors.toString(), errors.contains("reward:no ad") && errors.contains("banner:no ad"));
    }

    /** Records each call as "tag:method". */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, String tag, List<String> events) {
        // Each call on the proxy is recorded by its method name and returns null, so the listener
        // methods used here are expected to return nothing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            events.add(tag + ":" + m.getName());
            return null;
        });
    }

    @Test
    public void eachAdViewShowsItsAdOnEveryChannel() {
        // Initialises the CSJ SDK once before the loop, so the CSJ branch of each view has an
        // initialised SDK.
        new AdSdkInitializer().initCsj(RuntimeEnvironment.getApplication(), "csj-app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each channel gets fresh containers and a fresh event list, so one channel's results do
        // not carry over into the next.
        for (AdChannel channel : AdChannel.values()) {
            List<String> events = new ArrayList<>();
            FrameLayout splash = new FrameLayout(activity);
            FrameLayout banner = new FrameLayout(activity);
            new SplashView(activity, "gdt-splash", "csj-splash", "bd-splash", "sigmob-splash", 3)
                    .loadSplash(activity, channel, splash, recorder(SplashAdLisener.class, "splash", events));
            new BannerView2(activity, "gdt-banner", "csj-banner", "bd-banner", banner).setAdCount2(1)
                    .setAcceptedSize(600, 200).setSizeHint(600, 200).buildAdSlot()
                    .loadBanner(channel, recorder(BannerAdListener.class, "banner", events));
            new InteractionView(activity, "gdt-inter", "csj-inter", "bd-inter").setAdCount3(1).setAcceptedSize(300, 300)
                    .buildAdSlot().loadInteraction(activity, channel, recorder(InteractionAdListener.class, "inter", events));
            new ExpressView(activity).configure("csj-express", "gdt-express", 1, 0)
                    .loadAd(channel, recorder(ExpressAdListener.class, "express", events));
            FullVideoView full = new FullVideoView(activity, "gdt-full", "csj-full", "bd-full");
            full.setListener(recorder(FullVideoAdListener.class, "full", events));
            full.loadAd(channel, true);
            RewardVideoView reward = new RewardVideoView(activity, "gdt-reward", "csj-reward", "bd-reward", "sigmob-reward");
            reward.setListener(recorder(RewardVideoAdListener.class, "reward", events));
            reward.loadRewardVideo(channel, true);
            // Done means the splash and banner each put exactly one view into their container, the
            // full video reported it was shown, and the express ad made a load callback.
            XrTests.await(channel + " ads", () -> splash.getChildCount() == 1 && banner.getChildCount() == 1
                    && events.contains("full:onShowVideoListener") && events.stream().anyMatch(e -> e.startsWith("express:onLoad")));
            // Checks the recorded method names for "Error", which catches every error callback
            // name used by these listeners.
            assertTrue(channel + " " + events, events.stream().noneMatch(e -> e.contains("Error")));
        }
    }
}
