package com.draralio.sdk.ui.feed;

import static com.draralio.sdk.SdkTests.noAdConfigFetchOut;
import static com.draralio.sdk.SdkTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.ChannelList;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.YLUIInit;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ylad.YLAdListener;
import com.draralio.sdk.ylad.service.AdConfigService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YLFeedTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Every source the shadow player opens reports a 15000 ms duration and no preparation
        // delay, so inline play can start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    @After
    public void tearDown() throws Exception {
        // YLUIConfig comes from getInstance and keeps its state between tests, so the ad listener
        // registered by one test is removed here.
        YLUIConfig.getInstance().unRegisterAdListener();
        StandInServer.stop();
    }

    /** The feed page of the channel the stand-in lists at index, shown for a client of its own (the stand-in pages per client), once the ad config that the init fetches is in. */
    private static YLFeedFragment show(String client, int index) throws Exception {
        noAdConfigFetchOut();
        YLUIInit.getInstance().setCrashOpen(false).setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey(client).setAccessToken("feed-user").build();
        // Waits for the init's fetch to deliver the feed ad config before the feed is shown.
        waitUntil(() -> AdConfigService.service.getAdConfig("feed") != null);
        List<Channel> channels = new ArrayList<>();
        // Channels come back through a callback; onError does nothing, so a failure shows up as
        // the wait below timing out.
        IYLDataRequest.REQUEST.getChannels(new YLCallBack<ChannelList>() {
            @Override
            public void onSuccess(ChannelList list) {
                channels.addAll(list.getData());
            }

            @Override
            public void onError(int code, String s, String msg) {
            }
        });
        waitUntil(() -> channels.size() == 3);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        YLFeedFragment fragment = YLFeedFragment.newInstance(channels.get(index));
        // commitNow attaches the fragment at once, so its view exists when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static FeedPresenter presenter(YLFeedFragment fragment) throws Exception {
        // The presenter sits in a private field of YLBaseFragment and is read reflectively.
        return (FeedPresenter) field(YLBaseFragment.class, "presenter", fragment);
    }

    private static Object field(Class<?> c, String name, Object o) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Titles of the feed's video rows. */
    private static List<String> titles(YLFeedFragment fragment) throws Exception {
        List<String> titles = new ArrayList<>();
        // Rows that are not MediaInfo are skipped, so list sizes here count videos only.
        for (Object o : presenter(fragment).getItems()) if (o instanceof MediaInfo) titles.add(((MediaInfo) o).getTitle());
        return titles;
    }

    private static boolean playsIn(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row counts as playing when it is a FeedViewHolder whose layout_content view is not
        // visible.
        return holder instanceof FeedViewHolder && holder.itemView.findViewById(R.id.layout_content).getVisibility() != View.VISIBLE;
    }

    /** A channel's feed loads and plays its first row inline; scrollToTop, refresh and back (leaving full screen) work. */
    @Test
    public void channelFeedPlaysInlineRefreshesAndLeavesFullScreenOnBack() throws Exception {
        YLFeedFragment fragment = show("feed-job", 1);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video);
        // Loading and inline play in row 0 both happen asynchronously, so the test waits for both.
        waitUntil(() -> titles(fragment).size() == 3 && playsIn(list, 0));
        assertEquals("[Street noodles, Dumplings in ten minutes, Night market tour]", titles(fragment).toString());
        assertEquals("Food Corner", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_cp_name)).getText().toString());

        // Scrolls to the last row so scrollToTop has something to undo; after the main looper
        // idles, row 0 must be the first visible one.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        fragment.scrollToTop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // Stopping the player makes row 0 show its content again, so the wait after refresh proves
        // play restarted.
        fragment.playerEngine.stop();
        assertFalse(playsIn(list, 0));
        fragment.refresh();
        waitUntil(() -> titles(fragment).size() == 3 && playsIn(list, 0));

        // Back is not consumed during inline play; after toFull it is consumed once to leave full
        // screen, and then not again.
        assertFalse(fragment.onBackPressed());
        assertTrue(fragment.playerEngine.toFull());
        assertTrue(fragment.onBackPressed());
        assertFalse(fragment.onBackPressed());
    }

    /**
     * Paging: the first load and "more" (load_type 2) replace the list, append (0) adds the next page and is
     * dropped while one is in flight, an empty page leaves the list as it is, first (1) starts over.
     */
    @Test
    public void feedPagesReplaceAppendAndStartOver() throws Exception {
        YLFeedFragment fragment = show("feed-paging", 0);
        FeedPresenter presenter = presenter(fragment);
        waitUntil(() -> titles(fragment).size() == 4);
        assertEquals("Morning by the river", titles(fragment).get(0));

        // Two appends back to back: the list reaches 8 and, after 200 ms and an idle, is still 8,
        // so the second request was dropped instead of adding a third page.
        presenter.refreshFeed();
        presenter.refreshFeed();
        waitUntil(() -> titles(fragment).size() == 8);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, titles(fragment).size());
        assertEquals("Puppy's first bath", titles(fragment).get(7));

        // The model sits in YLPresenter's private field named model.
        FeedModel model = (FeedModel) field(YLPresenter.class, "model", presenter);
        // loadMore replaces the list, here with a page of two videos.
        model.loadMore();
        waitUntil(() -> titles(fragment).size() == 2);
        assertEquals("[Paper boat race, Night market tour]", titles(fragment).toString());
        // The next loadMore gets an empty page: a toast shows and the two rows stay as they were.
        model.loadMore();
        waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, titles(fragment).size());

        // the list's own pre-load (an append) may still be out; a request while one is out is dropped
        waitUntil(() -> !(Boolean) field(FeedModel.class, "requesting", model));
        // onPlayerReady is expected to start over, taking the list back to four rows headed by the
        // first page's first video.
        presenter.onPlayerReady();
        waitUntil(() -> titles(fragment).size() == 4 && titles(fragment).get(0).equals("Morning by the river"));
    }

    /** The server's config puts a GDT self-rendered ad at row 2: the feed's ad row, a FrameLayout, lays it out. */
    @Test
    public void feedAdRowShowsTheGdtAd() throws Exception {
        YLFeedFragment fragment = show("feed-ad", 0);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video);
        waitUntil(() -> titles(fragment).size() == 4);
        // Scrolls down 300 px so row 2 is bound and laid out.
        list.scrollBy(0, 300);
        // The ad holder must exist at row 2 and have a nonzero height, showing the ad view was
        // laid out inside it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(2) instanceof AdViewHolder
                && list.findViewHolderForAdapterPosition(2).itemView.getHeight() > 0);
    }

    /** Interstitials fire at first_pos and then every interval_num + 1 rows, once each, never before first_pos; a hidden page skips a slot without using it up. */
    @Test
    public void interstitialFiresAtItsPositionsOnlyOnce() throws Exception {
        YLFeedFragment fragment = show("feed-interstitial", 0);
        FeedPresenter presenter = presenter(fragment);
        waitUntil(() -> titles(fragment).size() == 4);
        List<String> requests = new ArrayList<>();
        // A dynamic proxy stands in for YLAdListener: it records a callback's method name only
        // when the first argument is feed_interstitial, and returns the result of that check for
        // every call.
        YLUIConfig.getInstance().registerAdListener((YLAdListener) Proxy.newProxyInstance(YLAdListener.class.getClassLoader(),
                new Class<?>[]{YLAdListener.class}, (p, m, args) -> "feed_interstitial".equals(args[0]) && requests.add(m.getName())));
        List<Integer> fired = new ArrayList<>();
        // Positions run 0 to 9 and then revisit 7 and 5; firing at 5, 7 and 9 only fits a first
        // position of 5 and one row between slots, and the revisits fire nothing.
        int[] positions = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 7, 5};
        for (int position : positions) {
            int before = requests.size();
            presenter.showInterstitialAd(position);
            // A position counts as fired when the proxy recorded at least one callback during its
            // call.
            if (requests.size() > before) fired.add(position);
        }
        assertEquals("[5, 7, 9]", fired.toString());
        // The first callback recorded is expected to be onAdEmpty.
        assertEquals("onAdEmpty", requests.get(0));

        // Position 11 is the next slot after 9; while the page is hidden it fires nothing, and
        // once shown again it fires, taking the count from 3 to 4.
        fragment.onHiddenChanged(true);
        presenter.showInterstitialAd(11);
        fragment.onHiddenChanged(false);
        presenter.showInterstitialAd(11);
        assertEquals(4, requests.size());
    }
}
