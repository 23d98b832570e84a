/*
 * Stand-in for the news/task SDK's backends (com.xr.xrsdk, com.xr.sharesdk): the daily news config, the news
 * list and detail pages served from news.json (shipped next to this file), the reading reward ledger with its
 * daily limit, the share, game and task-hub configs. Requests are checked the way the SDK signs them:
 * md5(...) cut to 18 hex characters.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class NewsHost implements StandInServer.Host {
    private static final List<String> HOSTS = Arrays.asList("reader.service.example", "reader-api.example",
            "api.newsreward.example", "news.api.example", "shareapi.example", "api.example", "gamesdk.example",
            "book.api.example", "adconfig.example");
    private final JsonObject data;
    /** Rewards earned per appId|userId|day|type. */
    private final Map<String, Integer> rewards = new HashMap<>();
    /** Seconds of game play recorded per appId|userId|day. */
    private final Map<String, Long> played = new HashMap<>();
    /** Sub tasks waiting to be claimed, per userId|subId. */
    private final Map<String, Long> waiting = new HashMap<>();

    public NewsHost() {
        try (Reader r = open()) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("news.json", e);
        }
    }

    private static Reader open() throws Exception {
        java.nio.file.Path file = Paths.get("stubs", "server", "news.json");
        if (Files.exists(file)) {
            return Files.newBufferedReader(file, StandardCharsets.UTF_8);
        }
        return new InputStreamReader(NewsHost.class.getResourceAsStream("news.json"), StandardCharsets.UTF_8);
    }

    @Override
    public boolean serves(String host) {
        return HOSTS.contains(host);
    }

    @Override
    public synchronized MockResponse answer(HttpUrl url, RecordedRequest request) {
        String path = url.encodedPath();
        JsonObject body = request.getBodySize() > 0
                ? JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/sdkapi/simplenews/nfind":
                return newsConfig(body);
            case "/sdkapi/simplenews/ncompleted":
                return completed(body);
            case "/sdkapi/simplenews/nquerySimpleCount":
                return rewardCount(body);
            case "/news/listing":
                return listing(url);
            case "/news/detail":
                return detail(url);
            case "/shareapi/sdkfx/find":
                return share(url.host(), body);
            case "/sdkapi/gamesdk/nfind":
                return gameConfig(body);
            case "/sdkapi/gamesdk/nwaitReceive":
                return gamePlayed(body);
            case "/sdkapi/task/list":
                return taskHub(body);
            case "/sdkapi/task/findTask":
                return subTask(body);
            case "/sdkapi/task/waitReceive":
                return waitReceive(body);
            case "/sdkapi/adchannel/find":
                JsonObject app = app(str(body, "appId"));
                return app == null ? fail(404, "unknown app") : ok(app.get("ads"));
            default:
                return new MockResponse().setResponseCode(404).setBody("404 " + path);
        }
    }

    private MockResponse newsConfig(JsonObject body) {
        JsonObject app = app(str(body, "appId"));
        if (app == null) {
            return fail(404, "unknown app");
        }
        if (!signed(body, str(body, "appId") + str(body, "time"))) {
            return fail(401, "bad sign");
        }
        JsonObject info = app.deepCopy();
        info.remove("game");
        info.remove("tasks");
        info.remove("share");
        JsonArray cats = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement n : data.getAsJsonArray("news")) {
            String cat = str(n.getAsJsonObject(), "category");
            if (!seen.contains(cat)) {
                seen.add(cat);
                JsonObject c = new JsonObject();
                c.addProperty("category", cat);
                cats.add(c);
            }
        }
        info.add("categorys", cats);
        return ok(info);
    }

    /** A read (type 1) counts against the app's daily rewardNum; a doubled reward (type 2) needs a read first. */
    private MockResponse completed(JsonObject body) {
        String appId = str(body, "appId");
        String userId = str(body, "userId");
        JsonObject app = app(appId);
        if (app == null || userId == null) {
            return fail(404, "unknown app or user");
        }
        if (!signed(body, appId + today() + str(body, "time") + userId)) {
            return fail(401, "bad sign");
        }
        String day = appId + "|" + userId + "|" + today() + "|";
        int reads = rewards.getOrDefault(day + "1", 0);
        if ("2".equals(str(body, "type"))) {
            int doubled = rewards.getOrDefault(day + "2", 0);
            if (doubled >= reads) {
                return fail(403, "no read to double");
            }
            rewards.put(day + "2", doubled + 1);
            return ok(new com.google.gson.JsonPrimitive(doubled + 1));
        }
        if (reads >= app.get("rewardNum").getAsInt()) {
            return fail(403, "daily limit reached");
        }
        rewards.put(day + "1", reads + 1);
        return ok(new com.google.gson.JsonPrimitive(reads + 1));
    }

    /** result 1 while today's reads are under the limit, else 0. */
    private MockResponse rewardCount(JsonObject body) {
        String appId = str(body, "appId");
        String userId = str(body, "userId");
        JsonObject app = app(appId);
        if (app == null) {
            return fail(404, "unknown app");
        }
        if (!signed(body, appId + today() + str(body, "time") + userId)) {
            return fail(401, "bad sign");
        }
        int reads = rewards.getOrDefault(appId + "|" + userId + "|" + today() + "|1", 0);
        return ok(new com.google.gson.JsonPrimitive(reads < app.get("rewardNum").getAsInt() ? 1 : 0));
    }

    /** One page of a category; pages wrap round the category's items. */
    private MockResponse listing(HttpUrl url) {
        if (appByKey(url.queryParameter("urlKey")) == null) {
            return new MockResponse().setResponseCode(200).setBody("404 unknown urlKey");
        }
        List<JsonObject> items = category(url.queryParameter("cat"));
        int index = Math.max(1, intParam(url, "pageIndex", 1));
        int size = Math.max(1, intParam(url, "pageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(size, items.size()); i++) {
            page.add(items.get(((index - 1) * size + i) % items.size()));
        }
        JsonObject list = new JsonObject();
        list.add("newsList", page);
        return news(list);
    }

    private MockResponse detail(HttpUrl url) {
        String id = url.queryParameter("nId");
        JsonObject item = null;
        for (JsonElement n : data.getAsJsonArray("news")) {
            if (str(n.getAsJsonObject(), "id").equals(id)) {
                item = n.getAsJsonObject();
            }
        }
        if (item == null) {
            return new MockResponse().setResponseCode(200).setBody("{\"code\":404,\"message\":\"no such news\"}");
        }
        JsonArray hot = new JsonArray();
        JsonArray love = new JsonArray();
        for (JsonObject other : category(str(item, "category"))) {
            if (!other.equals(item)) {
                if (hot.size() < 4) {
                    hot.add(other);
                }
                if (love.size() < 6) {
                    love.add(other);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("newsDetail", item);
        result.add("hotList", hot);
        result.add("loveList", love);
        return news(result);
    }

    /** The news SDK's share config ({code,result}) or the share SDK's ({errorCode,payload}). */
    private MockResponse share(String host, JsonObject body) {
        JsonObject app = app(str(body, "appId"));
        if ("api.example".equals(host)) {
            JsonObject answer = new JsonObject();
            if (app == null) {
                answer.addProperty("errorCode", 404);
            } else {
                JsonObject s = app.getAsJsonObject("share");
                JsonObject payload = new JsonObject();
                payload.addProperty("showTitle", 1);
                payload.addProperty("title", str(s, "title"));
                payload.addProperty("pageUrl", str(s, "pageUrl"));
                payload.addProperty("shareLink", str(s, "shareLink"));
                payload.addProperty("remark", 0);
                answer.addProperty("errorCode", 200);
                answer.add("payload", payload);
            }
            return json(answer);
        }
        if (app == null) {
            return fail(404, "unknown app");
        }
        JsonObject task = new JsonObject();
        task.addProperty("url", str(app.getAsJsonObject("share"), "url"));
        return ok(task);
    }

    private MockResponse gameConfig(JsonObject body) {
        String appId = str(body, "appId");
        String userId = str(body, "userId");
        JsonObject app = app(appId);
        if (app == null) {
            return fail(404, "unknown app");
        }
        if (!signed(body, appId + userId + str(body, "time"))) {
            return fail(401, "bad sign");
        }
        JsonObject game = app.getAsJsonObject("game");
        long seconds = played.getOrDefault(appId + "|" + userId + "|" + today(), 0L);
        JsonObject task = new JsonObject();
        task.addProperty("mainId", "game-" + appId);
        task.addProperty("status", seconds == 0 ? 1 : seconds >= game.get("playSeconds").getAsLong() ? 3 : 2);
        task.addProperty("amount", seconds);
        JsonArray tasks = new JsonArray();
        tasks.add(task);
        JsonObject result = new JsonObject();
        result.addProperty("appId", appId);
        result.addProperty("title", str(game, "title"));
        result.addProperty("homePage", str(game, "homePage"));
        result.addProperty("hasClose", 1);
        result.addProperty("isReward", 1);
        result.addProperty("splashWeight", 0);
        result.add("tasks", tasks);
        result.add("ads", app.get("ads"));
        return ok(result);
    }

    /** Records the seconds played today (the largest report wins). */
    private MockResponse gamePlayed(JsonObject body) {
        String appId = str(body, "appId");
        String userId = str(body, "userId");
        String mainId = str(body, "mainId");
        if (app(appId) == null || !("game-" + appId).equals(mainId)) {
            return fail(404, "unknown game task");
        }
        if (!signed(body, mainId + userId + str(body, "time"))) {
            return fail(401, "bad sign");
        }
        String key = appId + "|" + userId + "|" + today();
        played.put(key, Math.max(played.getOrDefault(key, 0L), body.get("ts").getAsLong()));
        return ok(new com.google.gson.JsonPrimitive(played.get(key)));
    }

    private MockResponse taskHub(JsonObject body) {
        JsonObject app = app(str(body, "appId"));
        if (app == null || str(body, "userId") == null) {
            return fail(404, "unknown app or user");
        }
        JsonObject main = new JsonObject();
        main.addProperty("name", str(app, "title"));
        main.addProperty("title", str(app, "title"));
        main.addProperty("homePage", str(app.getAsJsonObject("tasks"), "homePage"));
        return ok(main);
    }

    private MockResponse subTask(JsonObject body) {
        for (JsonElement a : data.getAsJsonArray("apps")) {
            JsonObject sub = a.getAsJsonObject().getAsJsonObject("tasks").getAsJsonObject("sub");
            String taskId = str(body, "taskId");
            if (taskId != null && sub.has(taskId)) {
                return ok(sub.get(taskId));
            }
        }
        return fail(404, "unknown task");
    }

    private MockResponse waitReceive(JsonObject body) {
        String subId = str(body, "subId");
        String userId = str(body, "userId");
        if (subId == null || userId == null) {
            return fail(400, "subId and userId needed");
        }
        waiting.put(userId + "|" + subId, body.has("sId") ? body.get("sId").getAsLong() : 0L);
        return ok(new com.google.gson.JsonPrimitive(waiting.size()));
    }

    // -- helpers

    private JsonObject app(String appId) {
        for (JsonElement a : data.getAsJsonArray("apps")) {
            if (str(a.getAsJsonObject(), "appId").equals(appId)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject appByKey(String urlKey) {
        for (JsonElement a : data.getAsJsonArray("apps")) {
            if (str(a.getAsJsonObject(), "urlKey").equals(urlKey)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> category(String cat) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement n : data.getAsJsonArray("news")) {
            if (str(n.getAsJsonObject(), "category").equals(cat)) {
                items.add(n.getAsJsonObject());
            }
        }
        return items;
    }

    private static boolean signed(JsonObject body, String plain) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 18).equals(str(body, "sign"));
        } catch (Exception e) {
            return false;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int intParam(HttpUrl url, String name, int def) {
        try {
            return Integer.parseInt(url.queryParameter(name));
        } catch (Exception e) {
            return def;
        }
    }

    private static MockResponse ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("result", result);
        return json(o);
    }

    private static MockResponse news(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "ok");
        o.add("data", data);
        return json(o);
    }

    private static MockResponse fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return json(o);
    }

    private static MockResponse json(JsonObject o) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(new Gson().toJson(o));
    }
}
