/*
 * Drives the SDK's news screens against StandInServer, which is started before and stopped after
 * each test. A host activity receives the news home through XRNewsManager, and a callback records
 * each rewarded read as "id:seconds" in reads. The tests cover the list layout with ads, opening
 * an article, earning a timed reward, the daily reward limit, tab categories with their same-day
 * cache, and the idle pause of the countdown. Much of this is static XRNewsManager state, such as
 * REWARD_TIME, COUNT_TIME, IS_REWARD and oldTime, so each test resets its reader and sets the
 * timers before building pages.
 */
package com.xr.xrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.xr.xrsdk.entity.SimpleNewsInfo;
import com.xr.xrsdk.fragment.TaskFinishDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsReadingTest {

    /** The app side of the news tab: a container the SDK's news home is put into. */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // addNewsFragment below is given R.id.container, so the container must carry that id
            // for the fragment to be placed.
            container.setId(R.id.container);
            setContentView(container);
        }
    }

    /**
     * Each rewarded read appends "id:seconds", for example "reader-2:3" after a 3-second reward.
     */
    private final List<String> reads = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    /**
     * Waits until the list exists, has items and shows an ad row (type 7) at row 0, then lays it
     * out at 1080x4000 so that rows have bound view holders for findViewHolderForAdapterPosition.
     */
    private RecyclerView newsList(AppCompatActivity activity) {
        XrTests.await("the news list", () -> {
            RecyclerView list = activity.findViewById(R.id.recyclerNews);
            return list != null && list.getAdapter().getItemCount() > 0
                    && list.getAdapter().getItemViewType(0) == 7;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerNews);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void newsTabShowsServerNewsWithAdsEveryThreeRows() {
        // Gives each test its own reader id, so rewards counted for one reader do not affect
        // another.
        XrTests.resetNews("reader-1");
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        XRNewsManager.getInstance().addNewsFragment(host.getSupportFragmentManager(), R.id.container, "FRAGMENT_TAG_RSNEWS",
                "reader-1", (id, seconds) -> reads.add(id + ":" + seconds));

        RecyclerView list = newsList(host);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // 6 of the category's 7 items, then the two list ad slots (2 ads each) at rows 0, 3, 6 and 9
        XrTests.await("both ad slots", () -> adapter.getItemCount() == 10);
        for (int row = 0; row < adapter.getItemCount(); row++) {
            int type = adapter.getItemViewType(row);
            // Type 7 is expected exactly at rows 0, 3, 6 and 9; for 10 rows that is row % 3 == 0.
            assertEquals("row " + row, row % 3 == 0 && row < 10, type == 7);
            assertTrue(type == 7 || type == 4 || type == 5);
        }
        // Row 1 is the first news item after the ad at row 0, so it must show a title.
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertTrue(title.getText().length() > 0);
        RecyclerView.ViewHolder ad = list.findViewHolderForAdapterPosition(0);
        // The ad row holds one rendered ad view in its ad container.
        assertEquals(1, ((FrameLayout) ad.itemView.findViewById(R.id.ad_container2)).getChildCount());
        // The first category comes from the news configuration that the server returned.
        assertEquals("推荐", XRNewsManager.getInstance().getSimpleNewsInfo().getCategorys().get(0).getCategory());
        // the category pages belong to the news home, not to the host
        assertTrue(host.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NewsFragment));
    }

    @Test
    public void detailReadPastRewardTimeEarnsTheRewardAndOpensTheFinishDialog() {
        XrTests.resetNews("reader-2");
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        XRNewsManager.getInstance().addNewsFragment(host.getSupportFragmentManager(), R.id.container, "FRAGMENT_TAG_RSNEWS",
                "reader-2", (id, seconds) -> reads.add(id + ":" + seconds));
        RecyclerView list = newsList(host);
        // Clicking a news row starts the detail activity; Robolectric records the intent instead
        // of launching it, and the next line reads it back.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailInfoActivity.class.getName(), open.getComponent().getClassName());

        // These static timers are read when the detail page starts, so they are set before it is
        // built; 3 seconds makes the reward arrive quickly.
        XRNewsManager.REWARD_TIME = 3;
        XRNewsManager.COUNT_TIME = 3;
        NewsDetailInfoActivity detail = Robolectric.buildActivity(NewsDetailInfoActivity.class, open).setup().get();
        XrTests.await("the article", () -> {
            TextView t = detail.findViewById(R.id.news_title);
            return t != null && t.getText().length() > 0;
        });
        XrTests.await("the reward", () -> !reads.isEmpty()
                && detail.getSupportFragmentManager().findFragmentByTag("tag") != null);
        // The callback gets the reader id and the reward time, 3 seconds.
        assertEquals("reader-2:3", reads.get(0));
        TaskFinishDialog dialog = (TaskFinishDialog) detail.getSupportFragmentManager().findFragmentByTag("tag");
        // without doubling codes the dialog offers to read on, which closes it
        TextView readOn = dialog.getDialog().findViewById(R.id.tv_double);
        assertEquals("继续阅读", readOn.getText().toString());
        readOn.performClick();
        // The dialog closes asynchronously, so the test waits until its fragment is no longer
        // added.
        XrTests.await("the dialog closed", () -> !dialog.isAdded());
    }

    @Test
    public void readsPastTheDailyLimitStopTheCountdown() {
        XrTests.resetNews("reader-3");
        // Turns on rewarded reading before the news SDK is opened for this reader.
        XRNewsManager.IS_REWARD = true;
        XRNewsManager.getInstance().openSDKNews(Robolectric.buildActivity(HostActivity.class).setup().get(), "reader-3",
                (id, seconds) -> reads.add(id + ":" + seconds));
        Intent open = new Intent().putExtra("COMMON_URL", "http://news.h5.example/#/detail?urlKey=uk-demo&nId=n001")
                .putExtra("COMMON_TITLE", "news");
        // Two reads are needed because the second one reaches the daily limit.
        for (int read = 1; read <= 2; read++) {
            // The countdown works down the static COUNT_TIME, so both timers are reset before each
            // page.
            XRNewsManager.REWARD_TIME = 3;
            XRNewsManager.COUNT_TIME = 3;
            CommonWebAdActivity page = Robolectric.buildActivity(CommonWebAdActivity.class, open).setup().get();
            int earned = read;
            // After read n, exactly n rewards have been recorded.
            XrTests.await("read " + read, () -> reads.size() == earned);
            View progress = page.findViewById(R.id.circle_progress_bar);
            // the demo app allows two rewarded reads a day: the count answer after the second stops the timer
            XrTests.await("the reward count", () -> (progress.getVisibility() == View.GONE) == (earned == 2));
            // Runs the page's queued fragment transactions before the next read starts.
            page.getSupportFragmentManager().executePendingTransactions();
        }
        // The second reward is also recorded for reader-3 with 3 seconds.
        assertEquals("reader-3:3", reads.get(1));
    }

    @Test
    public void newsScreenShowsTheServersCategoriesAsTabs() {
        XrTests.resetNews("reader-4");
        NewsAdActivity activity = Robolectric.buildActivity(NewsAdActivity.class).setup().get();
        XrTests.await("the tabs", () -> {
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            // The server's configuration has two categories, so two tabs are expected.
            return tabs != null && tabs.getTabCount() == 2;
        });
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("科技", tabs.getTabAt(1).getText().toString());
        // After a fetch, oldTime holds today's date, and this is what marks the cached
        // configuration as current.
        assertEquals(XRNewsManager.oldTime, com.xr.xrsdk.util.DateTimeUtil.getCurrentDate());

        // the same day the cached config is used again; on a new day it is fetched anew
        SimpleNewsInfo cached = XRNewsManager.getInstance().getSimpleNewsInfo();
        NewsAdActivity again = Robolectric.buildActivity(NewsAdActivity.class).setup().get();
        XrTests.await("the tabs again", () -> ((TabLayout) again.findViewById(R.id.tabLayout)).getTabCount() == 2);
        // Compared by identity: the same object means no new fetch was made.
        assertTrue(XRNewsManager.getInstance().getSimpleNewsInfo() == cached);
        // Moving the stored date back by one makes it differ from today, which forces a fresh
        // fetch on the next page.
        XRNewsManager.oldTime = XRNewsManager.oldTime - 1;
        Robolectric.buildActivity(NewsAdActivity.class).setup();
        XrTests.await("a fresh config", () -> XRNewsManager.getInstance().getSimpleNewsInfo() != cached);
        // The new fetch stamps today's date again.
        assertEquals(com.xr.xrsdk.util.DateTimeUtil.getCurrentDate(), XRNewsManager.oldTime);
    }

    @Test
    public void countdownPausesAfterThreeIdleSecondsAndResumesOnTouch() throws Exception {
        XrTests.resetNews("reader-5");
        XRNewsManager.IS_REWARD = true;
        XRNewsManager.REWARD_TIME = 30;
        XRNewsManager.COUNT_TIME = 30;
        ActivityController<NewsDetailInfoActivity> page = Robolectric.buildActivity(NewsDetailInfoActivity.class).setup();
        NewsDetailInfoActivity detail = page.get();
        // Advances the main looper's clock by 3 seconds with no touch, which pauses the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int paused = XRNewsManager.COUNT_TIME;
        // The countdown runs on a timer thread, so real time has to pass to show that it has
        // stopped; COUNT_TIME must not change during the sleep.
        Thread.sleep(2500);
        assertEquals(paused, XRNewsManager.COUNT_TIME);

        // A touch on the page resumes the countdown, after which COUNT_TIME falls below the paused
        // value.
        detail.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        XrTests.await("counting again", () -> XRNewsManager.COUNT_TIME < paused);
        // closing the page stops its countdown, a timer thread that would go on into later tests
        page.pause().stop().destroy();
    }
}
