/*
 * Exercises earning flows against StandInServer with a visitor logged in before each test. It
 * covers inviting friends by the share QR and claiming the dividend, reading a news item for
 * coins, the share-task web page and its script bridge, download-and-try tasks tracked by CpdHost
 * pings, and the task centre's routing by carrier type. Helpers log in a device, lay lists out at
 * a fixed size so their rows exist, decode the QR bitmap with ZXing, hit the share URL as another
 * device and record usage stats. Server-side state read through ApiHost and CpdHost shows what the
 * app reported. tearDown resets the static AppConfig.isAuthed flag, which two tests set, so it
 * does not carry into later tests.
 */
package com.seltalia.money.ui;

import static com.seltalia.money.MoneyTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mob.MobSDK;
import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.common.watch.InstallService;
import com.seltalia.money.device.AppConfig;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.mvp.model.UserBean;
import com.seltalia.money.presenter.IpFetchRunnable;
import com.seltalia.money.ui.activitys.AwardActivity;
import com.seltalia.money.ui.activitys.ContributionListActivity;
import com.seltalia.money.ui.activitys.DrawcashActivity;
import com.seltalia.money.ui.activitys.FriendsActivity;
import com.seltalia.money.ui.activitys.IntviteFriendsActivity;
import com.seltalia.money.ui.activitys.MainActivity;
import com.seltalia.money.ui.activitys.TaskCpdActivity;
import com.seltalia.money.ui.activitys.WrapperActivity;
import com.seltalia.money.ui.widgets.ShareDialog;
import com.seltalia.money.utils.ConfigPrefs;
import com.seltalia.money.utils.JumpActivityUtils;
import com.tencent.smtt.sdk.WebView;
import com.xr.sharesdk.ShareWebActivity;
import com.xr.xrsdk.NewsDetailInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Collections;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiHost;
import server.CpdHost;
import server.StandInServer;

