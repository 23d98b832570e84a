package com.seltalia.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.seltalia.library.utils.click.ClickUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickAndMetaDataTest {

    @Test
    public void aRepeatedTapOnTheSameViewIsDroppedUntilTheIntervalPasses() throws Exception {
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
        assertEquals("official", CommonUtils.getAppMetaData(app, "CHANNEL_NAME"));
        assertEquals("", CommonUtils.getAppMetaData(app, "NO_SUCH_KEY"));
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        meta.putString("CHANNEL_NAME", "share_goldcow");
        meta.putInt("CHANNEL_ID", 7);
        info.applicationInfo.metaData = meta;
        assertEquals("share_goldcow", CommonUtils.getAppMetaData(app, "CHANNEL_NAME"));
        assertEquals("7", CommonUtils.getAppMetaData(app, "CHANNEL_ID"));
        assertEquals("", CommonUtils.getAppMetaData(null, "CHANNEL_NAME"));
    }
}
