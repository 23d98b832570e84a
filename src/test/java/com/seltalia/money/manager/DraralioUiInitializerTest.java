package com.seltalia.money.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraralioUiInitializerTest {

    @After
    public void tearDown() throws IOException {
        YLUIConfig.getInstance().followAvailable(true);
        StandInServer.stop();
    }

    @Test
    public void appInitTurnsFollowOffOnTheCreatorPage() throws Exception {
        StandInServer.start();
        DraralioUiInitializer.INSTANCE.initDraralioUi(RuntimeEnvironment.getApplication());
        Provider cp = new Gson().fromJson("{\"id\":\"cp2\",\"source\":1}", Provider.class);
        CpDetailActivity activity = Robolectric.buildActivity(CpDetailActivity.class,
                new Intent().putExtra("Provider", cp).putExtra("VideoType", 1)).setup().get();
        TextView name = activity.findViewById(R.id.yl_cp_name);
        for (int i = 0; i < 1000 && !"Food Corner".equals(name.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals("Food Corner", name.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_follow).getVisibility());
    }
}
