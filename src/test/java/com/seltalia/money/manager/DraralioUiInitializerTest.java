/*
 * Checks two effects of app start-up on the video SDK, using one local server for the whole class.
 * The creator page hides its follow button once the creator's details have loaded, and the ad
 * config is fetched and cached with a "feed" entry. The follow setting is restored after each test
 * because the YLUIConfig instance is shared.
 */
package com.seltalia.money.manager;

import static com.draralio.sdk.SdkTests.noAdConfigFetchOut;
import static com.seltalia.money.MoneyTests.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.util.AdConfigCache;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import server.StandInServer;

/** The video SDK as the app's start (WenshuApplication -> DraralioUiInitializer) sets it up, with the stand-in server up before it. */
@RunWith(RobolectricTestRunner.class)
public class DraralioUiInitializerTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
        noAdConfigFetchOut();
    }

    @AfterClass
    public static void stop() throws IOException {
        StandInServer.stop();
    }

    @After
    public void tearDown() throws Exception {
        YLUIConfig.getInstance().followAvailable(true);
        noAdConfigFetchOut();
    }

    @Test
    public void appInitTurnsFollowOffOnTheCreatorPage() {
        // The creator is built from JSON with only an id and a source, so the name shown later
        // comes from the server.
        Provider cp = new Gson().fromJson("{\"id\":\"cp2\",\"source\":1}", Provider.class);
        CpDetailActivity activity = Robolectric.buildActivity(CpDetailActivity.class,
                new Intent().putExtra("Provider", cp).putExtra("VideoType", 1)).setup().get();
        TextView name = activity.findViewById(R.id.yl_cp_name);
        // Waiting for the server's name first ensures the follow button is checked after the page
        // has filled in.
        await(() -> "Food Corner".equals(name.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_follow).getVisibility());
    }

    @Test
    public void appInitFetchesTheAdConfig() {
        await(() -> !AdConfigCache.getConfig().isEmpty() && AdConfigService.service.getAdConfig("feed") != null);
    }
}