/** Friends and their dividend, news reading, download-and-try tasks and the task centre's routing, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShareReadTryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        login("share-read-try");
    }

    @After
    public void tearDown() throws Exception {
        // isAuthed is a static flag set to true by the trial-app tests; without this reset, later
        // tests would start with it set.
        AppConfig.isAuthed = false;
        StandInServer.stop();
    }

    /**
     * Logs in as a visitor for the given device and makes that user current in UserManager.
     * Logging in again with an earlier device makes that user current again, which the dividend
     * test uses to switch between itself and a friend.
     */
    private static UserBean login(String device) {
        HashMap<String, Object> login = new HashMap<>();
        login.put("device", device);
        UserBean user = WenshuApplication.getInstance().getAppConfig().visitorLogin(login).toBlocking().first().getData();
        UserManager.getInstance().saveUser(user);
        return user;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /**
     * Copies the bitmap's ARGB pixels into an array for ZXing. PURE_BARCODE tells the reader that
     * the image holds only the code, so no search for the code's position is needed.
     */
    private static String decodeQr(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** A visitor opens the share page (what scanning the QR does) from its own device. */
    private static void visit(String shareUrl, String device) throws Exception {
        // The device parameter makes each call come from a distinct device; only the call itself
        // matters, so the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(shareUrl + "&device=" + device).build()).execute().close();
    }

    /**
     * Returns -1 while the pager has not yet added the requested page, so await keeps waiting
     * instead of failing on a missing child.
     */
    private static int listCount(ViewPager pager, int page) {
        // the pager adds its pages in order: the current one and its neighbours
        return pager.getChildCount() > page ? ((RecyclerView) pager.getChildAt(page)).getAdapter().getItemCount() : -1;
    }

    @Test
    public void friendsJoinByTheSharedQrAndTheDividendIsClaimedAfterAMomentsShare() throws Exception {
        String me = UserManager.getInstance().getUserId();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(host);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog draws the QR when shown; the bitmap is taken from its ImageView before the
        // dialog is dismissed.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.item_iv_qrcode)).getDrawable()).getBitmap();
        dialog.dismiss();
        String url = decodeQr(qr);
        // The QR encodes the share URL with the current user's id as shareId.
        assertEquals("http://test.share-host.example/ggh-api/wxShare/toShare?shareId=" + me, url);
        visit(url, "friend-1");
        visit(url, "friend-2");
        UserBean friend = login("friend-1");
        // friend-1's own share URL is made by swapping the shareId, so friend-3 and friend-4 join
        // through friend-1, not directly through me.
        String friendsUrl = url.replace("shareId=" + me, "shareId=" + friend.getConsumer().getPk_id());
        visit(friendsUrl, "friend-3");
        visit(friendsUrl, "friend-4");
        // the friend earns coins, a tenth of which it contributes to my dividend
        HashMap<String, Object> earn = new HashMap<>();
        earn.put("carrierType", "HOMEVEDIO");
        // The report runs as friend-1, the current user after the login above.
        WenshuApplication.getInstance().getAppConfig().reportAddCoin(earn).toBlocking().first();
        // Logging in with my own device makes me current again; the token is kept to read my coin
        // balance from ApiHost after the claim.
        String token = login("share-read-try").getToken();

        Activity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        ViewPager pages = friends.findViewById(R.id.view_pager_friends);
        // The first page lists my two direct invitees, friend-1 and friend-2.
        await(() -> listCount(pages, 0) == 2);
        RecyclerView direct = (RecyclerView) pages.getChildAt(0);
        // row lays the list out first, so the view holder for position 0 exists.
        assertTrue(((TextView) row(direct, 0).findViewById(R.id.item_invited_tv_coin)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")); // the join time
        pages.setCurrentItem(1);
        // The second page, once added, also holds two rows.
        await(() -> listCount(pages, 1) == 2);
        // my friends' contribution on their first three days: a tenth of the 60 coins the first earned today
        ActivityController<ContributionListActivity> contributions = Robolectric.buildActivity(ContributionListActivity.class).setup();
        RecyclerView contribution = contributions.get().findViewById(R.id.rv_list);
        await(() -> contribution.getAdapter().getItemCount() == 2);
        View first = row(contribution, 0);
        TextView name = first.findViewById(R.id.tv_name), day1 = first.findViewById(R.id.tv_one_day), day2 = first.findViewById(R.id.tv_second_day);
        // The row's name, day-one and day-two texts are joined with spaces; for a friend with
        // pk_id 42 this reads "用户42 6 0".
        assertEquals("用户" + friend.getConsumer().getPk_id() + " 6 0", name.getText() + " " + day1.getText() + " " + day2.getText());
        // coming back to the list loads it again, in place of the rows it shows
        int[] loads = {0};
        // Counts full reloads: onChanged fires on notifyDataSetChanged, not on item-range
        // notifications.
        contribution.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        // Stop, restart and resume are what returning to the screen does. Exactly one reload that
        // still leaves two rows shows the list is replaced, not appended to.
        contributions.pause().stop().restart().resume();
        await(() -> loads[0] == 1);
        assertEquals(2, contribution.getAdapter().getItemCount());

        MobSDK.init(app);
        // Initialises MobSDK and registers com.tencent.mm as installed before the friends page
        // opens, so the share dialog below is built with that package present.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        Activity wrapper = Robolectric.buildActivity(WrapperActivity.class, new Intent().putExtra("wrapper_type", 1)).setup().get();
        TextView bonus = wrapper.findViewById(R.id.btn_get_bonus);
        // The bonus button shows this text only once the dividend data has loaded; the invite
        // count and pool are read after that.
        await(() -> "戳我分红".contentEquals(bonus.getText()));
        assertEquals("您已邀请2人", ((TextView) wrapper.findViewById(R.id.tv_invited_info)).getText().toString());
        // the whole day's pool is mine, the only one with contributing friends
        assertEquals("2.5元", ((TextView) wrapper.findViewById(R.id.tv_bonus_money)).getText().toString());

        bonus.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        // The WX share option is hidden in this dialog, so the QQ option is the one clicked.
        assertEquals(View.GONE, share.findViewById(R.id.llDialogShareWx).getVisibility());
        share.findViewById(R.id.llDialogShareQq).performClick();
        // A new dialog taking the share dialog's place marks that the claim has finished.
        await(() -> ShadowDialog.getLatestDialog() != share);
        // 25000 coins is 2.5 yuan at 10000 coins a yuan, the pool shown above.
        assertEquals(25000, ApiHost.user(token).getAsJsonObject("consumer").get("coin").getAsInt());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("收益已领取成功", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
        done.findViewById(R.id.btn_submit).performClick();
        // Confirming the success dialog goes on to the cash-out screen.
        assertEquals(DrawcashActivity.class.getName(), shadowOf(wrapper).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFinishedReadOnTheNewsTabEarnsTheServersCoins() {
        String token = UserManager.getInstance().getTokenId();
        // The balance is read from the server before reading, so that the award can be checked as
        // a difference.
        int before = ApiHost.user(token).getAsJsonObject("consumer").get("coin").getAsInt();
        Activity wrapper = Robolectric.buildActivity(WrapperActivity.class, new Intent().putExtra("wrapper_type", 0)).setup().get();
        await(() -> {
            RecyclerView list = wrapper.findViewById(com.xr.xrsdk.R.id.recyclerNews);
            // The list must have more than one item, because position 1 is clicked, not 0.
            return list != null && list.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = wrapper.findViewById(com.xr.xrsdk.R.id.recyclerNews);
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click's intent is replayed into a built NewsDetailInfoActivity, so the detail page
        // actually runs and reports the read.
        Intent open = shadowOf(wrapper).getNextStartedActivity();
        ActivityController<NewsDetailInfoActivity> detail = Robolectric.buildActivity(NewsDetailInfoActivity.class, open).setup();
        await(() -> ApiHost.user(token).getAsJsonObject("consumer").get("coin").getAsInt() > before);
        // Waiting for any rise and then checking the exact amount makes a wrong award fail here
        // instead of timing out the wait.
        assertEquals(before + 20, ApiHost.user(token).getAsJsonObject("consumer").get("coin").getAsInt());
        // closing the page stops its countdown, a timer thread that would go on into later tests
        detail.pause().stop().destroy();
    }

    @Test
    public void theShareTaskOpensTheServersSharePageForTheUser() throws Exception {
        Activity wrapper = Robolectric.buildActivity(WrapperActivity.class, new Intent().putExtra("wrapper_type", 2)).setup().get();
        // wrapper_type 2 forwards straight to ShareWebActivity, whose intent is replayed below.
        Intent next = shadowOf(wrapper).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), next.getComponent().getClassName());

        ShareWebActivity share = Robolectric.buildActivity(ShareWebActivity.class, next).setup().get();
        WebView page = share.findViewById(com.xr.sharesdk.R.id.myWebView);
        // The expected URL carries the app id and the current user's id as query parameters.
        String url = "http://share.news.example/task?appId=YOUR_XR_APP_ID&userId=" + UserManager.getInstance().getUserId();
        await(() -> url.equals(page.getUrl()));
        assertEquals("分享赚金币", ((TextView) share.findViewById(com.xr.sharesdk.R.id.tv_title)).getText().toString());
        android.webkit.WebView view = (android.webkit.WebView) page.getView();
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // The client's start and finish callbacks are invoked directly, so the client treats url
        // as the loaded page.
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
        // what the page's script does: share a news item through the bridge
        Object bridge = shadowOf(view).getJavascriptInterface("jswxfxbrige");
        // The bridge method is reached by reflection, with its four string arguments.
        java.lang.reflect.Method openWX = bridge.getClass().getMethod("openWXById", String.class, String.class, String.class, String.class);
        openWX.setAccessible(true);
        openWX.invoke(bridge, "n001", "title", "text", "http://img.news.example/1_1.png");
        // No messaging package is installed in this test, so the share ends in the failure toast.
        assertEquals("分享失败，微信未安装!", ShadowToast.getTextOfLatestToast());
        // a page's location request is not granted
        boolean[] granted = {true};
        // The flag starts as true, so reading false proves the callback was called and denied the
        // request, not that it was never called.
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://share.news.example", (o, allow, retain) -> granted[0] = allow);
        assertEquals(false, granted[0]);

        // a link to another site loads in the same view, but its script can't share with the user's key
        client.shouldOverrideUrlLoading(view, "http://other.example/page");
        client.onPageStarted(view, "http://other.example/page", null);
        int toasts = ShadowToast.shownToastCount();
        openWX.invoke(bridge, "n001", "title", "text", "http://img.news.example/1_1.png");
        // An unchanged toast count means that the bridge call from the foreign page did nothing,
        // not even show a failure toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * Builds a minimal PackageInfo whose applicationInfo carries the same package name, enough to
     * register the package as installed.
     */
    private static PackageInfo packageInfo(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        return info;
    }

    /**
     * Records one usage entry for pkg with the given foreground time, spanning the last minute and
     * ending one second ago; 65 seconds gives 65000 ms, past the 60-second trial.
     */
    private void used(String pkg, int seconds) {
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg).setTotalTimeInForeground(seconds * 1000L)
                        .setFirstTimeStamp(now - 60_000).setLastTimeStamp(now - 1000).build());
    }

    /**
     * Lays the list out on each call, so rows reflect the latest bound state before their view
     * holder is fetched.
     */
    private static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String button(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_btn_submit)).getText().toString();
    }

    /**
     * Base of the CpdHost tracking pings; each step appends its event name and "?id=cpd-1".
     */
    private static final String TRACK = "http://api.cpd-host.example:8111/track/";

    @Test
    public void aDownloadedTrialAppReportsEachStepAndIsClaimedAfterAMinutesUse() {
        // run is called on the test thread, so the IP fetch completes before the task list loads.
        new IpFetchRunnable(ConfigPrefs.getInstance()).run();
        AppConfig.isAuthed = true;
        used("com.android.settings", 1);
        ActivityController<TaskCpdActivity> controller = Robolectric.buildActivity(TaskCpdActivity.class).setup();
        TaskCpdActivity a = controller.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.xtTaskCpd).getVisibility());
        RecyclerView list = a.findViewById(R.id.recy_task);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The list loading sends the show ping for the CPD material.
        await(() -> CpdHost.pings().contains(TRACK + "show?id=cpd-1"));

        // the Coral ad's task and the CPD material's, each in its own dialog
        row(list, 0).findViewById(R.id.item_btn_submit).performClick();
        Dialog coral = ShadowDialog.getLatestDialog();
        assertEquals("+300金币", ((TextView) coral.findViewById(R.id.dialog_tv_text2)).getText().toString());
        coral.dismiss();
        row(list, 1).findViewById(R.id.item_btn_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下载并试玩60秒", ((TextView) dialog.findViewById(R.id.dialog_tv_text1)).getText().toString());
        assertEquals("+200金币", ((TextView) dialog.findViewById(R.id.dialog_tv_text2)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_download).performClick();
        // Only the last ping, download_finish, is awaited; click and download_start must already
        // be present by then.
        await(() -> CpdHost.pings().contains(TRACK + "download_finish?id=cpd-1"));
        assertTrue(CpdHost.pings().containsAll(java.util.Arrays.asList(TRACK + "click?id=cpd-1", TRACK + "download_start?id=cpd-1")));

        // the installer adds the package; the install watch reports it and the task waits for its use
        Robolectric.buildService(InstallService.class).create();
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.trial"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.trial")));
        await(() -> CpdHost.pings().contains(TRACK + "install_finish?id=cpd-1"));
        assertTrue(CpdHost.pings().contains(TRACK + "install_start?id=cpd-1"));
        // After install, the task's button switches to the try-out state.
        assertEquals("去试玩", button(list, 1));
        // back too soon: the task still waits for its use
        controller.pause().resume();
        assertEquals("去试玩", button(list, 1));

        // 65 seconds of use passes the 60-second trial; the next resume re-checks usage and sends
        // the activation ping.
        used("com.example.trial", 65);
        controller.pause().resume();
        await(() -> CpdHost.pings().contains(TRACK + "activation?id=cpd-1"));
        assertEquals("立即领取", button(list, 1));
        row(list, 1).findViewById(R.id.item_btn_submit).performClick();
        Intent award = shadowOf(a).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        // The award carries the CPD_SYD carrier and the 200 coins the dialog offered, and the task
        // screen finishes itself.
        assertEquals("CPD_SYD", award.getStringExtra("main_carrier_type"));
        assertEquals(200, award.getIntExtra("main_cur_coin", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anInstalledTrialAppUsedLongEnoughIsClaimedFromTheMoreCoinsTab() {
        AppConfig.isAuthed = true;
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.example.trial"));
        ActivityController<TaskCpdActivity> controller = Robolectric.buildActivity(TaskCpdActivity.class).setup();
        TaskCpdActivity a = controller.get();
        ((ViewPager) a.findViewById(R.id.vpTaskCpd)).setCurrentItem(1);
        // Idling commits the second page's fragment, so its view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        // The history fragment is picked by its class from the fragment manager's list.
        View page = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.seltalia.money.ui.fragment.TaskCpdHistoryFragment).findFirst().get().requireView();
        RecyclerView list = page.findViewById(R.id.recy_task);
        // Exactly one trial task is listed, for the installed package.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // without usage access the try asks for it first
        row(list, 0).findViewById(R.id.item_btn_submit).performClick();
        assertEquals("开启使用情况访问权限",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        used("com.example.trial", 65);
        // The resume re-reads the recorded usage, and the row turns into the claim button.
        controller.pause().resume();
        assertEquals("立即领取", button(list, 0));
        row(list, 0).findViewById(R.id.item_btn_submit).performClick();
        Intent award = shadowOf(a).getNextStartedActivity();
        // This tab's claim uses the CPD_USEAPP carrier, names cpd-1 as its aid and awards 300
        // coins.
        assertEquals("CPD_USEAPP", award.getStringExtra("main_carrier_type"));
        assertEquals("cpd-1", award.getStringExtra("main_aid"));
        assertEquals(300, award.getIntExtra("main_cur_coin", 0));
    }

    @Test
    public void theHotTaskAndEachCarrierTypeOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rl_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tasks = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_FOUR").requireView();
        await(() -> ((TextView) tasks.findViewById(R.id.tv_name)).getText().length() > 0);
        ViewGroup content = main.findViewById(android.R.id.content);
        // The child count before the click; the rewarded video is added to the content view as an
        // extra child.
        int before = content.getChildCount();
        // the hot task is a video challenge: the rewarded video plays over the screen
        tasks.findViewById(R.id.tv_todo_task).performClick();
        await(() -> content.getChildCount() > before);

        // Each route holds a carrier type, then the expected activity class or null, then either
        // the expected "type" extra or, when no activity starts, the expected toast text.
        String[][] routes = {{"CHALLENGE_TURN", MainActivity.class.getName(), "FRAGMENT_TAG_FOUR"},
                {"HOMEVEDIO_DOUBLE", MainActivity.class.getName(), "FRAGMENT_TAG_ONE"},
                {"SONCASHOUT_COMPLETE", IntviteFriendsActivity.class.getName(), null},
                {"YWHZ_VOICE", null, "跳转到语音红包"}, {"CPD_SH", null, "跳转到珊瑚下载任务"}, {"HOT_CPD_SH", null, "操作异常"}};
        for (String[] route : routes) {
            JumpActivityUtils.Companion.jumpToPage(route[0], main);
            // getNextStartedActivity consumes the start, so each loop pass sees only the start its
            // own jump caused.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (route[1] == null) {
                // The carrier type is the assertion message, so a failure names the route that
                // broke.
                assertEquals(route[0], null, next);
                assertEquals(route[0], route[2], ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(route[0], route[1], next.getComponent().getClassName());
                assertEquals(route[0], route[2], next.getStringExtra("type"));
            }
        }
    }
}
