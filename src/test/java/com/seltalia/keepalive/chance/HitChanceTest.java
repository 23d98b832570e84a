/*
 * Checks HitChance's weighted pick and hit test, and the expiry rule of DeviceUtils.isTimeout.
 */
package com.seltalia.keepalive.chance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.seltalia.money.mvp.model.WeightBean;

import java.util.Arrays;
import java.util.Collections;

import net.brisarex.device.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HitChanceTest {

    @Test
    public void weightedPickSkipsZeroWeightsAndFallsBackToTheDefault() {
        HitChance chance = HitChance.INSTANCE;
        // A zero-weight entry is never picked, so all 20 draws must give "video". An empty list,
        // or a total of 0 as the first argument, returns the default "none".
        for (int i = 0; i < 20; i++) {
            assertEquals("video", chance.pickWeightedType(5,
                    Arrays.asList(new WeightBean("splash", 0), new WeightBean("video", 5)), "none"));
        }
        assertEquals("none", chance.pickWeightedType(5, Collections.<WeightBean>emptyList(), "none"));
        assertEquals("none", chance.pickWeightedType(0,
                Collections.singletonList(new WeightBean("video", 5)), "none"));
        // These four inputs must give the same fixed answers on every run: true for 100 and 1f,
        // false for -1 and 0.5.
        assertTrue(chance.isHit(100));
        assertTrue(chance.isHit(1f));
        assertFalse(chance.isHit(-1));
        assertFalse(chance.isHit(0.5d));
    }

    @Test
    public void timeoutCountsOnlyPastAPositiveExpiration() {
        long now = System.currentTimeMillis();
        // isTimeout(start, window) is true once more than window ms have passed since start. It is
        // also true when start lies in the future, and never true for a window of 0.
        assertTrue(DeviceUtils.INSTANCE.isTimeout(now - 5000, 3000));
        assertFalse(DeviceUtils.INSTANCE.isTimeout(now - 1000, 60_000));
        assertTrue(DeviceUtils.INSTANCE.isTimeout(now + 60_000, 3000));
        assertFalse(DeviceUtils.INSTANCE.isTimeout(now - 5000, 0));
    }
}
