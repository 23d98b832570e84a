package app.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.tz.sdk.core.utils.StringUtil;
import com.tz.sdk.report.media.Media;
import com.tz.sdk.report.network.response.data.JsonBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;

import app.request.param.BaseParams;
import app.task.ConnectTask;
import app.task.RequestHolder;
import server.StandInServer;
import server.TzHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestBaseTest {
    /**
     * Param key under which encodeBody stores the signature; it is removed before the signed
     * string is rebuilt.
     */
    private static final String SIGN = "6c1e802b6ea7aa7cbfe1d623c978cd38";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by onSuccess or onFailed; tests assert it right after connect or run returns, so the
     * callback has to have run by then.
     */
    private String outcome;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TzHost.addMedia("tz-key", "tz-secret");
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    private RequestBase<BaseParams, Object> request() {
        return new RequestBase<BaseParams, Object>() {
            @Override
            public BaseParams getPost() {
                return new BaseParams(context) {
                    @Override
                    public void fillParams() {
                        mParams.put("b", "2");
                        // Putting b before a and using a value with a space check that signing
                        // sorts keys and uses raw values.
                        mParams.put("a", "x y");
                    }
                };
            }

            @Override
            public String api() {
                return "/ad/event";
            }

            @Override
            public String method() {
                return "POST";
            }

            @Override
            public JsonBase<Object> convert(@NonNull JSONObject body) {
                // The response passed to onSuccess is the body's data field, so ok {} means the
                // server sent an empty object there.
                return new JsonBase<>(body.optInt("code"), body.optString("msg"), body.opt("data"));
            }

            @Override
            public void onSuccess(Object response) {
                outcome = "ok " + response;
            }

            @Override
            public void onFailed(int code, String message) {
                outcome = code + " " + message;
            }
        };
    }

    @Test
    public void connectTaskPostsOverHttpsToTheTestHostInTestModeElseTheLiveOne() {
        Media.get().init(context, "tz-key", "tz-secret", "test", false);
        for (boolean testMode : new boolean[]{true, false}) {
            outcome = null;
            new ConnectTask(new RequestHolder(request()), testMode).run();
            assertEquals("ok {}", outcome);
        }
    }

    @Test
    public void signIsMd5OfSortedParamsAndSecretAndTheServerTakesIt() throws Exception {
        Media.get().init(context, "tz-key", "tz-secret", "test", false);
        RequestBase<BaseParams, Object> request = request();
        // encodeBody fills mPost.mParams, signature included, without sending anything.
        request.encodeBody();
        // TreeMap sorts the keys, giving the order the signature is built in.
        Map<String, String> sorted = new TreeMap<>(request.mPost.mParams);
        String sign = sorted.remove(SIGN);
        StringBuilder expected = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            expected.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // Expected sign: md5 of key=value& pairs in key order, then secret= and the secret in
        // braces; if a and b were the only params the string would be a=x y&b=2&secret= followed
        // by the braced secret.
        assertEquals(StringUtil.toMD5(expected + "secret={tz-secret}"), sign);

        request().connect("http://api.sdk-api.example");
        assertEquals("ok {}", outcome);
    }

    @Test
    public void nonOkBodyCodeReachesOnFailed() {
        Media.get().init(context, "unknown-key", "tz-secret", "test", false);
        request().connect("http://api.sdk-api.example");
        assertEquals("401 unknown key", outcome);
    }

    @Test
    public void bodyThatIsNotJsonHttpErrorStatusAndNoServerReachOnFailed() throws Exception {
        Media.get().init(context, "tz-key", "tz-secret", "test", false);
        // This host answers with a body that is not JSON, which reaches onFailed as code -1.
        request().connect("http://ad.shanhu.example");
        assertEquals("-1 响应解析出错", outcome);
        request().connect("http://elsewhere.example");
        // An HTTP 404 status reaches onFailed as the code with its reason phrase.
        assertEquals("404 Client Error", outcome);

        String port = System.getProperty("http.proxyPort");
        StandInServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        request().connect("http://api.sdk-api.example");
        assertEquals("-2 系统错误", outcome);
    }
}
