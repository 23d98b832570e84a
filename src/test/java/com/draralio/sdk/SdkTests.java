package com.draralio.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.draralio.sdk.ylad.config.AdConfigManager2;
import com.draralio.sdk.ylad.service.AdConfigService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared by the video SDK tests: let the stand-in server answer and the main looper's clock run until a condition holds. */
public final class SdkTests {
    private SdkTests() {
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("condition not reached", condition.call());
    }

    /**
     * Robolectric keeps the SDK's statics from one test to the next, so an earlier test's ad config fetch (one per
     * 20 s) would hold back this test's init; clears its time as a new process has it, before the init runs.
     */
    public static void noAdConfigFetchOut() throws Exception {
        Field last = AdConfigManager2.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        last.setLong(AdConfigService.service, 0);
    }
}
