/*
 * Robolectric tests of the little-video pager in its stream, RELATE, ALBUM, CP and SEARCH modes,
 * and of the related-video dialog, against StandInServer. setUp gives each test its own client key
 * and user token through a static counter. It registers a player callback that records every
 * player event as a string in events, then builds a FragmentActivity; tearDown unregisters the
 * callback. Tests host a YLLittleVideoFragment and wait on events, or on the pager's inner
 * RecyclerView reached through pages, to check paging, likes, loop counts, errors and the intents
 * a tap starts.
 */
package com.draralio.sdk.ui.little;

import static com.draralio.sdk.SdkTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.YLPlayerConfig;
import com.draralio.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.little.relate.RelateDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LittleVideoTest {

    /**
     * This duration is reported for every media source, and the loop test advances the clock in
     * multiples of it.
     */
    private static final int VIDEO_MS = 10_000;
    /**
     * The counter is static, so it keeps counting across the fresh instance JUnit makes for each
     * test. The first test run uses test-client-1 and user-token-1, the second uses -2, and so on.
     */
    private static int client;

    /**
     * Start events read "start <page> <id>", for example "start PAGE_LITTLE v01". Loop events add
     * the loop count, for example "loop v01 2". Every other event reads "<kind> <id>".
     */
    private final List<String> events = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() throws IOException {
        StandInServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
        YLUIInit.getInstance().setCrashOpen(false)
                .setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey("test-client-" + (++client)).setAccessToken("user-token-" + client).build();
        // The callback is registered on the global YLPlayerConfig, so every player in the test
        // reports here until tearDown unregisters it.
        YLPlayerConfig.config().registerPlayerCallBack(new OnPlayerCallBack() {
            public void onStart(String p, String id, String d) { events.add("start " + p + " " + id); }
            public void onResume(String p, String id, String d) { events.add("resume " + id); }
            public void onLoopComplete(String p, String id, String d, int i) { events.add("loop " + id + " " + i); }
            public void onComplete(String p, String id, String d) { events.add("complete " + id); }
            public void onPause(String p, String id, String d) { events.add("pause " + id); }
            public void onStop(String p, String id, String d) { events.add("stop " + id); }
            public void onError(String p, String id, String d) { events.add("error " + id); }
            public void onStuckStart(String p, String id, String d) { }
            public void onStuckEnd(String p, String id, String d) { }
        });
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws IOException {
        YLPlayerConfig.config().unRegisterPlayerCallback();
        StandInServer.stop();
    }

    /**
     * commitNow attaches the fragment at once, so its view exists when this returns. A second call
     * adds another fragment into the same container, which the like test relies on.
     */
    private YLLittleVideoFragment host(YLLittleVideoFragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView as its child at index 0. That view
     * gives the page count and each page's holder.
     */
    private static RecyclerView pages(YLLittleVideoFragment fragment) {
        return (RecyclerView) ((ViewPager2) fragment.requireView().findViewById(R.id.yl_little_pager)).getChildAt(0);
    }

    @Test
    public void streamShowsFirstPageAndAsksForTheNextAtItsEnd() throws Exception {
        YLLittleVideoFragment fragment = host(YLLittleVideoFragment.newInstance());
        waitUntil(() -> events.contains("start PAGE_LITTLE v01"));
        assertEquals(4, pages(fragment).getAdapter().getItemCount());
        View first = pages(fragment).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning by the river", ((TextView) first.findViewById(R.id.yl_little_title)).getText().toString());
        // Once v01 is playing, its cover is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.yl_little_cover).getVisibility());

        ViewPager2 pager = fragment.requireView().findViewById(R.id.yl_little_pager);
        // Jumping without animation to index 2, the third of four pages, must start the next load.
        // The count reaches 8, v03 starts and v01 is stopped.
        pager.setCurrentItem(2, false);
        waitUntil(() -> pages(fragment).getAdapter().getItemCount() == 8 && events.contains("start PAGE_LITTLE v03"));
        assertTrue(events.toString(), events.contains("stop v01"));
        // Index 4 is the first page of the second batch, so v05 plays.
        pager.setCurrentItem(4, false);
        waitUntil(() -> events.contains("start PAGE_LITTLE v05"));
    }

    @Test
    public void likeTogglesForTheUser() throws Exception {
        YLLittleVideoFragment fragment = host(YLLittleVideoFragment.newInstance());
        waitUntil(() -> events.contains("start PAGE_LITTLE v01"));
        View first = pages(fragment).findViewHolderForAdapterPosition(0).itemView;
        TextView likes = first.findViewById(R.id.yl_little_like_num);
        assertEquals("12", likes.getText().toString());
        first.findViewById(R.id.yl_little_like).performClick();
        // One tap raises the shown count from 12 to 13.
        waitUntil(() -> "13".equals(likes.getText().toString()));

        // The feed carries no user state: the reopened row shows the like once the like check answers.
        YLLittleVideoFragment again = host(YLLittleVideoFragment.newInstance());
        waitUntil(() -> pages(again).findViewHolderForAdapterPosition(0) != null && shadowOf(((ImageView) pages(again)
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yl_little_like)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_native_heart_red);
        View liked = pages(again).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("13", ((TextView) liked.findViewById(R.id.yl_little_like_num)).getText().toString());
        // A second tap on the liked row takes the like back, so the count goes from 13 to 12.
        liked.findViewById(R.id.yl_little_like).performClick();
        waitUntil(() -> "12".equals(((TextView) pages(again).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.yl_little_like_num)).getText().toString()));
    }

    @Test
    public void playbackReportsLoopsPauseAndResume() throws Exception {
        YLLittleVideoFragment fragment = host(YLLittleVideoFragment.newInstance());
        waitUntil(() -> events.contains("start PAGE_LITTLE v01"));
        // Advancing the clock by 10100 ms carries v01 just past the end of its first 10000 ms run,
        // so loop 1 is reported. The next 10000 ms bring the total to 20100 ms, past the second
        // end, so loop 2 is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VIDEO_MS + 100));
        assertTrue(events.toString(), events.contains("loop v01 1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VIDEO_MS));
        assertTrue(events.toString(), events.contains("loop v01 2"));

        // The fragment's lifecycle methods are called directly, not through the activity.
        fragment.onPause();
        fragment.onResume();
        int pause = events.indexOf("pause v01");
        // pause > 0 also fails when "pause v01" is missing (-1). The resume must come after the
        // pause.
        assertTrue(events.toString(), pause > 0 && events.indexOf("resume v01") > pause);
    }

    @Test
    public void playErrorsReachOnError() throws Exception {
        Gson gson = new Gson();
        // Gson fills only video_id, so every other field of these MediaInfo objects keeps its
        // default.
        MediaInfo unknown = gson.fromJson("{\"video_id\":\"v99\"}", MediaInfo.class);
        MediaInfo broken = gson.fromJson("{\"video_id\":\"v02\"}", MediaInfo.class);
        // Preparing v02's data source will throw an IOException, so that page fails to play.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://openapi.vendor.example/media/v02.mp4"),
                new IOException("unreadable"));
        YLLittleVideoFragment fragment = host(YLLittleVideoFragment.newInstance(LittlePageConfig.DefaultConfig()
                .setLittleType(YLLittleType.RELATE).setMediaList(Arrays.asList(unknown, broken))));
        // v99 is expected to fail on its own, without any exception registered for it.
        waitUntil(() -> events.contains("error v99"));
        ((ViewPager2) fragment.requireView().findViewById(R.id.yl_little_pager)).setCurrentItem(1, false);
        waitUntil(() -> events.contains("error v02"));
        // Neither video may ever report a start, so an error takes the place of playback.
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("start")));
    }

    @Test
    public void albumPagesOnAfterItsLastLoadedVideo() throws Exception {
        // The seed video carries album al1 with order_num 1.
        MediaInfo first = new Gson().fromJson(
                "{\"video_id\":\"v01\",\"album_info\":{\"album_id\":\"al1\",\"order_num\":1}}", MediaInfo.class);
        YLLittleVideoFragment fragment = host(YLLittleVideoFragment.newInstance(LittlePageConfig.DefaultConfig()
                .setLittleType(YLLittleType.ALBUM).setMediaList(Arrays.asList(first))));
        // Loading the album gives three pages from this one seed.
        waitUntil(() -> pages(fragment).getAdapter().getItemCount() == 3);
        ViewPager2 pager = fragment.requireView().findViewById(R.id.yl_little_pager);
        pager.setCurrentItem(2, false);
        waitUntil(() -> events.contains("start PAGE_LITTLE v07"));
        pager.setCurrentItem(1, false);
        waitUntil(() -> events.contains("start PAGE_LITTLE v04"));
        // Moving to index 2 and back to 1 must not change the page count, which stays at 3.
        assertEquals(3, pages(fragment).getAdapter().getItemCount());
    }

    @Test
    public void relateDialogOpensStreamWithTappedVideoFirst() throws Exception {
        RelateDialog dialog = new RelateDialog(activity, "v01");
        dialog.show();
        // getLatestDialog is the shown RelateDialog, where the grid of related videos lives.
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view);
        // Position 2 must be bound before it can be clicked.
        waitUntil(() -> grid.getAdapter().getItemCount() == 6 && grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        LittlePageConfig config = (LittlePageConfig) intent.getSerializableExtra(YLLittleVideoFragment.KEY_CONFIG);
        assertEquals(YLLittleType.RELATE, config.littleType);
        // The tapped v04 opens at index 0, and v03 ends up at index 5, the last of six, so the
        // list is reordered around the tap rather than starting from the grid's first cell.
        assertEquals("v04", config.mediaList.get(0).getVideo_id());
        assertEquals("v03", config.mediaList.get(5).getVideo_id());

        // Building the activity from that intent must start playback with the tapped video.
        Robolectric.buildActivity(YLLittleVideoActivity.class, intent).setup();
        waitUntil(() -> events.contains("start PAGE_LITTLE v04"));
    }

    @Test
    public void creatorStreamPagesOnFromItsVideosAndSearchSaysItIsUnsupported() throws Exception {
        // The creator stream is seeded with v04 (source 1) and the cpId cp1.
        LittlePageConfig cp = LittlePageConfig.DefaultConfig().setLittleType(YLLittleType.CP)
                .setMediaList(Arrays.asList(new Gson().fromJson("{\"video_id\":\"v04\",\"source\":1}", MediaInfo.class)));
        cp.cpId = "cp1";
        YLLittleVideoFragment fragment = host(YLLittleVideoFragment.newInstance(cp));
        // Three pages include the seed, and v04 is the one that plays first.
        waitUntil(() -> pages(fragment).getAdapter().getItemCount() == 3 && events.contains("start PAGE_LITTLE v04"));
        ((ViewPager2) fragment.requireView().findViewById(R.id.yl_little_pager)).setCurrentItem(2, false);
        waitUntil(() -> events.contains("start PAGE_LITTLE v07"));

        // The search config reuses the creator list and adds a keyword. Its request is expected to
        // end in a toast saying that the /v1/video/search interface is unsupported.
        LittlePageConfig search = LittlePageConfig.DefaultConfig().setLittleType(YLLittleType.SEARCH).setMediaList(cp.mediaList);
        search.keyword = "river";
        host(YLLittleVideoFragment.newInstance(search));
        waitUntil(() -> "cloud 暂不支持该接口:/v1/video/search".equals(ShadowToast.getTextOfLatestToast()));
    }
}
