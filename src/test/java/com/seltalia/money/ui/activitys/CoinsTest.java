/*
 * Runs the coin screens (awards, water, walk, meals, turntable, scratch cards, withdrawals and
 * weekly cash sign-in) against StandInServer and checks the server's coin total after each claim.
 * Every test starts as a new visitor whose device value is built from System.nanoTime(), so coin
 * totals begin at zero and the totals asserted add up from there. Helpers feed coins (earn), bind
 * a phone and Wechat (bindPhoneAndWechat), simulate taps and page messages, and read private
 * fields by reflection, since some views only draw their state. Tests that change static AppConfig
 * fields set them back at the end.
 */
package com.seltalia.money.ui.activitys;

import static com.seltalia.money.MoneyTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.device.AppConfig;
import com.seltalia.money.manager.AccountPreferenceStore;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.mvp.model.DrawcashBean;
import com.seltalia.money.ui.widgets.BubbleRewardView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowToneGenerator;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import server.ApiHost;
import server.StandInServer;

/** The coin screens against the stand-in server, each started behind the signature check. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    /**
     * The running application, whose getAppConfig() gives the API the screens use; helpers call it
     * with blocking waits.
     */
    private WenshuApplication app;

    /**
     * A device value unique to each run gives a fresh visitor with no coins and unused daily
     * limits.
     */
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
        // The content line and the cash line together show the amount credited and the new total
        // with its money value.
        assertEquals("60金币已到账 我的金币60≈0.00元", text(award, R.id.tvAwardContent) + " " + text(award, R.id.tvAwardCash));
        award("BLESSINGBAG", "300");
        await(() -> serverCoins() == 160);
        // a download trial used too briefly: no coins, so the server tells no award
        Activity cpd = Robolectric.buildActivity(AwardActivity.class, new Intent(app, AwardActivity.class)
                .putExtra("main_carrier_type", "CPD").putExtra("main_cur_coin", 0)).setup().get();
        // A CPD claim started with no coins adds nothing: the total stays at 160 and the content
        // says the trial was too short.
        await(() -> text(cpd, R.id.tvAwardCash).startsWith("我的金币160"));
        assertEquals("很遗憾,试玩时间不足", text(cpd, R.id.tvAwardContent));

        Activity records = Robolectric.buildActivity(CoinRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recy_drawcash);
        // The records list holds one row for each claim that paid out, so two rows here, not
        // counting the CPD attempt.
        await(() -> list.getAdapter().getItemCount() == 2);
        award("HOMEVEDIO", "180");
        // A third paying claim, 160 + 60 = 220, is shown only after the list refreshes.
        await(() -> serverCoins() == 220);
        ((OnRefreshListener) records).onRefresh(records.findViewById(R.id.srl_drawcash));
        // Calling onRefresh by hand, as a pull-to-refresh gesture would, reloads the list up to
        // three rows.
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void waterClaimOpensAwardAndASecondIsRefusedInTheCooldown() throws Exception {
        WaterActivity water = Robolectric.buildActivity(WaterActivity.class).setup().get();
        // The water claim is made on the server before the award screen opens, so the total is
        // already 20 when the intent is read.
        water.clickWater(0, "喝水领金币");
        await(() -> shadowOf(water).peekNextStartedActivity() != null);
        Intent next = shadowOf(water).getNextStartedActivity();
        assertEquals("HOMEWATER", next.getStringExtra("main_carrier_type"));
        assertEquals(20, next.getIntExtra("main_cur_coin", 0));
        assertEquals(20, serverCoins());
        // A second claim in the cooldown is refused with a toast, and the total stays at 20.
        water.clickWater(0, "喝水领金币");
        await(() -> "冷却中，请稍后再来".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, serverCoins());
    }

    @Test
    public void walkAndMealClaimOnceThenTheCooldownHolds() throws Exception {
        WalkActivity walk = Robolectric.buildActivity(WalkActivity.class).setup().get();
        View steps = walk.findViewById(R.id.svWalk);
        // BubbleRewardView draws its label on a canvas, so the test reads the label field by
        // reflection until it shows the step count.
        await(() -> "1000步".equals(drawn(steps)));
        // A tap near the bubble's lower button claims the walk reward and opens the award screen.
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
        // The meal tap only opens the award screen; the claim is made when that screen is built
        // from the intent, which takes the total from 20 to 70.
        Intent eat = shadowOf(meal.get()).getNextStartedActivity();
        assertEquals("EATMEAL", eat.getStringExtra("main_carrier_type"));
        Robolectric.buildActivity(AwardActivity.class, eat).setup();
        await(() -> serverCoins() == 70);
        // Pausing and resuming makes the screen reload its state, and the label turns to "已领取".
        meal.pause().resume();
        await(() -> "已领取".equals(drawn(plate)));
    }

    @Test
    public void myTabSignsInOnceADayAndOpensTheAward() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the fifth tab signs in for the day, which pays 100 coins and starts the award
        // screen.
        main.findViewById(R.id.tab_rl_five).performClick();
        // Other activities may be started first, so the test waits for the AwardActivity intent in
        // particular.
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
        // The turntable tab starts with 20 turns.
        await(() -> "剩余次数20次".equals(text(main, R.id.tvTurntableTimes)));
        main.findViewById(R.id.turnTableView).performClick();
        // A click spends one turn on the server, shown by the surplus the API now reports: 19.
        await(() -> app.getAppConfig().getTurnMsg().toBlocking().first().getData().getSurplus() == 19);
        main.findViewById(R.id.switchButton).performClick();
        // The switch's state is stored in AccountPreferenceStore under "TURNTABLE_SWITCH_BUTTON".
        assertTrue(AccountPreferenceStore.getInstance().getBoolean("TURNTABLE_SWITCH_BUTTON", false));
    }

    @Test
    public void withdrawPassesTheChecksInOrderUploadsTheDeviceAndTheRecordsListTheServersCashOuts() throws Exception {
        // Withdrawing needs a bound phone and Wechat account, so both are set up first.
        bindPhoneAndWechat();
        earn("FIRSTDOWNLOADS", 12);
        ActivityController<DrawcashActivity> screen = Robolectric.buildActivity(DrawcashActivity.class).setup();
        Activity drawcash = screen.get();
        // Twelve FIRSTDOWNLOADS claims give a balance that the screen shows as about 0.60.
        await(() -> text(drawcash, R.id.tvDrawcashGoldabout).equals("约0.60元"));
        drawcash.findViewById(R.id.tvDrawcashNext).performClick();
        // The first withdraw tap shows a dialog telling the user to download and open an app
        // before cashing out.
        Dialog video = ShadowDialog.getLatestDialog();
        assertEquals("下载并打开体验后可立即提现", ((TextView) video.findViewById(R.id.dialog_tv_content)).getText().toString());
        earn("CHALLENGE_VEDIO", 1);
        // After one CHALLENGE_VEDIO claim, pausing and resuming makes the screen reload, and the
        // dialog's video button turns to "去提现".
        screen.pause().resume();
        TextView go = video.findViewById(R.id.dialog_btn_video);
        await(() -> "去提现".contentEquals(go.getText()));
        go.performClick();
        // Cashing out lowers the balance shown from about 0.60 to about 0.31.
        await(() -> text(drawcash, R.id.tvDrawcashGoldabout).equals("约0.31元"));

        Activity records = Robolectric.buildActivity(DrawcashRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recy_drawcash);
        await(() -> list.getAdapter().getItemCount() == 1);
        HashMap<String, Object> cash = new HashMap<>();
        cash.put("cash", 0.3);
        earn("FIRSTDOWNLOADS", 6);
        // A second cash-out, made straight through the API after six more claims, returns status
        // 200 and is listed after a refresh.
        assertEquals(200, app.getAppConfig().addCashout(cash).toBlocking().first().getStatus());
        ((OnRefreshListener) records).onRefresh(records.findViewById(R.id.srl_drawcash));
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void scratchCardsOpenTheAwardFromThePageAndTellThePageToRefreshOrCancel() throws Exception {
        Activity card = Robolectric.buildActivity(EraseActivity.class).setup().get();
        BridgeWebView page = card.findViewById(R.id.blEarseWebview);
        // The scratch page is loaded with the CHALLENGE_CARD carrier type and the user's token in
        // its query string.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("gcard.html?carrierType=CHALLENGE_CARD&token="
                + UserManager.getInstance().getTokenId()));
        // The page's result JSON becomes the award intent: "coin" goes to the coin extra and "key"
        // to the extra id.
        pageSends(page, "{\"coin\":100,\"key\":\"card-1\"}");
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals("CHALLENGE_CARD", next.getStringExtra("main_carrier_type"));
        assertEquals(100, next.getIntExtra("main_cur_coin", 0));
        assertEquals("card-1", next.getStringExtra("main_extra_id"));
        // Once the award is opened, the native side calls the page's "eraseRefresh" handler.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"eraseRefresh\""));
        card.findViewById(R.id.iv_left_icon).performClick();
        // The back icon first tells the page "eraseCancel", then closes the screen.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"eraseCancel\""));
        assertTrue(card.isFinishing());

        Activity redbox = Robolectric.buildActivity(RedboxEraseActivity.class).setup().get();
        // The red-box screen closes as soon as the page sends its result, and leaves an award
        // intent with 200 coins.
        pageSends(redbox.findViewById(R.id.blEarseRedWebview), "{\"coin\":200}");
        assertTrue(redbox.isFinishing());
        // Building the award from that intent makes the claim, which takes the total to 200.
        Activity award = Robolectric.buildActivity(AwardActivity.class, shadowOf(redbox).getNextStartedActivity()).setup().get();
        await(() -> serverCoins() == 200);
        assertTrue(text(award, R.id.tvAwardContent).endsWith("金币已到账"));
    }

    @Test
    public void weeklyCashSignInCashesOutOnceTheTasksAreDone() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_rl_two).performClick();
        // With tasks unfinished, the button reads "完成任务可提现".
        await(() -> "完成任务可提现".equals(text(main.get(), R.id.bu_signIn)));
        main.get().findViewById(R.id.bu_signIn).performClick(); // the first task: the turntable
        // The first task's tap starts a screen with the turntable fragment tag in its "type"
        // extra.
        assertEquals("FRAGMENT_TAG_FOUR", shadowOf(main.get()).getNextStartedActivity().getStringExtra("type"));
        // Five turns and three HOMEVEDIO claims finish the tasks; the resume then reloads the
        // button to "立即提现".
        for (int i = 0; i < 5; i++) app.getAppConfig().clickForTurn().toBlocking().first();
        earn("HOMEVEDIO", 3);
        main.pause().resume();
        await(() -> "立即提现".equals(text(main.get(), R.id.bu_signIn)));
        // The task list shows two rows.
        assertEquals(2, ((RecyclerView) main.get().findViewById(R.id.recy_list)).getAdapter().getItemCount());
        Thread.sleep(800); // the button drops a second tap within 800 ms
        main.get().findViewById(R.id.bu_signIn).performClick();
        // Cashing out adds exactly one record on the server.
        await(() -> app.getAppConfig().getCashOutRecords().toBlocking().first().getData().getRecords().size() == 1);
        main.pause().resume();
        await(() -> "已提现".equals(text(main.get(), R.id.bu_signIn)));
        Thread.sleep(800); // the button drops a second tap within 800 ms
        main.get().findViewById(R.id.bu_signIn).performClick();
        // Once cashed out, a further tap only shows a toast saying it is already done.
        assertEquals("已完成提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void awardCountsDownChimesShowsTheAdReportsAndScansTheBlacklistOncePerProcess() throws Exception {
        // These static AppConfig fields are shared by every test in the process; the blacklist
        // name is cleared again at the end of this test.
        AppConfig.isFirstLaunch = false;
        // The installed package's label "刷单助手" contains this name, so the scan finds it.
        AppConfig.serverBlackName = "刷单";
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.example.cheat";
        cheat.applicationInfo = new ApplicationInfo();
        cheat.applicationInfo.packageName = cheat.packageName;
        cheat.applicationInfo.nonLocalizedLabel = "刷单助手";
        shadowOf(app.getPackageManager()).installPackage(cheat);
        String token = UserManager.getInstance().getTokenId();
        ActivityController<AwardActivity> first = Robolectric.buildActivity(AwardActivity.class, new Intent()
                .putExtra("main_carrier_type", "HIGH_ACTIVITY").putExtra("main_cur_coin", 30)).setup();
        // The first award uploads the device record (ApiHost.terminal) and claims 30 coins.
        await(() -> ApiHost.terminal(token) != null && serverCoins() == 30);
        // Exactly one tone is played for the first claim.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals("3", text(first.get(), R.id.tvAwardBack));
        // The back button shows a 3-second countdown; after three seconds on the main looper's
        // clock the back icon appears.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, first.get().findViewById(R.id.ivAwardBack).getVisibility());
        first.get().findViewById(R.id.ivAwardBack).performClick();
        // Destroying the first screen before the second starts means only one award screen is live
        // at a time.
        first.destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Activity second = award("HOMEVEDIO", "180");
        // The second award screen loads an ad into fl_ad_award.
        await(() -> ((ViewGroup) second.findViewById(R.id.fl_ad_award)).getChildCount() > 0);
        second.findViewById(R.id.tvAwardNext).performClick();
        assertFalse(second.isFinishing()); // not scanned again: still the video double, not BLACK
        // Clears the blacklist name so later tests do not scan against it.
        AppConfig.serverBlackName = "";
    }

    @Test
    public void turntableRefusesWithNoTurnsLeftAndShowsLeadersProgressAndBottoms() throws Exception {
        bindPhoneAndWechat();
        // The sign-in and twenty turns use up the day's turns, so the tab shows 0 left.
        app.getAppConfig().signInHomePage().toBlocking().first();
        for (int i = 0; i < 20; i++) app.getAppConfig().clickForTurn().toBlocking().first();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rl_three).performClick();
        await(() -> "剩余次数0次".equals(text(main, R.id.tvTurntableTimes)));
        main.findViewById(R.id.turnTableView).performClick();
        // A click with no turns left is refused locally with a toast.
        assertEquals("抽奖次数已用完", ShadowToast.getTextOfLatestToast());
        ViewGroup marquee = main.findViewById(R.id.marqueeView);
        // The marquee shows three recent cash-outs, with each user's number masked.
        await(() -> marquee.getChildCount() == 3);
        assertEquals("用户138****0001 刚刚提现0.3元", ((TextView) marquee.getChildAt(0)).getText().toString());
        View bar = main.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressContainer).getVisibility());
        // The progress bar keeps its counts in private fields, read here by reflection: 0 of 5
        // done on day 1.
        assertEquals("0/5 day 1", field(bar, "done") + "/" + field(bar, "need") + " day " + field(bar, "completeDay"));
        GridView bottoms = main.findViewById(R.id.gvTurnTable);
        // Grid items 0 and 2 open WrapperActivity and item 1 opens TaskCpdActivity; each start is
        // checked right after its click.
        String[] opens = {WrapperActivity.class.getName(), TaskCpdActivity.class.getName(), WrapperActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            bottoms.performItemClick(bottoms, i, i);
            assertEquals(opens[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so the field
     * must be declared on the exact view class.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Fires onPageFinished first, as a page load would, then sends a bridge message to the native
     * interface naming the "getEraseResult" handler, with the result JSON as its data. Idling the
     * main looper afterwards lets the handler run before the caller checks anything.
     */
    private static void pageSends(BridgeWebView page, String result) throws Exception {
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        JSONObject message = new JSONObject().put("handlerName", "getEraseResult").put("data", result);
        ((BridgeWebView.JsInterface) shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative")).send(message.toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reports one claim of the given carrier type for each of the times, waiting for each reply,
     * so the server's coins grow before a screen is opened.
     */
    private void earn(String type, int times) {
        HashMap<String, Object> claim = new HashMap<>();
        claim.put("carrierType", type);
        for (int i = 0; i < times; i++) app.getAppConfig().reportAddCoin(claim).toBlocking().first();
    }

    private void bindPhoneAndWechat() {
        // The number is "136" followed by eight digits taken from System.nanoTime(), padded with
        // zeros: for example, a remainder of 1234567 gives "13601234567".
        String mobile = String.format("136%08d", System.nanoTime() % 100_000_000L);
        HashMap<String, Object> bind = new HashMap<>();
        bind.put("mobile", mobile);
        app.getAppConfig().sendMobileBindingCode(bind).toBlocking().first();
        // The bind code exists only after the send request, so the two calls must stay in this
        // order.
        bind.put("code", ApiHost.smsCode(mobile));
        app.getAppConfig().bindMobile(bind).toBlocking().first();
        HashMap<String, Object> wx = new HashMap<>();
        wx.put("type", "OPENID");
        // The Wechat value is a JSON string with an openid made unique by the clock.
        wx.put("value", "{\"openid\":\"wx-coins-" + System.nanoTime() + "\",\"nickname\":\"小金\"}");
        // Saving the bind reply updates the local user, so screens see both bindings.
        UserManager.getInstance().saveUser(app.getAppConfig().bindWechat(wx).toBlocking().first().getData());
    }

    /**
     * The button label is drawn, not held in a TextView, so it is read from BubbleRewardView's
     * private btnText field; a reflection failure fails the test.
     */
    private static String drawn(View v) {
        try {
            Field f = BubbleRewardView.class.getDeclaredField("btnText");
            f.setAccessible(true);
            return (String) f.get(v);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View v) {
        // The tap lands at the horizontal centre, 38 dp above the bottom edge, where the bubble's
        // button is drawn, so the point scales with screen density.
        float x = v.getWidth() / 2f, y = v.getHeight() - 38 * v.getResources().getDisplayMetrics().density;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work queued by the touch so the claim request has gone out before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds and starts an award screen, which makes its claim as it starts; the extra id goes out
     * with the claim.
     */
    private Activity award(String type, String extraId) {
        return Robolectric.buildActivity(AwardActivity.class, new Intent(app, AwardActivity.class)
                .putExtra("main_carrier_type", type).putExtra("main_extra_id", extraId)).setup().get();
    }

    @Test
    public void withdrawWithTooFewCoinsIsRefusedAndTheOfflineGridMasksTheChosenItem() throws Exception {
        Activity drawcash = Robolectric.buildActivity(DrawcashActivity.class).setup().get();
        // A fresh visitor has no coins, so the money value shows 0.00 and a withdraw tap is
        // refused with a toast.
        await(() -> text(drawcash, R.id.tvDrawcashGoldabout).equals("约0.00元"));
        drawcash.findViewById(R.id.tvDrawcashNext).performClick();
        assertEquals("金币不足，快去做任务吧", ShadowToast.getTextOfLatestToast());

        Activity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RecyclerView grid = withdraw.findViewById(R.id.recy_view);
        assertEquals("0", text(withdraw, R.id.tv_gold));
        // The withdraw grid always shows six amounts, even with a zero balance.
        assertEquals(6, grid.getAdapter().getItemCount());
        // The mask over the chosen item appears only after half a second has passed on the main
        // looper's clock.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.mpv_bg).getVisibility());
    }

    @Test
    public void newRedboxAsksForTheVideoOnlyWhileVideosAreLeftAndKeepsBack() {
        NewRedboxActivity redbox = Robolectric.buildActivity(NewRedboxActivity.class).setup().get();
        // With no videos left, a tap only shows a toast and opens no dialog.
        AppConfig.videoSurplus = 0;
        redbox.findViewById(R.id.tvRedboxNext).performClick();
        assertEquals("今日视频已看完，请明天再来吧", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        AppConfig.videoSurplus = 5;
        redbox.findViewById(R.id.tvRedboxNext).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the video dialog is showing, the back key is consumed (true is returned) and the
        // screen stays open.
        assertTrue(redbox.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(redbox.isFinishing());
    }

    /**
     * Asks the server for the user's coins with a blocking call, so it always gives the current
     * total, not the one on screen.
     */
    private int serverCoins() {
        DrawcashBean bean = app.getAppConfig().getUserCoinMsg().toBlocking().first().getData();
        return bean.getCoin();
    }

    /**
     * String.valueOf turns a null text into "null" rather than throwing, so polling checks simply
     * fail until the text arrives.
     */
    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }
}
