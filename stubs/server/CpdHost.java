/*
 * Stand-in for the CPD (download-and-try) server and its tracker URLs (api.cpd-host.example:8111,
 * CpdApi), and for the public-IP echo that IpFetcher asks (ip-host.example). The materials come
 * from api-data.json; every tracker ping is recorded.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class CpdHost implements StandInServer.Host {
    private static final String CPD = "api.cpd-host.example", IP = "ip-host.example";
    /** The address the IP echo reports (a documentation address: nothing ever connects to it). */
    static final String PUBLIC_IP = "203.0.113.10";

    private final JsonObject cfg = StandInServer.data("api-data.json");
    final List<String> pings = new ArrayList<>();
    private static CpdHost last;

    {
        last = this;
    }

    /** The tracker pings the server has had, for tests. */
    public static List<String> pings() {
        synchronized (last) {
            return new ArrayList<>(last.pings);
        }
    }

    @Override
    public boolean serves(String host) {
        return CPD.equals(host) || IP.equals(host);
    }

    @Override
    public synchronized MockResponse answer(HttpUrl url, RecordedRequest request) {
        String path = url.encodedPath();
        if (IP.equals(url.host())) {
            return path.equals("/ip") ? new MockResponse().setBody(PUBLIC_IP) : new MockResponse().setResponseCode(404);
        }
        if (path.startsWith("/track/")) {
            pings.add(url.toString());
            return json(ApiHost.obj("code", 0, "message", "ok"));
        }
        if (path.equals("/api/cpd/1/detail/") && "POST".equals(request.getMethod())) {
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            if (!body.has("ip") || body.get("ip").getAsString().isEmpty()) {
                return json(ApiHost.obj("code", 1, "message", "missing ip"));
            }
            String uuid = body.has("uuid") ? body.get("uuid").getAsString() : "";
            JsonObject data = ApiHost.obj("uuid", uuid, "uukey", ApiHost.md5(uuid + ":" + body.get("ip").getAsString()),
                    "materials", cfg.get("cpdMaterials"));
            return json(ApiHost.obj("code", 0, "message", "ok", "data", data));
        }
        return new MockResponse().setResponseCode(404);
    }

    private static MockResponse json(JsonObject o) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(o.toString());
    }
}
