/*
 * Robolectric tests that drive the hybrid feed list, the two-column hybrid grid and the hand-off
 * of a row's player to the detail page, all against StandInServer, which is started before and
 * stopped after each test. setUp gives the shadowed MediaPlayer a duration, initialises YLUIInit
 * with a client key, and waits until the ad service holds a "feed" entry. Each test hosts a
 * fragment in a bare AppCompatActivity and polls with waitUntil until rows are bound. It then
 * checks which row plays through playsIn, cell sizes, and the intent a tap starts. The helpers
 * player and holds follow one YLPlayerView as it moves from the row to the detail page and back.
 */
package com.draralio.sdk.ui.hybridfeed;

import static com.draralio.sdk.SdkTests.noAdConfigFetchOut;
import static com.draralio.sdk.SdkTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.hybridfeed.holder.HybridPgcHolder;
import com.draralio.sdk.ui.hybridfeed.holder.HybridUgcHolder;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.video.VideoActivity;
import com.draralio.sdk.ylad.service.AdConfigService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridFeedTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Every data source reports a 15000 ms duration and a 0 ms preparation delay, so videos
        // prepare and play inside the shadowed MediaPlayer without real media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        noAdConfigFetchOut();
        YLUIInit.getInstance().setCrashOpen(false).setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey("hybrid-client").setAccessToken("hybrid-user").build();
        // Blocks until the ad service has a feed entry, so the feed below is built with its ad row
        // placed and the expected count of 6 rows holds.
        waitUntil(() -> AdConfigService.service.getAdConfig("feed") != null);
    }

    @After
    public void tearDown() throws IOException {
        StandInServer.stop();
    }

    /**
     * A row counts as playing when its holder is bound and its iv_media_cover is INVISIBLE or
     * GONE. A position that is not bound gives false, so waitUntil can poll before layout has
     * happened.
     */
    private static boolean playsIn(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null && holder.itemView.findViewById(R.id.iv_media_cover).getVisibility() != View.VISIBLE;
    }

    /** PGC and UGC rows load; the row under the point a third down plays inline, also after a scroll; a PGC row opens its detail page. */
    @Test
    public void hybridFeedPlaysTheRowUnderTheThirdPointAndOpensDetail() throws Exception {
        // setup() runs the activity through create, start and resume, so commitNow can attach the
        // fragment's view straight away and the list can be found by id.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HybridFeedFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.recycle_hybrid);
        // 4 videos, the feed ad at row 2 and the footer
        waitUntil(() -> list.getAdapter().getItemCount() == 6 && playsIn(list, 0));
        // Row 0 must bind as a PGC holder and row 1 as a UGC holder, so the feed mixes both kinds.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof HybridPgcHolder);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof HybridUgcHolder);

        // The scroll brings row 1's top 10 px above the line a third of the way down. For example,
        // with a list 900 px high and row 0 400 px high, the scroll is 400 - 300 + 10 = 110. Row
        // 1's top moves from 400 to 290, which is just above the 300 px line.
        list.scrollBy(0, list.findViewHolderForAdapterPosition(0).itemView.getHeight() - list.getHeight() / 3 + 10);
        waitUntil(() -> playsIn(list, 1));

        // After scrolling back, idling the main looper lets the layout pass run, so position 0 has
        // a bound holder again before it is clicked.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the intent the click started, so the assertion checks
        // that the row opened VideoActivity.
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The grid loads two columns (and more as its end nears): PGC cells square, UGC cells 1.46 times as tall as wide; a UGC cell plays alone in the little-video page. */
    @Test
    public void hybridGridSizesCellsByTypeAndOpensALittleVideo() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HybridMultiFeedFragment.newInstance()).commitNow();
        RecyclerView grid = activity.findViewById(R.id.recycle_hybrid);
        // The wait needs position 1 bound as well as four items, because the next lines read both
        // cells' layout params.
        waitUntil(() -> grid.getAdapter().getItemCount() >= 4 && grid.findViewHolderForAdapterPosition(1) != null);
        View pgc = grid.findViewHolderForAdapterPosition(0).itemView;
        View ugc = grid.findViewHolderForAdapterPosition(1).itemView;
        // Each cell is half the grid width by integer division, for example 1080 / 2 = 540.
        assertEquals(grid.getWidth() / 2, pgc.getLayoutParams().width);
        assertEquals(pgc.getLayoutParams().width, pgc.getLayoutParams().height);
        // The height is truncated, not rounded: a 540 px wide UGC cell is (int) 788.4 = 788 px
        // tall.
        assertEquals((int) (ugc.getLayoutParams().width * 1.46), ugc.getLayoutParams().height);

        // No looper idle follows the click, so the little-video activity must be started
        // synchronously within it.
        ugc.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        LittlePageConfig config = (LittlePageConfig) started.getSerializableExtra("little_config");
        assertEquals(YLLittleType.KS, config.littleType);
        // The config carries only the tapped UGC video, so the little page plays it alone.
        assertEquals(1, config.mediaList.size());
        assertEquals("Street noodles", config.mediaList.get(0).getTitle());
    }

    /**
     * A depth-first search that returns the first YLPlayerView in the tree, or null. The loop
     * condition fails at once for a view that is not a ViewGroup, so leaf views end the recursion.
     */
    private static View player(View view) {
        if (view instanceof YLPlayerView) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = player(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Walks upward from child through each parent that is itself a View, stopping at the root,
     * whose parent is not a View. The child itself counts, so holds(v, v) is true.
     */
    private static boolean holds(View parent, View child) {
        for (View v = child; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == parent) return true;
        return false;
    }

    /** A tapped PGC row lends its playing player to the detail page, which plays on in its own area; back on the feed the row takes it back. */
    @Test
    public void detailPicksUpTheRowsPlayerAndTheFeedTakesItBack() throws Exception {
        // The controller is kept, not just the activity, so the feed can be paused and resumed
        // around the detail page.
        ActivityController<AppCompatActivity> feed = Robolectric.buildActivity(AppCompatActivity.class).setup();
        feed.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HybridFeedFragment.newInstance()).commitNow();
        RecyclerView list = feed.get().findViewById(R.id.recycle_hybrid);
        waitUntil(() -> list.getAdapter().getItemCount() == 6 && playsIn(list, 0));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The player is captured before the tap, so the later checks follow this exact instance
        // into the detail page and back.
        View player = player(row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The feed is paused before the detail page is built, in the order Android uses when a new
        // activity comes to the front.
        feed.pause();
        VideoActivity detail = Robolectric.buildActivity(VideoActivity.class, shadowOf(feed.get()).getNextStartedActivity()).setup().get();
        // Passes once the same player view sits under the detail page's player_layout.
        waitUntil(() -> holds(detail.findViewById(R.id.player_layout), player));
        feed.resume();
        // Resuming the feed must move the player back under the original row view.
        waitUntil(() -> holds(row, player));
    }
}
