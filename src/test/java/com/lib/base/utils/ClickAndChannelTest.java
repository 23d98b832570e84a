/*
 * Checks two utilities under Robolectric: ClickUtil.isFastClick flags repeat taps per id, and
 * ChannelUtil reads application meta-data and formats coin and cash strings. The meta-data test
 * replaces the package's Bundle through the shadow package manager, so the later reads see the new
 * values.
 */
package com.lib.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.seltalia.library.utils.click.ClickUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickAndChannelTest {

    @Test
    public void aRepeatedTapOnTheSameViewIsDroppedUntilTheIntervalPasses() throws Exception {
        // The first tap on id 1 passes and an immediate repeat is flagged. A tap on id 2 passes,
        // and the next tap on 1 is not flagged either, because the tap before it was on another
        // id. After 850 ms, id 1 passes again.
        assertFalse(ClickUtil.isFastClick(1));
        assertTrue(ClickUtil.isFastClick(1));
        assertFalse(ClickUtil.isFastClick(2));
        assertFalse(ClickUtil.isFastClick(1));
        Thread.sleep(850);
        assertFalse(ClickUtil.isFastClick(1));
    }

    @Test
    public void channelMetaDataIsReadFromTheManifestEntry() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("official", ChannelUtil.getMetaData(app, "CHANNEL_NAME"));
        // A missing key gives an empty string rather than null, and an int value comes back as its
        // decimal text, 7 as "7".
        assertEquals("", ChannelUtil.getMetaData(app, "NO_SUCH_KEY"));
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        meta.putString("CHANNEL_NAME", "share_goldcow");
        meta.putInt("CHANNEL_ID", 7);
        info.applicationInfo.metaData = meta;
        assertEquals("share_goldcow", ChannelUtil.getMetaData(app, "CHANNEL_NAME"));
        assertEquals("7", ChannelUtil.getMetaData(app, "CHANNEL_ID"));
    }

    @Test
    public void coinsAreGroupedAndCashHasTwoDecimals() {
        // formatCoin trims spaces and groups thousands with commas; formatString rounds to two
        // decimals, so 12.346 becomes 12.35 and 3 becomes 3.00.
        assertEquals("12,345", ChannelUtil.formatCoin("12345"));
        assertEquals("0", ChannelUtil.formatCoin(" 0 "));
        assertEquals("12.35", ChannelUtil.formatString("12.346"));
        assertEquals("3.00", ChannelUtil.formatString("3"));
        // text that is no number is shown as it came
        assertEquals("null", ChannelUtil.formatCoin("null"));
        assertEquals("", ChannelUtil.formatString(""));
    }
}
