/*
 * Opens the SDK's web task pages, the game, novel, task hub and app download pages, against
 * StandInServer, which is started and stopped around each test. Each test first sets the static
 * app and user fields its manager class reads, then builds the activity and waits for the URL or
 * data the page loads. JavaScript calls are simulated by finding the bridge object a page
 * registered on its underlying platform WebView and invoking its methods by reflection. This
 * checks that these calls open the game, or start the news task with its ids copied into
 * XRNewsManager.
 */
package com.xr.xrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebView;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.ManagerCreator;
import com.xr.xrsdk.util.DateTimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskPagesTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    private static Object jsBridge(WebView page, String name) {
        // The TBS WebView wraps a platform WebView, returned by getView, and the named interface
        // object is looked up on that view's shadow.
        return shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface(name);
    }

    /** What the page's script does: calls a @JavascriptInterface method of the bridge with string arguments. */
    private static void callJs(Object bridge, String method, String... args) throws Exception {
        // Every argument is a String, so the method is found by name with that many String
        // parameters; a wrong count fails with NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        // Allows the call even when the bridge class is not public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    private static void awaitUrl(WebView page, String url) {
        XrTests.await(url, () -> url.equals(page.getUrl()));
    }

    @Test
    public void gamePageLoadsTheServersGameAndItsJsCallOpensTheGame() throws Exception {
        // The page builds its URL from these static values when it is created, so they are set
        // before the activity is built.
        XRGameManager.appId = "YOUR_XR_APP_ID";
        XRGameManager.cuid = "player-1";
        GameWebActivity activity = Robolectric.buildActivity(GameWebActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.myWebView);
        awaitUrl(page, "http://game.h5.example/?appId=YOUR_XR_APP_ID&userId=player-1");
        boolean[] granted = {true};
        // granted starts as true, so the assertion below fails unless the prompt callback is
        // actually invoked and passes false.
        shadowOf((android.webkit.WebView) page.getView()).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("http://game.h5.example", (origin, allow, retain) -> granted[0] = allow);
        assertFalse("a page's location request is not granted", granted[0]);

        // Five string arguments: id, name, image URL, game URL and an empty last value.
        callJs(jsBridge(page, "jsgamebrige"), "openGame",
                "g7", "成语接龙", "http://img.news.example/g7.png", "http://game.h5.example/g7", "");
        XrTests.await("the game opened", () -> activity.findViewById(R.id.ll_game_detail).getVisibility() == View.VISIBLE);
        // While the game is open, the detail view is shown and the title bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.titlebar).getVisibility());
    }

    @Test
    public void novelPageEndsAtItsEmptyConfigUrl() {
        XRNovelManager.appId = "YOUR_XR_APP_ID";
        XRNovelManager.cuid = "novel-1";
        NovelWebActivity activity = Robolectric.buildActivity(NovelWebActivity.class).setup().get();
        // The novel configuration request fails here, and the page logs an error under this tag;
        // that logged line is what the test waits for.
        XrTests.await("the config request's error", () -> ShadowLog.getLogsForTag("NovelAdFragment").stream()
                .anyMatch(l -> l.msg.startsWith("加载小说数据失败")));
        // oldTime is set to today even though the request failed.
        assertEquals(DateTimeUtil.getCurrentDate(), XRNovelManager.oldTime);
        // With the failed request, there is no task data and the web view never loads a URL.
        assertNull(XRNovelManager.getInstance().getSdkBookTaskVO());
        assertNull(((WebView) activity.findViewById(R.id.novelWebView)).getUrl());
    }

    @Test
    public void taskHubLoadsItsHomeAndOpensTheNewsTask() throws Exception {
        AdManager.appId = "YOUR_XR_APP_ID";
        AdManager.cuid = "hub-1";
        TBSWebActivity activity = Robolectric.buildActivity(TBSWebActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.myWebView);
        // The hub URL carries the app id, the user id and mainId=1.
        awaitUrl(page, "http://task.h5.example/?appId=YOUR_XR_APP_ID&userId=hub-1&mainId=1");

        // openNews starts the news screen and copies the task id and user into XRNewsManager's
        // static fields.
        callJs(jsBridge(page, "jswxbrige"), "openNews", "t9");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsAdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t9", XRNewsManager.subId);
        assertEquals("hub-1", XRNewsManager.cuid);
    }

    @Test
    public void downloadPageShowsDistinctAppAdsUpToFive() {
        XRDownLoadManager.cuid = "dl-1";
        XRDownLoadManager.loginKey = "key-1";
        // The task type must match the CoinTask registered below, 103, so the page finds this
        // user's task.
        XRDownLoadManager.taskType = 103;
        XRDownLoadManager.isTest = false;
        ManagerCreator.getManager(CoinManager.class).addTask("dl-1", new CoinTask(103, "dl-task", CoinTask.STATUS_NEW, 10));
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerTasks);
        // Loading is finished when the grid has items and the progress bar is gone.
        XrTests.await("the app ads", () -> grid.getAdapter().getItemCount() > 0
                && activity.findViewById(R.id.threeBallRotationProgressBarWeb).getVisibility() == View.GONE);
        // Layout binds a view holder for every row, so each title can be read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        // A set the same size as the item count means no two ads share a title.
        assertEquals(grid.getAdapter().getItemCount(), titles.size());
        org.junit.Assert.assertTrue(titles.size() <= 5);
    }
}
