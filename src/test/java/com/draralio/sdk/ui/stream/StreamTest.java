/*
 * Robolectric tests of the feed, little and card streams that StreamManager creates. Each stream
 * is configured with a StreamOption, loaded, and placed into a FrameLayout that is the content
 * view of a plain Activity. setUp starts StandInServer and builds that parent, and each test calls
 * init with its own access key before it creates a stream. The tests wait for bound titles, then
 * check the order in which videos are shown, the activity a tap opens, and the card row's item
 * count.
 */
package com.draralio.sdk.ui.stream;

import static com.draralio.sdk.SdkTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.stream.feed.FeedStream;
import com.draralio.sdk.ui.stream.little.LittleStream;
import com.draralio.sdk.ui.video.VideoActivity;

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
public class StreamTest {

    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() throws IOException {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        // Making parent the content view lets findViewById reach the views each stream adds under
        // it.
        activity.setContentView(parent);
    }

    @After
    public void tearDown() throws IOException {
        StandInServer.stop();
    }

    /** Each test is its own client, so the stand-in's feed starts from its first video. */
    private static void init(String client) {
        YLUIInit.getInstance().setCrashOpen(false).setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey(client).setAccessToken("stream-user").build();
    }

    /** The feed stream shows one video in the parent, the next one on each later load, and opens the video page. */
    @Test
    public void feedStreamShowsOneVideoAfterAnotherAndOpensIt() throws Exception {
        init("stream-feed");
        // videoNum(3) asks for three videos, and load runs before into, so the stream is fetching
        // before it has a parent.
        FeedStream stream = StreamManager.create().getFeedStream()
                .option(new StreamOption.Builder().videoNum(3).build()).load(activity);
        stream.into(parent);
        TextView title = parent.findViewById(R.id.tv_media_title);
        waitUntil(() -> "Morning by the river".equals(title.getText().toString()));
        stream.load(activity);
        // The assertion runs without waiting, so the second load must show the next video from the
        // ones already fetched, without another request completing.
        assertEquals("Street noodles", title.getText().toString());

        ((android.view.View) title.getParent()).performClick();
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The reversed obtain mode starts from the last video held. */
    @Test
    public void littleStreamInReversedModeShowsTheLastVideoFirst() throws Exception {
        init("stream-little");
        // videoNum(4) asks for four videos, and the obtain mode is passed as the value 4.
        LittleStream stream = StreamManager.create().getLittleStream()
                .option(new StreamOption.Builder().videoNum(4).dataObtainMode(4).build()).load(activity);
        stream.into(parent);
        TextView title = parent.findViewById(R.id.little_title);
        // The title that shows first must be the last of the four videos held.
        waitUntil(() -> "River at noon".equals(title.getText().toString()));
    }

    /** The card stream asks for at least four videos and lists them all in its row. */
    @Test
    public void cardStreamListsTheFetchedVideos() throws Exception {
        init("stream-card");
        StreamManager manager = StreamManager.create();
        // One manager hands back the same card stream on every call, so the option, load and into
        // on the next line act on that one instance.
        assertSame(manager.getCardStream(), manager.getCardStream());
        manager.getCardStream().option(new StreamOption.Builder().videoNum(2).build()).load(activity).into(parent);
        RecyclerView row = parent.findViewById(R.id.card_recycler);
        // Only two videos are asked for, but four are listed.
        waitUntil(() -> row.getAdapter().getItemCount() == 4);
        // The second card shows the creator name of its video.
        assertEquals("Food Corner", ((TextView) row.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.cp_name)).getText().toString());
    }
}
