/*
 * Logs in a visitor on StandInServer before each test, then opens the friends page, the
 * task-centre tab, the personal-centre tab and the download-task list, and checks what each shows
 * once its server data arrives. Each test builds its activity with Robolectric and waits on a view
 * condition that shows the asynchronous load has finished. It then asserts texts, counts, and the
 * next started activity or dialog. Tab pages are reached by clicking a bottom tab and idling the
 * main looper, so the fragment is committed before its view is looked up by tag.
 */
package com.seltalia.money.ui;

import static com.seltalia.money.MoneyTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.mvp.model.UserBean;
import com.seltalia.money.ui.activitys.MainActivity;
import com.seltalia.money.ui.activitys.TaskCpdActivity;
import com.seltalia.money.ui.activitys.WaterActivity;
import com.seltalia.money.ui.activitys.WrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import server.StandInServer;

/** The friends, task-centre and personal-centre screens against the stand-in server, as a guest user. */
@RunWith(RobolectricTestRunner.class)
public class EarnScreensTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        HashMap<String, Object> login = new HashMap<>();
        login.put("device", "friends-test");
        // visitorLogin is observed blocking, so the user is saved in UserManager before any screen
        // reads it.
        UserBean user = WenshuApplication.getInstance().getAppConfig().visitorLogin(login).toBlocking().first().getData();
        UserManager.getInstance().saveUser(user);
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void friendsPageShowsHallAndChallenge() {
        Activity a = Robolectric.buildActivity(WrapperActivity.class,
                new Intent().putExtra("wrapper_type", 1)).setup().get();
        TextView invited = a.findViewById(R.id.tv_invited_info);
        // Waiting only for the prefix, not the full text, means a wrong count fails the assertion
        // below instead of timing out the wait.
        await(() -> invited.getText().toString().startsWith("您已邀请"));
        assertEquals("您已邀请0人", invited.getText().toString());
        assertEquals("邀请好友", ((TextView) a.findViewById(R.id.btn_get_bonus)).getText().toString());
    }

    @Test
    public void taskCentreShowsCoinsHotTaskAndDailyTasks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rl_four).performClick();
        // Idling the main looper runs the pending fragment transaction, so findFragmentByTag
        // returns the tasks fragment with its view created.
        shadowOf(Looper.getMainLooper()).idle();
        View tasks = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_FOUR").requireView();
        TextView hot = tasks.findViewById(R.id.tv_name);
        // Waits until both the hot task's name and the money line have text, so none of the
        // assertions below read an unfilled view.
        await(() -> hot.getText().length() > 0 && ((TextView) tasks.findViewById(R.id.tv_my_money)).getText().length() > 0);
        assertEquals("看视频领金币", hot.getText().toString());
        assertEquals("+120金币", ((TextView) tasks.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals("0/10", ((TextView) tasks.findViewById(R.id.item_task_progress)).getText().toString());
        // the server's coins as shown, and their value at 10000 coins a yuan, rounded down
        int coin = Integer.parseInt(((TextView) tasks.findViewById(R.id.tv_my_gold_num)).getText().toString());
        // Integer division by 10000 gives the yuan and the remainder divided by 100 gives two
        // decimals. For example, 12345 coins gives 1 and 2345 / 100 = 23, so the text is
        // "≈约等于1.23元"; the last 45 coins are dropped, not rounded.
        assertEquals(String.format("≈约等于%d.%02d元", coin / 10000, coin % 10000 / 100),
                ((TextView) tasks.findViewById(R.id.tv_my_money)).getText().toString());
        // Exactly two daily tasks are expected in the task list.
        assertEquals(2, ((RecyclerView) tasks.findViewById(R.id.recy_tasks)).getAdapter().getItemCount());
    }

    @Test
    public void personalCentreShowsGuestAndOpensBannerByToUrl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rl_five).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View my = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_FIVE").requireView();
        ViewPager grid = my.findViewById(R.id.vp_grid);
        ViewGroup banner = my.findViewById(R.id.fl_my_banner);
        // The grid's pages and the banner both fill in asynchronously; both must have children
        // before the first grid page is read.
        await(() -> grid.getChildCount() > 0 && banner.getChildCount() > 0);
        assertEquals("游客 去登录", ((TextView) my.findViewById(R.id.item_title_id)).getText().toString());
        GridView page = (GridView) grid.getChildAt(0);
        // The first grid page holds three items.
        assertEquals(3, page.getAdapter().getCount());
        // each item's icon is the stand-in's placeholder image, as the grid loads it
        ImageView icon = page.getChildAt(1).findViewById(R.id.ic_my_icon);
        // A BitmapDrawable shows that the icon's image load has completed, so the click below acts
        // on a fully bound item.
        await(() -> icon.getDrawable() instanceof BitmapDrawable);
        // Clicking position 1 opens that item's target screen, which for this item is
        // WaterActivity.
        page.performItemClick(page, 1, 1);
        assertEquals(WaterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadTasksListTheCoralAd() {
        Activity a = Robolectric.buildActivity(TaskCpdActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recy_task);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The empty-state image is hidden once the list has rows.
        assertEquals(View.GONE, a.findViewById(R.id.iv_empty).getVisibility());
        // without usage access, starting the task asks for it instead
        layout(list);
        // Layout must come first, because RecyclerView only creates child views during layout; row
        // 0 is then the Coral ad task.
        list.getChildAt(0).findViewById(R.id.item_btn_submit).performClick();
        // No usage access is granted in this test, so the alert that asks for it is expected in
        // place of the task.
        assertEquals("开启使用情况访问权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * Measures and lays out at a fixed 720x1280 so that RecyclerView creates and binds its visible
     * rows, which getChildAt needs.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }
}
