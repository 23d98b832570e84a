package com.seltalia.money.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.device.AppConfig;
import com.seltalia.money.manager.AccountPreferenceStore;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.mvp.model.DrawcashBean;
import com.seltalia.money.ui.widgets.BubbleRewardView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The coin screens against the stand-in server, each started behind the signature check. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    private WenshuApplication app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = WenshuApplication.getInstance();
        HashMap<String, Object> login = new HashMap<>();
        login.put("device", "coins-" + System.nanoTime());
        UserManager.getInstance().saveUser(app.getAppConfig().visitorLogin(login).toBlocking().first().getData());
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void awardClaimsRaiseTheServersCoinsAndTheRecordsListThem() throws Exception {
        Activity award = award("HOMEVEDIO", "180");
        await(() -> serverCoins() == 60);
        await(() -> text(award, R.id.tvAwardCash).startsWith("我的金币"));
        assertTrue(text(award, R.id.tvAwardContent).endsWith("金币已到账"));
        award("BLESSINGBAG", "300");
        await(() -> serverCoins() == 160);

        Activity records = Robolectric.buildActivity(CoinRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recy_drawcash);
        await(() -> list.getAdapter().getItemCount() == 2);
        award("HOMEVEDIO", "180");
        await(() -> serverCoins() == 220);
        ((OnRefreshListener) records).onRefresh(records.findViewById(R.id.srl_drawcash));
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void waterClaimOpensAwardAndASecondIsRefusedInTheCooldown() throws Exception {
        WaterActivity water = Robolectric.buildActivity(WaterActivity.class).setup().get();
        water.clickWater(0, "喝水领金币");
        await(() -> shadowOf(water).peekNextStartedActivity() != null);
        Intent next = shadowOf(water).getNextStartedActivity();
        assertEquals("HOMEWATER", next.getStringExtra("main_carrier_type"));
        assertEquals(20, next.getIntExtra("main_cur_coin", 0));
        assertEquals(20, serverCoins());
        water.clickWater(0, "喝水领金币");
        await(() -> "冷却中，请稍后再来".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, serverCoins());
    }

    @Test
    public void walkAndMealClaimOnceThenTheCooldownHolds() throws Exception {
        WalkActivity walk = Robolectric.buildActivity(WalkActivity.class).setup().get();
        View steps = walk.findViewById(R.id.svWalk);
        await(() -> "1000步".equals(drawn(steps)));
        tap(steps);
        await(() -> shadowOf(walk).peekNextStartedActivity() != null);
        Intent next = shadowOf(walk).getNextStartedActivity();
        assertEquals("WALK", next.getStringExtra("main_carrier_type"));
        assertEquals(20, serverCoins());
        tap(steps);
        await(() -> "冷却中，请稍后再来".equals(ShadowToast.getTextOfLatestToast()));

        ActivityController<FoodSubsidyActivity> meal = Robolectric.buildActivity(FoodSubsidyActivity.class).setup();
        View plate = meal.get().findViewById(R.id.svWalk);
        await(() -> "领取补贴".equals(drawn(plate)));
        tap(plate);
        Intent eat = shadowOf(meal.get()).getNextStartedActivity();
        assertEquals("EATMEAL", eat.getStringExtra("main_carrier_type"));
        Robolectric.buildActivity(AwardActivity.class, eat).setup();
        await(() -> serverCoins() == 70);
        meal.pause().resume();
        await(() -> "已领取".equals(drawn(plate)));
    }

    @Test
    public void myTabSignsInOnceADayAndOpensTheAward() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rl_five).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null
                && AwardActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("SIGNIN_HOMEPAGE_AWARD", next.getStringExtra("main_carrier_type"));
        assertEquals(100, next.getIntExtra("main_cur_coin", 0));
        assertEquals(100, serverCoins());
    }

    @Test
    public void turntableClickDrawsOneOfTheServersTurnsAndTheSwitchKeepsItsPref() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rl_three).performClick();
        await(() -> "剩余次数20次".equals(text(main, R.id.tvTurntableTimes)));
        main.findViewById(R.id.turnTableView).performClick();
        await(() -> app.getAppConfig().getTurnMsg().toBlocking().first().getData().getSurplus() == 19);
        main.findViewById(R.id.switchButton).performClick();
        assertTrue(AccountPreferenceStore.getInstance().getBoolean("TURNTABLE_SWITCH_BUTTON", false));
    }

    private static String drawn(View v) throws Exception {
        Field f = BubbleRewardView.class.getDeclaredField("btnText");
        f.setAccessible(true);
        return (String) f.get(v);
    }

    private static void tap(View v) {
        float x = v.getWidth() / 2f, y = v.getHeight() - 38 * v.getResources().getDisplayMetrics().density;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity award(String type, String extraId) {
        return Robolectric.buildActivity(AwardActivity.class, new Intent(app, AwardActivity.class)
                .putExtra("main_carrier_type", type).putExtra("main_extra_id", extraId)).setup().get();
    }

    @Test
    public void withdrawWithTooFewCoinsIsRefusedAndTheOfflineGridMasksTheChosenItem() throws Exception {
        Activity drawcash = Robolectric.buildActivity(DrawcashActivity.class).setup().get();
        await(() -> text(drawcash, R.id.tvDrawcashGoldabout).equals("约0.00元"));
        drawcash.findViewById(R.id.tvDrawcashNext).performClick();
        assertEquals("金币不足，快去做任务吧", ShadowToast.getTextOfLatestToast());

        Activity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RecyclerView grid = withdraw.findViewById(R.id.recy_view);
        assertEquals("0", text(withdraw, R.id.tv_gold));
        assertEquals(6, grid.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.mpv_bg).getVisibility());
    }

    @Test
    public void newRedboxAsksForTheVideoOnlyWhileVideosAreLeftAndKeepsBack() {
        NewRedboxActivity redbox = Robolectric.buildActivity(NewRedboxActivity.class).setup().get();
        AppConfig.maxAdsPerDay = 0;
        redbox.findViewById(R.id.tvRedboxNext).performClick();
        assertEquals("今日视频已看完，请明天再来吧", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        AppConfig.maxAdsPerDay = 5;
        redbox.findViewById(R.id.tvRedboxNext).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(redbox.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(redbox.isFinishing());
    }

    interface Check {
        boolean ok() throws Exception;
    }

    private int serverCoins() {
        DrawcashBean bean = app.getAppConfig().getUserCoinMsg().toBlocking().first().getData();
        return bean.getCoin();
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static void await(Check done) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.ok()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
