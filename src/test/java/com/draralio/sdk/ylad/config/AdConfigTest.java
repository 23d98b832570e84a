/*
 * Robolectric tests of AdConfigManager2: fetching ad config from StandInServer, storing the reply
 * in AdConfigCache, looking up positions, styles, the trade code and mark positions, and
 * throttling refreshes. BaseApp is handed the application before the server starts. A non-empty
 * AdConfigCache.getConfig() is used as the sign that a reply has arrived and been stored. settle
 * pumps real time and the main looper together where a test expects nothing to change, because
 * then there is no condition to wait for.
 */
package com.draralio.sdk.ylad.config;

import static com.draralio.sdk.SdkTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;
import com.draralio.sdk.ylad.util.AdConfigCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigTest {

    /**
     * JUnit builds a new test instance for each test, so each test starts with its own manager.
     */
    private final AdConfigManager2 manager = new AdConfigManager2();

    @Before
    public void setUp() throws Exception {
        BaseApp.set(RuntimeEnvironment.getApplication());
        StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    /**
     * Thirty rounds of a 10 ms real sleep plus 10 ms of looper time give background work and
     * posted main-thread tasks about 300 ms to land.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void fetchDecryptCacheAndLookUp() throws Exception {
        manager.requestAdConfig("s1");
        waitUntil(() -> !AdConfigCache.getConfig().isEmpty());

        assertEquals(2, manager.getAdConfig("feed").getFirst_pos());
        // an unknown feed channel falls back to the feed entry; the vertical feed has its own
        assertSame(manager.getAdConfig("feed"), manager.getAdConfig("feed42"));
        assertEquals("feed_vertical", manager.getAdConfig("feed_vertical").getPosition());
        // A position with no entry of its own gives null rather than a fallback.
        assertNull(manager.getAdConfig("banner"));
        // Styles are looked up by position and by code: 7001 under feed gives 2, and 7002 under
        // feed_vertical gives 10.
        assertEquals(2, manager.getStyle("feed", "7001"));
        assertEquals(10, manager.getStyle("feed_vertical", "7002"));
        assertEquals("tc1", manager.getTradeCode());

        // The feed's marks are keyed by position 3 and position 8. The mark at 3 allows 2 to 5,
        // and the mark at 8 has a minimum of 4.
        SparseArray<AdMarkNum> marks = manager.getMarkPos("feed");
        assertEquals(2, marks.size());
        assertEquals(2, marks.get(3).getMin());
        assertEquals(5, marks.get(3).getMax());
        assertEquals(4, marks.get(8).getMin());

        // the cached reply gives the same lookups to a fresh manager without the network
        StandInServer.stop();
        AdConfigManager2 cached = new AdConfigManager2();
        cached.initAdConfigFromCache();
        assertEquals(2, cached.getAdConfig("feed").getFirst_pos());
    }

    @Test
    public void refreshIsThrottledUntilAnErrorResetsIt() throws Exception {
        manager.requestAdConfig(null);
        waitUntil(() -> !AdConfigCache.getConfig().isEmpty());
        // Emptying the cache after the first fetch lets a later refetch be detected by the cache
        // becoming non-empty again.
        AdConfigCache.saveConfig("");

        manager.refreshAdConfig(null);
        settle();
        // A refresh right after a successful request is throttled, so the cache is still empty
        // after settle.
        assertEquals("", AdConfigCache.getConfig());

        // An error from the callback resets the throttle, so the next refresh fetches again and
        // refills the cache.
        new AdConfigCallback(manager).onError(500, "500", "down");
        manager.refreshAdConfig(null);
        waitUntil(() -> !AdConfigCache.getConfig().isEmpty());
    }

    @Test
    public void undecryptableReplyClearsTheCacheButKeepsTheConfigInMemory() throws Exception {
        manager.requestAdConfig(null);
        waitUntil(() -> !AdConfigCache.getConfig().isEmpty());

        YLAdConfigEntity bad = new YLAdConfigEntity();
        // The test expects this data value to fail decryption.
        bad.setData("bm90IGNpcGhlcg==");
        new AdConfigCallback(manager).onDataReceived(bad);
        // The failed reply clears the cache.
        waitUntil(() -> AdConfigCache.getConfig().isEmpty());
        // The config decrypted earlier stays in memory, so feed lookups still succeed.
        assertNotNull(manager.getAdConfig("feed"));
    }
}
