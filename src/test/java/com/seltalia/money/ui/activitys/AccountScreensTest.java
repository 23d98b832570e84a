/*
 * Drives the login, binding, feedback, settings, about, web and keep-alive screens under
 * Robolectric: it types into fields, clicks views, and checks toasts, started activities and the
 * user record held by StandInServer. Each test starts StandInServer and clears the local user and
 * any Wechat sign-in, so no test sees another's account. Tests that need an account first log in
 * through the app's own MainApi, either by phone code (phoneLogin) or as a guest (guestLogin),
 * before building a screen. Server replies arrive off the main thread, so checks that follow a
 * network call poll with await rather than asserting at once.
 */
package com.seltalia.money.ui.activitys;

import static com.seltalia.money.MoneyTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltalia.library.utils.click.ClickUtil;
import com.seltalia.library.widgets.BrowserLayout;
import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.device.LinkConfig;
import com.seltalia.money.interceptor.MainApi;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.ui.widgets.BindWxDialog;
import com.seltalia.money.utils.EncryptedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;
import com.mob.MobSDK;
import cn.sharesdk.wechat.friends.Wechat;
import server.ApiHost;
import server.StandInServer;

/** Login, binding and the account screens, typed into and clicked, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() throws Exception {
        // The server must be running before any screen or helper below makes a request.
        StandInServer.start();
        // Clears any user saved by an earlier test, so each screen starts logged out unless the
        // test logs in.
        UserManager.getInstance().clearUser();
        // The same call is made again before each repeated click on a button, as in the phone and
        // Wechat login tests.
        ClickUtil.INSTANCE.isFastClick(0);
        // Signing in with null leaves Wechat with no user; the Wechat login test depends on this
        // to get its failure toast from the first click.
        ShareSDK.getPlatform(Wechat.NAME).signIn(null);
        // Screens that read the phone state run with this permission already granted, so no
        // permission prompt stops them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server so the next test's start begins from a fresh one.
        StandInServer.stop();
    }

    @Test
    public void phoneLoginSendsACodeCountsDownRefusesAWrongOneAndOpensMain() {
        // setup() runs create, start and resume, so the screen's views and click listeners exist
        // before the first click.
        MobileLoginActivity screen = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        TextView send = screen.findViewById(R.id.tvLoginSendcode);
        ((EditText) screen.findViewById(R.id.etLoginMobile)).setText("");
        // With an empty number the screen refuses locally and shows a prompt toast, without asking
        // the server for a code.
        send.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        String mobile = "13800138000";
        ((EditText) screen.findViewById(R.id.etLoginMobile)).setText(mobile);
        ClickUtil.INSTANCE.isFastClick(0);
        // Only now does a request go out, and the button text becomes the countdown once the
        // server answers.
        send.performClick();
        await(() -> "（60）重新获取".equals(send.getText().toString()));
        // The code the server issued for this number is read from ApiHost, the way a user would
        // read it from an SMS.
        String code = ApiHost.smsCode(mobile);
        assertNotNull(code);
        assertFalse(send.isEnabled());
        // Moving the main looper's clock on by 1000 ms lowers the countdown by exactly one tick,
        // from 60 to 59, so it counts once per second.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("（59）重新获取", send.getText().toString());

        EditText codeField = screen.findViewById(R.id.etLoginCode);
        // Picks a code that surely differs from the real one: if the server issued "0000" it types
        // "1111", otherwise "0000".
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        screen.findViewById(R.id.tvLoginNext).performClick();
        // A wrong code must give the server's error toast, and the login must not go on.
        await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        ClickUtil.INSTANCE.isFastClick(0);
        codeField.setText(code);
        screen.findViewById(R.id.tvLoginNext).performClick();
        await(() -> "登录成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A successful login starts MainActivity, which is recorded as the screen's next started
        // intent.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The server's consumer record, looked up by the token the app just saved, must hold the
        // number that was typed.
        assertEquals(mobile, ApiHost.user(UserManager.getInstance().getTokenId()).getAsJsonObject("consumer")
                .get("mobile").getAsString());
    }

    @Test
    public void wechatLoginWaitsForTheSignedInUserThenSavesItAndCloses() {
        // The Wechat package counts as installed, but no Wechat user is signed in yet (see setUp),
        // so this first click must fail.
        wechatInstalled();
        WxLoginActivity screen = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        screen.findViewById(R.id.rlLoginWx).performClick();
        // Runs the click's queued main-thread work so the failure toast is posted before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请确定安装所需软件，绑定异常", ShadowToast.getTextOfLatestToast());
        // After a failed sign-in the screen stays open, so the user can try again.
        assertFalse(screen.isFinishing());

        // Only once a user is signed in does the next click carry an openid to the server.
        wechatSignIn("wx-open-1", "小明");
        ClickUtil.INSTANCE.isFastClick(0);
        screen.findViewById(R.id.rlLoginWx).performClick();
        await(() -> "登录成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(screen.isFinishing());
        // The openid and nickname in the map from wechatSignIn must reach the server's consumer
        // record unchanged.
        JsonObject consumer = ApiHost.user(UserManager.getInstance().getTokenId()).getAsJsonObject("consumer");
        assertEquals("wx-open-1", consumer.get("openid").getAsString());
        assertEquals("小明", consumer.get("nickname").getAsString());
    }

    @Test
    public void feedbackRefusesEmptyAndShortTextAndSendsTheChosenType() {
        guestLogin();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = screen.findViewById(R.id.etFeedbackContent);
        // An empty box is refused locally with a prompt.
        screen.findViewById(R.id.btn_feedback_next).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The counter counts the raw text with its spaces: " abcd " is 6 characters, shown as
        // "6/150", and it is still refused as too short.
        content.setText(" abcd ");
        screen.findViewById(R.id.btn_feedback_next).performClick();
        assertEquals("字数太少", ShadowToast.getTextOfLatestToast());
        assertEquals("6/150", ((TextView) screen.findViewById(R.id.tvFeedbackCount)).getText().toString());

        // Picks a type button before sending; the server record at the end must carry the matching
        // type label.
        screen.findViewById(R.id.btn_opinion_type_3).performClick();
        content.setText("提现到账很快");
        screen.findViewById(R.id.btn_feedback_next).performClick();
        await(() -> "提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a send succeeds the box is emptied and the counter goes back to "0/150".
        assertEquals("", content.getText().toString());
        assertEquals("0/150", ((TextView) screen.findViewById(R.id.tvFeedbackCount)).getText().toString());
        // Reads the newest feedback entry held by ApiHost, the last in its list.
        JsonObject sent = ApiHost.feedback().get(ApiHost.feedback().size() - 1);
        assertEquals("功能", sent.get("type").getAsString());
        assertEquals("提现到账很快", sent.get("content").getAsString());
    }

    @Test
    public void settingsShowTheUserBindWechatClearCacheOpenLinksAndLogOut() throws Exception {
        String mobile = "13900139000";
        phoneLogin(mobile);
        // A 4096-byte file in the cache directory makes the cache row show a size above "0KB", so
        // clearing has something to remove.
        java.nio.file.Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").toPath(), new byte[4096]);
        wechatInstalled();

        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each settings row shows its value in a tv_right child; rowText reads that child.
        assertEquals(mobile, rowText(screen, R.id.item_phone));
        assertEquals("未授权", rowText(screen, R.id.item_wechat));
        assertFalse("0KB".equals(rowText(screen, R.id.item_cleanCache)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_switch).getVisibility());

        wechatSignIn("wx-open-2", "小红");
        // With a Wechat user signed in, clicking the row binds it, and the row then shows the
        // nickname instead of "未授权".
        screen.findViewById(R.id.item_wechat).performClick();
        await(() -> "小红".equals(rowText(screen, R.id.item_wechat)));
        assertEquals("wx-open-2", ApiHost.user(UserManager.getInstance().getTokenId()).getAsJsonObject("consumer")
                .get("openid").getAsString());

        screen.findViewById(R.id.item_cleanCache).performClick();
        // The right dialog button confirms the clear; the row must read "0KB" and the file must be
        // gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        assertEquals("0KB", rowText(screen, R.id.item_cleanCache));
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").exists());

        // The privacy row opens WebActivity with the address from LinkConfig in its "web_url"
        // extra.
        screen.findViewById(R.id.item_privacyAgree).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(LinkConfig.INSTANCE.getPrivacyUrl(), web.getStringExtra("web_url"));

        screen.findViewById(R.id.item_cancel).performClick();
        // The left button of the account-cancel dialog copies a contact address to the clipboard
        // and starts a chooser wrapping a mailto intent for the same address.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@service.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:help@service.example",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData().toString());

        screen.findViewById(R.id.btn_switch).performClick();
        // Confirming the switch dialog logs out: the saved token becomes empty and MainActivity is
        // started.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
        assertEquals("", UserManager.getInstance().getTokenId());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawcashBindsTheSignedInWechatAndShowsItsNickname() {
        phoneLogin("13600136000");
        wechatInstalled();
        DrawcashActivity screen = Robolectric.buildActivity(DrawcashActivity.class).setup().get();
        // The screen asks the server for the user, and the label settles on "去授权" while no Wechat
        // account is bound.
        await(() -> "去授权".equals(((TextView) screen.findViewById(R.id.tvDrawcashWx)).getText().toString()));

        wechatSignIn("wx-open-3", "小刚");
        screen.findViewById(R.id.tvDrawcashWx).performClick();
        // After the click binds the signed-in user, the label turns to "已授权" and the name row
        // shows the nickname.
        await(() -> "已授权".equals(((TextView) screen.findViewById(R.id.tvDrawcashWx)).getText().toString()));
        assertEquals("小刚", ((TextView) screen.findViewById(R.id.tvDrawcashName)).getText().toString());
        assertEquals("wx-open-3", ApiHost.user(UserManager.getInstance().getTokenId()).getAsJsonObject("consumer")
                .get("openid").getAsString());
    }

    @Test
    public void bindDialogBindsTheSignedInWechatAndClosesItself() {
        guestLogin();
        wechatInstalled();
        wechatSignIn("wx-open-4", "小亮");
        // The dialog is shown over a plain Activity, so the test covers the dialog on its own,
        // with no account screen behind it.
        BindWxDialog dialog = new BindWxDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        dialog.findViewById(R.id.btn_dialogper_next).performClick();
        // The dialog closes only after the bind request succeeds.
        await(() -> !dialog.isShowing());
        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-open-4", ApiHost.user(UserManager.getInstance().getTokenId()).getAsJsonObject("consumer")
                .get("openid").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndTheChannelOnLongPress() {
        AboutusActivity screen = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        // The version line is the app name followed by " v" and the version name.
        assertEquals(screen.getString(R.string.app_name) + " v1.0.0",
                ((TextView) screen.findViewById(R.id.tvAboutasVersion)).getText().toString());
        // A long press on the icon shows a toast that begins with the channel label.
        screen.findViewById(R.id.ivAboutasIcon).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("自有渠道：official"));
    }

    @Test
    public void webScreenShowsTitleAndProgressDialsTelLinksDownloadsApksAndGoesBack() {
        // The title and address reach the screen only through the "web_title" and "web_url"
        // extras.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("web_title", "服务协议").putExtra("web_url", "http://test.api-host.example/agreement.html");
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, start).setup().get();
        assertEquals("服务协议", ((TextView) screen.findViewById(R.id.tv_activity_title)).getText().toString());
        BrowserLayout browser = screen.findViewById(R.id.browser_layout);
        WebView web = browser.getWebView();
        assertEquals("http://test.api-host.example/agreement.html", shadowOf(web).getLastLoadedUrl());
        // Calls the chrome client directly as the WebView would: at 40 the bar is visible and
        // shows 40, and at 100 it is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        // The progress bar is the layout's first child.
        ProgressBar bar = (ProgressBar) browser.getChildAt(0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // A tel: address is handled by the app (true is returned) and sent on as an intent with
        // the same tel: data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals("tel:10086", shadowOf(screen).getNextStartedActivity().getData().toString());
        // An .apk address is also handled by the app: it shows a download toast and, once that
        // work is done, opens the system screen for installing from unknown sources.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://apps.download.example/pkg/game.apk"));
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.tv_activity_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anExpiredTokenClearsTheUserAndOpensWechatLoginOnTheTopScreen() {
        // A token the server doesn't know is written straight into the encrypted prefs under
        // "tokenId", so the app sends it as the logged-in user's token.
        EncryptedPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("tokenId", "stale-token");
        // The number of feedback entries before the send; it must be the same afterwards, so the
        // rejected request stored nothing.
        int held = ApiHost.feedback().size();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etFeedbackContent)).setText("提现到账很快");
        screen.findViewById(R.id.btn_feedback_next).performClick();
        // The server's refusal of the token makes the app clear the user and start Wechat login
        // from the screen on top.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(WxLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserManager.getInstance().getTokenId());
        assertEquals(held, ApiHost.feedback().size());
    }

    @Test
    public void bindPhoneGivesTheGuestTheNumber() {
        guestLogin();
        String mobile = "13700137000";
        BindMobileActivity screen = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etLoginMobile)).setText(mobile);
        screen.findViewById(R.id.tvLoginSendcode).performClick();
        // The send button is turned off at once on click, before the server has answered.
        assertFalse(screen.findViewById(R.id.tvLoginSendcode).isEnabled());
        // The code exists only once the server has handled the send request, so the test waits for
        // it before typing it.
        await(() -> ApiHost.smsCode(mobile) != null);
        ((EditText) screen.findViewById(R.id.etLoginCode)).setText(ApiHost.smsCode(mobile));
        screen.findViewById(R.id.tvLoginNext).performClick();
        await(() -> "绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A successful bind closes the screen, and the guest's consumer record now holds the
        // number.
        assertTrue(screen.isFinishing());
        assertEquals(mobile, ApiHost.user(UserManager.getInstance().getTokenId()).getAsJsonObject("consumer")
                .get("mobile").getAsString());
    }

    @Test
    public void keepAliveOpensMain() {
        // KeepAliveActivity only sends the user on to MainActivity.
        KeepAliveActivity screen = Robolectric.buildActivity(KeepAliveActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Settings rows are composite views, and their value sits in the row's tv_right child.
     */
    private static String rowText(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_right)).getText().toString();
    }

    /**
     * Hands the Wechat platform a user map; the login and binding tests read its openid and
     * nickname back from the server. The "sex" entry is sent but never checked.
     */
    private static void wechatSignIn(String openid, String nickname) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", openid);
        user.put("nickname", nickname);
        user.put("sex", "1");
        ShareSDK.getPlatform(Wechat.NAME).signIn(user);
    }

    /**
     * Adds a package record under the Wechat package name so the app finds Wechat installed, then
     * initialises MobSDK for the application.
     */
    private static void wechatInstalled() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        MobSDK.init(RuntimeEnvironment.getApplication()); // as InitAppService does
    }

    /**
     * Logs in through the app's MainApi with a blocking wait on each call. The code must be sent
     * first, because ApiHost has a code for the number only after that request.
     */
    private static void phoneLogin(String mobile) {
        MainApi api = ((WenshuApplication) RuntimeEnvironment.getApplication()).getAppConfig();
        HashMap<String, Object> login = new HashMap<>();
        login.put("mobile", mobile);
        api.sendMobileCode(login).toBlocking().first();
        login.put("code", ApiHost.smsCode(mobile));
        // Saving the reply's data makes the token that later requests and ApiHost.user lookups
        // use.
        UserManager.getInstance().saveUser(api.mobileLogin(login).toBlocking().first().getData());
    }

    /**
     * Package-visible so other tests in this package can also start from a guest account; the
     * fixed device value names this test class.
     */
    static void guestLogin() {
        HashMap<String, Object> login = new HashMap<>();
        login.put("device", "account-screens");
        UserManager.getInstance().saveUser(((WenshuApplication) RuntimeEnvironment.getApplication()).getAppConfig()
                .visitorLogin(login).toBlocking().first().getData());
    }
}
