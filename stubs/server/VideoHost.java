/*
 * Stand-in for the video SDK's backend (com.draralio.sdk: the common, static, core and report hosts
 * of YLCloudUrls). Serves a small shipped list of videos: the little-video feed (paged per client),
 * play addresses, albums, creators (info, videos, follows per user token), related videos, likes
 * per user token, uploads (OSS address, the file itself, adding the uploaded video) and user event
 * reports, the channel list and each channel's feed (paged), comments added.
 * Loading this class points the SDK's hosts (through YLCloudUrls' own runtime overrides) at the
 * same host names over http.
 */
package server;

import com.draralio.sdk.data.net.YLCloudUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class VideoHost implements StandInServer.Host {

    static final String HOST = "openapi.vendor.example";
    static final String REPORT_HOST = "data.vendor.example";
    static final int PAGE = 4;

    /** id, title, creator id, creator name, album id (or null), like count. */
    private static final String[][] VIDEOS = {
            {"v01", "Morning by the river", "cp1", "River Walks", "al1", "12"},
            {"v02", "Street noodles", "cp2", "Food Corner", null, "30"},
            {"v03", "Cat meets snow", "cp3", "Pet Daily", null, "54"},
            {"v04", "River at noon", "cp1", "River Walks", "al1", "8"},
            {"v05", "Folding a paper crane", "cp4", "Handmade", null, "17"},
            {"v06", "Dumplings in ten minutes", "cp2", "Food Corner", null, "21"},
            {"v07", "River at dusk", "cp1", "River Walks", "al1", "40"},
            {"v08", "Puppy's first bath", "cp3", "Pet Daily", null, "66"},
            {"v09", "Paper boat race", "cp4", "Handmade", null, "5"},
            {"v10", "Night market tour", "cp2", "Food Corner", null, "19"},
    };

    /** Channel id, name, the creator whose videos it lists (null: all). */
    private static final String[][] CHANNELS = {{"1", "推荐", null}, {"2", "美食", "cp2"}, {"3", "萌宠", "cp3"}};

    /** Set by a test to make GET_OSS_TOKEN fail until it clears it. */
    public static volatile boolean ossTokenDown;

    private final Map<String, Integer> feedCursor = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Integer> likeNum = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Integer> fans = new HashMap<>();
    /** Uploaded files by id: content type; and the videos users added: "token/title". */
    private final Map<Integer, String> files = new HashMap<>();
    private final List<String> added = new ArrayList<>();
    private final Map<String, Integer> comments = new HashMap<>();

    public VideoHost() {
        YLCloudUrls urls = new YLCloudUrls();
        urls.setCommonUrl("http://" + HOST);
        urls.setStaticUrl("http://" + HOST);
        urls.setCoreUrl("http://" + HOST);
        urls.setCommentUrl("http://" + HOST);
        urls.setReportUrl("http://" + REPORT_HOST);
        for (String[] v : VIDEOS) likeNum.put(v[0], Integer.parseInt(v[5]));
    }

    @Override
    public boolean serves(String host) {
        return HOST.equals(host) || REPORT_HOST.equals(host);
    }

    @Override
    public synchronized MockResponse answer(HttpUrl url, RecordedRequest request) {
        String path = url.encodedPath();
        String client = String.valueOf(request.getHeader("access-key"));
        if (REPORT_HOST.equals(url.host())) {
            if (!"/v1/report".equals(path)) return error(404, "no such path");
            return ok(null);
        }
        if (path.startsWith("/oss/upload/")) {
            String type = request.getHeader("Content-Type");
            if (request.getBodySize() <= 0 || type == null) return error(400, "empty upload");
            int id = files.size() + 1;
            files.put(id, type);
            JsonObject data = new JsonObject();
            data.addProperty("file_id", id);
            data.addProperty("url", "http://" + HOST + "/media/u" + id);
            return ok(data);
        }
        switch (path) {
            case "/v1/ugc/feed": {
                int loadType = intParam(url, "load_type", 1);
                int from = loadType == 0 && feedCursor.containsKey(client) ? feedCursor.get(client) : 0;
                List<String[]> page = new ArrayList<>();
                int size = intParam(url, "size", PAGE);
                for (int i = 0; i < size; i++) page.add(VIDEOS[(from + i) % VIDEOS.length]);
                feedCursor.put(client, (from + size) % VIDEOS.length);
                return list(page, token(url));
            }
            case "/v1/video/detail": {
                String[] v = find(url.queryParameter("id"));
                if (v == null) return error(404, "video not found");
                return ok(media(v, token(url), 1));
            }
            case "/v1/video/detail/feed": {
                String id = url.queryParameter("id");
                if (find(id) == null) return error(404, "video not found");
                List<String[]> others = new ArrayList<>();
                for (String[] v : VIDEOS) if (!v[0].equals(id)) others.add(v);
                int pg = Math.max(1, intParam(url, "pg", 1));
                int from = Math.min(others.size(), (pg - 1) * PAGE);
                return list(others.subList(from, Math.min(others.size(), from + PAGE)), token(url), 1);
            }
            case "/v1/channel/list": {
                JsonArray data = new JsonArray();
                for (String[] c : CHANNELS) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", c[0]);
                    item.addProperty("name", c[1]);
                    data.add(item);
                }
                return ok(data);
            }
            case "/v1/video/feed": {
                // load_type 1 starts the channel over, 0 (append) and 2 (more) go on from where it
                // stopped; past the channel's last video the pages are empty.
                String channel = String.valueOf(url.queryParameter("channel_id"));
                String cp = null;
                boolean known = false;
                for (String[] c : CHANNELS) if (c[0].equals(channel)) { known = true; cp = c[2]; }
                if (!known) return error(404, "channel not found");
                List<String[]> all = new ArrayList<>();
                for (String[] v : VIDEOS) if (cp == null || cp.equals(v[2])) all.add(v);
                String key = client + "/" + channel;
                int from = intParam(url, "load_type", 1) == 1 || !feedCursor.containsKey(key) ? 0 : feedCursor.get(key);
                int to = Math.min(all.size(), from + PAGE);
                feedCursor.put(key, to);
                return list(all.subList(from, to), token(url), 1);
            }
            case "/v1/comment/add": {
                String[] v = find(url.queryParameter("video_id"));
                if (token(url) == null) return error(401, "please login first");
                if (v == null) return error(404, "video not found");
                if (url.queryParameter("content") == null || url.queryParameter("content").trim().isEmpty()) return error(400, "empty comment");
                comments.put(v[0], commentsOf(v[0]) + 1);
                return ok(null);
            }
            case "/v1/video/hybrid": {
                // Mixed list: every third video is a PGC (16:9) one; load_type 1 or 2 starts over.
                int loadType = intParam(url, "load_type", 1);
                String key = client + "/hybrid";
                int from = loadType == 0 && feedCursor.containsKey(key) ? feedCursor.get(key) : 0;
                JsonArray data = new JsonArray();
                for (int i = 0; i < PAGE; i++) {
                    int n = from + i;
                    data.add(media(VIDEOS[n % VIDEOS.length], token(url), n % 3 == 0 ? 1 : 2));
                }
                feedCursor.put(key, from + PAGE);
                return ok(data);
            }
            case "/v1/video/play": {
                String[] v = find(url.queryParameter("id"));
                if (v == null) return error(404, "video not found");
                JsonArray data = new JsonArray();
                JsonObject item = new JsonObject();
                item.addProperty("url", "http://" + HOST + "/media/" + v[0] + ".mp4");
                data.add(item);
                return ok(data);
            }
            case "/v1/ugc/album": {
                String album = url.queryParameter("album_id");
                int order = intParam(url, "order_num", 0);
                boolean after = intParam(url, "load_type", 1) == 1;
                List<String[]> page = new ArrayList<>();
                int n = 0;
                for (String[] v : VIDEOS) {
                    if (v[4] == null || !v[4].equals(album)) continue;
                    n++;
                    if (after ? n > order : n < order) page.add(v);
                }
                return list(page, token(url));
            }
            case "/v1/cp/video": {
                String cp = url.queryParameter("cp_id");
                int size = intParam(url, "sz", 20);
                int pg = Math.max(1, intParam(url, "pg", 1));
                List<String[]> all = new ArrayList<>();
                for (String[] v : VIDEOS) if (v[2].equals(cp)) all.add(v);
                int from = Math.min(all.size(), (pg - 1) * size);
                return list(all.subList(from, Math.min(all.size(), from + size)), token(url));
            }
            case "/v1/video/relate": {
                String id = url.queryParameter("id");
                if (find(id) == null) return error(404, "video not found");
                List<String[]> page = new ArrayList<>();
                for (String[] v : VIDEOS) if (!v[0].equals(id)) page.add(v);
                return list(page.subList(0, 6), token(url));
            }
            case "/v1/commu/like": {
                String token = token(url);
                String[] v = find(url.queryParameter("object_id"));
                if (token == null) return error(401, "please login first");
                if (v == null) return error(404, "video not found");
                Set<String> mine = likesOf(token);
                boolean del = intParam(url, "is_del", 0) == 1;
                if (del ? mine.remove(v[0]) : mine.add(v[0])) likeNum.put(v[0], likeNum.get(v[0]) + (del ? -1 : 1));
                return ok(null);
            }
            case "/v1/commu/like/check": {
                String token = token(url);
                if (token == null) return error(401, "please login first");
                JsonArray data = new JsonArray();
                String ids = url.queryParameter("object_ids");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("object_id", id);
                    item.addProperty("islike", likesOf(token).contains(id) ? 1 : 0);
                    data.add(item);
                }
                return ok(data);
            }
            case "/v1/cp/info": {
                String cp = url.queryParameter("cp_id");
                JsonObject data = null;
                int videos = 0;
                for (String[] v : VIDEOS) {
                    if (!v[2].equals(cp)) continue;
                    videos++;
                    data = new JsonObject();
                    data.addProperty("name", v[3]);
                    data.addProperty("avatar", "http://" + HOST + "/avatar/" + cp + ".png");
                    data.addProperty("aword", "Short videos by " + v[3]);
                    data.addProperty("type", 1);
                }
                if (data == null) return error(404, "creator not found");
                data.addProperty("videos", videos);
                data.addProperty("fans", fansOf(cp));
                return ok(data);
            }
            case "/v1/commu/follow": {
                String token = token(url);
                String cp = url.queryParameter("object_id");
                if (token == null) return error(401, "please login first");
                if (cp == null || fansOf(cp) < 0) return error(404, "creator not found");
                Set<String> mine = setOf(follows, token);
                boolean del = intParam(url, "is_del", 0) == 1;
                if (del ? mine.remove(cp) : mine.add(cp)) fans.put(cp, fansOf(cp) + (del ? -1 : 1));
                return ok(null);
            }
            case "/v1/commu/follow/check": {
                String token = token(url);
                if (token == null) return error(401, "please login first");
                JsonArray cps = new JsonArray();
                String ids = url.queryParameter("object_ids");
                for (String id : ids == null ? new String[0] : ids.split(",")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("object_id", id);
                    item.addProperty("islike", setOf(follows, token).contains(id) ? 1 : 0);
                    cps.add(item);
                }
                JsonObject data = new JsonObject();
                data.add("cp", cps);
                return ok(data);
            }
            case "/v1/oss/token": {
                if (ossTokenDown) return error(503, "oss token service unavailable");
                String name = url.queryParameter("name");
                if (token(url) == null) return error(401, "please login first");
                if (name == null || url.queryParameter("content_type") == null) return error(400, "name and content_type needed");
                JsonObject data = new JsonObject();
                data.addProperty("method", "PUT");
                data.addProperty("src", "http://" + HOST + "/oss/upload/" + name);
                JsonObject body = new JsonObject();
                body.addProperty("code", "200");
                body.add("data", data);
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
            }
            case "/v1/user/video/add": {
                String video = files.get(intParam(url, "video_file_id", 0));
                String cover = url.queryParameter("cover_file_id");
                if (token(url) == null) return error(401, "please login first");
                if (video == null || !video.startsWith("video/")) return error(400, "no such uploaded video");
                if (cover != null && !String.valueOf(files.get(intParam(url, "cover_file_id", 0))).startsWith("image/")) {
                    return error(400, "no such uploaded cover");
                }
                added.add(token(url) + "/" + url.queryParameter("title"));
                return ok(null);
            }
            default:
                return new MockResponse().setResponseCode(404).setBody("no such path " + path);
        }
    }

    private int commentsOf(String id) {
        return comments.containsKey(id) ? comments.get(id) : 0;
    }

    private Set<String> likesOf(String token) {
        return setOf(likes, token);
    }

    private static Set<String> setOf(Map<String, Set<String>> map, String token) {
        Set<String> s = map.get(token);
        if (s == null) map.put(token, s = new HashSet<>());
        return s;
    }

    /** Followers of a creator (100 to start with), -1 for an unknown one. */
    private int fansOf(String cp) {
        for (String[] v : VIDEOS) {
            if (v[2].equals(cp)) return fans.containsKey(cp) ? fans.get(cp) : 100;
        }
        return -1;
    }

    private static String token(HttpUrl url) {
        String t = url.queryParameter("token");
        return t == null || t.isEmpty() ? null : t;
    }

    private static String[] find(String id) {
        for (String[] v : VIDEOS) if (v[0].equals(id)) return v;
        return null;
    }

    private static int intParam(HttpUrl url, String name, int def) {
        try {
            return Integer.parseInt(url.queryParameter(name));
        } catch (Exception e) {
            return def;
        }
    }

    private MockResponse list(List<String[]> videos, String token) {
        return list(videos, token, 2);
    }

    /** videos of video_type (1 PGC, 2 UGC). */
    private MockResponse list(List<String[]> videos, String token, int type) {
        JsonArray data = new JsonArray();
        for (String[] v : videos) data.add(media(v, token, type));
        return ok(data);
    }

    private JsonObject media(String[] v, String token, int type) {
        JsonObject m = new JsonObject();
        m.addProperty("video_id", v[0]);
        m.addProperty("title", v[1]);
        m.addProperty("image", "http://" + HOST + "/cover/" + v[0] + ".png");
        m.addProperty("duration", 15);
        m.addProperty("video_type", type);
        m.addProperty("source", 1);
        m.addProperty("like_num", likeNum.get(v[0]));
        m.addProperty("islike", token != null && likesOf(token).contains(v[0]) ? 1 : 0);
        m.addProperty("comment_num", commentsOf(v[0]));
        JsonObject cp = new JsonObject();
        cp.addProperty("id", v[2]);
        cp.addProperty("name", v[3]);
        cp.addProperty("source", 1);
        m.add("provider", cp);
        if (v[4] != null) {
            JsonObject album = new JsonObject();
            album.addProperty("album_id", v[4]);
            int n = 0;
            for (String[] w : VIDEOS) {
                if (v[4].equals(w[4])) n++;
                if (w == v) break;
            }
            album.addProperty("order_num", n);
            album.addProperty("display", v[3] + " · " + n);
            album.addProperty("icon", "http://" + HOST + "/cover/" + v[4] + ".png");
            m.add("album_info", album);
        }
        return m;
    }

    private static MockResponse ok(com.google.gson.JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "ok");
        if (data != null) body.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private static MockResponse error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
