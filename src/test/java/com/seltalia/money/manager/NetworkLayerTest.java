/*
 * Drives presenters and direct API calls against the local test server and checks login, session
 * and device upload. Presenters report through recording views that append each callback's name,
 * or "toast:" plus the message, to calls. The await helpers idle the main looper until a named
 * entry or a condition appears, failing after 15 seconds. Each test starts the server and clears
 * the stored user, so every test begins logged out.
 */
package com.seltalia.money.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.mvp.model.BannerBean;
import com.seltalia.money.mvp.model.BaseResponse;
import com.seltalia.money.mvp.model.MyInfo;
import com.seltalia.money.mvp.model.SignCardBean;
import com.seltalia.money.mvp.model.UserTaskMsgBean;
import com.seltalia.money.mvp.model.ClickTurnBean;
import com.seltalia.money.mvp.model.TurnBean;
import com.seltalia.money.presenter.MinePresenter;
import com.seltalia.money.presenter.TurnPresenter;
import com.seltalia.money.utils.DeviceUuidFactory;
import com.seltalia.money.utils.EncryptedPrefs;
import com.seltalia.money.view.HomeView;
import com.seltalia.money.view.TurnView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiHost;
import server.StandInServer;

/**
 * The network layer against the stand-in server: MainApi through AuthInterceptor's AES envelope,
 * the subscribers, UserManager's session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class NetworkLayerTest {
    /**
     * Names of view callbacks in the order they ran, filled by both view stubs.
     */
    private final List<String> calls = new ArrayList<>();
    private WenshuApplication app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = (WenshuApplication) RuntimeEnvironment.getApplication();
        // Clearing the user before each test means presenters must log in again rather than reuse
        // an earlier test's session.
        UserManager.getInstance().clearUser();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void guestLoginSavesTheTokenAndTheNextCallCarriesIt() {
        MinePresenter presenter = new MinePresenter();
        presenter.attachView(view());
        // With no stored user, loading user info goes through the visitor login first.
        presenter.loadUserInfo();
        // visitorlogin saves the user, then saveTerminalInfo, which the server answers 200 only for a known token
        await("hideHomeLoading");
        assertFalse(UserManager.getInstance().getTokenId().isEmpty());
        assertFalse(UserManager.getInstance().getUserId().isEmpty());
        // the device ids the server now holds for this user
        JsonObject terminal = ApiHost.terminal(UserManager.getInstance().getTokenId());
        assertEquals(WenshuApplication.deviceOaid, terminal.get("oaid").getAsString());
        assertFalse(DeviceIdManager.getInstance().getDeviceId().isEmpty());
        // The shumeiId field holds the id DeviceIdManager reports; it is checked non-empty first
        // so two empty values cannot pass as a match.
        assertEquals(DeviceIdManager.getInstance().getDeviceId(), terminal.get("shumeiId").getAsString());
        assertEquals(new DeviceUuidFactory().getDeviceUuid().toString(), terminal.get("uuid").getAsString());
    }

    @Test
    public void turntableGuestLoginLoadsTheTurnsAndUploadsTheDevice() {
        TurnPresenter presenter = new TurnPresenter();
        presenter.attachView(new TurnView() {
            @Override public void showTurnList(ArrayList<String> list) { }
            @Override public void showTurn(TurnBean bean) { calls.add("showTurn"); }
            @Override public void showClickTurn(ClickTurnBean bean) { }
            @Override public void showTurnTask(UserTaskMsgBean bean) { }
            @Override public void showTurnEmpty() { }
            @Override public void showToast(String msg) { calls.add("toast:" + msg); }
            @Override public void showLoading(String msg) { }
            @Override public void hideLoading() { }
            @Override public WenshuApplication getBaseApplication() { return app; }
        });
        presenter.prepareTurn();
        await("showTurn");
        String token = UserManager.getInstance().getTokenId();
        assertFalse(token.isEmpty());
        // The device upload may land after showTurn, so the server's record is polled for rather
        // than read once.
        await(() -> ApiHost.terminal(token) != null, "terminal");
        assertEquals(DeviceIdManager.getInstance().getDeviceId(), ApiHost.terminal(token).get("shumeiId").getAsString());
    }

    @Test
    public void envelopeRoundTripsAndCommonPathsStayPlain() {
        HashMap<String, Object> login = new HashMap<>();
        login.put("device", "device-round-trip");
        // the server reads "device" only from the decrypted data, and the reply's data arrives decrypted
        BaseResponse<com.seltalia.money.mvp.model.UserBean> user =
                app.getAppConfig().visitorLogin(login).toBlocking().first();
        assertEquals(200, user.getStatus());
        assertNotNull(user.getData().getToken());
        // common/ answers in plain JSON, which the interceptor passes through untouched
        BaseResponse<JsonObject> leaders = app.getAppConfig().getCashoutLeaders().toBlocking().first();
        assertEquals(200, leaders.getStatus());
        assertTrue(leaders.getData().getAsJsonArray("list").size() > 0);
    }

    @Test
    public void unauthorizedClearsTheStoredUser() {
        EncryptedPrefs prefs = EncryptedPrefs.getInstance(app);
        // A token the server does not know, stored with a user id beside it.
        prefs.putString("tokenId", "stale-token");
        prefs.putString("userId", "42");
        MinePresenter presenter = new MinePresenter();
        presenter.attachView(view());
        // loadMyInfo sends the stale token; the test waits only for showHomeLoading before
        // checking the store.
        presenter.loadMyInfo();
        await("showHomeLoading");
        // After the server refuses the stale token, both stored values read back as empty.
        assertEquals("", UserManager.getInstance().getTokenId());
        assertEquals("", UserManager.getInstance().getUserId());
    }

    @Test
    public void serverDownEndsInOnFailure() throws Exception {
        // The port is read before stop, and both proxy properties are set again after it, so
        // requests still go to that local port, where nothing now listens.
        String port = System.getProperty("http.proxyPort");
        StandInServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        MinePresenter presenter = new MinePresenter();
        presenter.attachView(view());
        presenter.loadMyInfo();
        await("showHomeLoading");
        // The calls list is the failure message, showing what the view did receive.
        assertTrue(calls.toString(), calls.contains("hideLoading"));
        // The failure path shows a toast starting with the network-error prefix.
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("toast:网络")));
    }

    /**
     * Waits until the named callback has been recorded.
     */
    private void await(String call) {
        await(() -> calls.contains(call), call);
    }

    /**
     * Checks the condition, idles the main looper so posted callbacks run, and sleeps 20 ms
     * between rounds; after 15 s it fails, listing every call heard so far. An interrupt during
     * the sleep is also turned into a failure.
     */
    private void await(BooleanSupplier done, String call) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("no " + call + " in " + calls);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Every HomeView callback records its name, so tests can wait on any step of the presenter's
     * flow; getBaseApplication hands back the running application.
     */
    private HomeView view() {
        return new HomeView() {
            @Override public void showSignCard(SignCardBean bean) { calls.add("showSignCard"); }
            @Override public void showBanner(BannerBean bean) { calls.add("showBanner"); }
            @Override public void showHomeTask(UserTaskMsgBean bean) { calls.add("showHomeTask"); }
            @Override public void showMyInfo(MyInfo bean) { calls.add("showMyInfo"); }
            @Override public void showHomeEmpty() { calls.add("showHomeEmpty"); }
            @Override public void showHomeLoading() { calls.add("showHomeLoading"); }
            @Override public void hideHomeLoading() { calls.add("hideHomeLoading"); }
            @Override public void showToast(String msg) { calls.add("toast:" + msg); }
            @Override public void showLoading(String msg) { calls.add("showLoading"); }
            @Override public void hideLoading() { calls.add("hideLoading"); }
            @Override public WenshuApplication getBaseApplication() { return app; }
        };
    }
}
