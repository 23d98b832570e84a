package com.draralio.sdk.ui.cp;

import static com.draralio.sdk.SdkTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CpDetailTest {

    @Before
    public void setUp() throws IOException {
        // Turns on the follow feature before the SDK init and the activity, since the test presses
        // the follow button.
        YLUIConfig.getInstance().followAvailable(true);
        StandInServer.start();
        YLUIInit.getInstance().setCrashOpen(false).setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey("cp-client").setAccessToken("cp-user").build();
    }

    @After
    public void tearDown() throws IOException {
        StandInServer.stop();
    }

    @Test
    public void creatorPageShowsInfoVideosFollowAndPlaysATappedVideo() throws Exception {
        // The provider carries only an id and a source, built with Gson as parsed server JSON
        // would be.
        Provider cp = new Gson().fromJson("{\"id\":\"cp1\",\"source\":1}", Provider.class);
        // The activity gets the provider and a video type of 1 as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpDetailActivity.class)
                .putExtra("Provider", cp).putExtra("VideoType", 1);
        CpDetailActivity activity = Robolectric.buildActivity(CpDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.yl_cp_recycler);
        TextView follow = activity.findViewById(R.id.tv_follow);
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && "River Walks".equals(
                ((TextView) activity.findViewById(R.id.yl_cp_name)).getText().toString()));
        assertEquals("粉丝 100 · 视频 3", ((TextView) activity.findViewById(R.id.yl_cp_fans)).getText().toString());
        assertEquals("+ 关注", follow.getText().toString());

        // The first click follows, switching the button text and raising the fan count from 100 to
        // 101; the second click returns the button to its first text.
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("粉丝 101 · 视频 3", ((TextView) activity.findViewById(R.id.yl_cp_fans)).getText().toString());
        follow.performClick();
        waitUntil(() -> "+ 关注".equals(follow.getText().toString()));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // getNextStartedActivity gives the intent the tap started; its little_config extra is the
        // serialized LittlePageConfig.
        LittlePageConfig config = (LittlePageConfig) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("little_config");
        assertEquals(YLLittleType.CP, config.littleType);
        assertEquals("cp1", config.cpId);
        assertEquals("v04", config.mediaList.get(0).getVideo_id());
        // The tapped row at position 2 yields two media starting with v04.
        assertEquals(2, config.mediaList.size());
    }
}
