/*
 * Robolectric test of VideoActivity opened with a MediaInfo extra. It checks the header and the
 * related list that the activity loads from StandInServer, and the list shown after a related
 * video is picked. setUp initialises YLUIInit with a detail client key. The text helper lets
 * waitUntil conditions poll rows before they are bound.
 */
package com.draralio.sdk.ui.video;

import static com.draralio.sdk.SdkTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.YLUIInit;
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
public class VideoDetailTest {

    @Before
    public void setUp() throws IOException {
        StandInServer.start();
        YLUIInit.getInstance().setCrashOpen(false).setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey("detail-client").setAccessToken("detail-user").build();
    }

    @After
    public void tearDown() throws IOException {
        StandInServer.stop();
    }

    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null for a position with no bound holder, so a check made before binding simply
        // fails and is polled again.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The page shows the video's detail and the videos related to it; picking one shows that one with its own related list. */
    @Test
    public void detailShowsTheVideoAndItsRelatedListThenARelatedPick() throws Exception {
        // Only video_id v02 and source 1 are set, so the title and creator shown in the header
        // must come from the page's own request.
        MediaInfo info = new Gson().fromJson("{\"video_id\":\"v02\",\"source\":1}", MediaInfo.class);
        // The activity reads the video from the extra named "MediaInfo".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("MediaInfo", info);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.ui_recycler_relation);
        // header, 4 related videos, footer
        waitUntil(() -> list.getAdapter().getItemCount() == 6 && "Street noodles".equals(text(list, 0, R.id.tv_media_title)));
        assertEquals("Food Corner", text(list, 0, R.id.tv_cp_name));
        assertEquals("Morning by the river", text(list, 1, R.id.tv_media_title));
        assertEquals("Cat meets snow", text(list, 2, R.id.tv_media_title));
        // The related row shows its duration as minutes:seconds, so 15 seconds reads "0:15".
        assertEquals("0:15", text(list, 1, R.id.tv_media_video_time));

        // Picking "Cat meets snow" makes it the header, and its related list then puts "Street
        // noodles" at row 2 and "Morning by the river" at row 1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitUntil(() -> "Cat meets snow".equals(text(list, 0, R.id.tv_media_title))
                && "Street noodles".equals(text(list, 2, R.id.tv_media_title)));
        assertEquals("Morning by the river", text(list, 1, R.id.tv_media_title));
    }
}
