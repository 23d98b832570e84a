/*
 * Stand-in for the TZ ad server (api.sdk-api.example, test.sdk-api.example) and ShanHu's ad file host
 * (ad.shanhu.example). A TZ post is a form whose sign is the MD5 of its other params sorted by name
 * ("k=v&" each) plus "secret={secret}", the secret being the one kept for the form's TZ key; the answer is
 * {code, msg, data}: 200 for a good sign, 401 for an unknown key, 403 for a bad sign. An apk is a few bytes.
 */
package server;

import com.tz.sdk.core.utils.StringUtil;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class TzHost implements StandInServer.Host {
    static final String KEY = "59263b28d4618d0735cebcadc0b8e6f1";
    static final String SIGN = "6c1e802b6ea7aa7cbfe1d623c978cd38";

    /** The secret of each TZ key the server knows. */
    private static final Map<String, String> SECRETS = new ConcurrentHashMap<>();

    public static void addMedia(String tzKey, String secret) {
        SECRETS.put(tzKey, secret);
    }

    @Override
    public boolean serves(String host) {
        return host.endsWith("sdk-api.example") || host.equals("ad.shanhu.example");
    }

    @Override
    public MockResponse answer(HttpUrl url, RecordedRequest request) throws Exception {
        if (url.host().equals("ad.shanhu.example")) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().writeUtf8("PK placeholder apk " + url.encodedPath()));
        }
        Map<String, String> form = new TreeMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String secret = SECRETS.get(String.valueOf(form.get(KEY)));
        if (secret == null) {
            return reply(401, "unknown key");
        }
        String sign = form.remove(SIGN);
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.append("secret={").append(secret).append('}');
        if (!StringUtil.toMD5(signed.toString()).equals(sign)) {
            return reply(403, "bad sign");
        }
        return reply(200, "success");
    }

    private static MockResponse reply(int code, String msg) throws Exception {
        JSONObject body = new JSONObject().put("code", code).put("msg", msg).put("data", new JSONObject());
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }
}
