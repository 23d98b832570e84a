/*
 * Stand-in for the app's main backend (test.api-host.example/ggh-api/, the MainApi interface): speaks
 * the app's protocol (the AES envelope {data, channel, check, sign} of AuthInterceptor, the
 * {status, message, data} reply with data encrypted outside common/ paths) and keeps real state in
 * memory: users and tokens, coins and records, sign-in days, withdraw requests, turntable draws,
 * walk/water/meal claims with cooldowns, friends (joined through the share page on test.share-host.example)
 * and their dividend, feedback, device info, ad events, the latest app version; it also draws the banner icons it names (one solid
 * shape each). Fixed lists come from api-data.json.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ApiHost implements StandInServer.Host {
    static final String HOST = "test.api-host.example", SHARE_HOST = "test.share-host.example";
    private static final String PREFIX = "/ggh-api/";
    private static final byte[] KEY = "abcdnnnnnn123456".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = md5("monkey_2021").substring(8, 24).getBytes(StandardCharsets.UTF_8);
    /** Paths that answer without a known token. */
    private static final Set<String> OPEN = new HashSet<>(java.util.Arrays.asList("api/visitorlogin",
            "api/wechatlogin", "api/mobilelogin", "api/sendMobileCode", "api/firstApiWithUid"));

    private final JsonObject cfg = StandInServer.data("api-data.json");
    private final Map<String, User> byToken = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> adCalls = new ArrayList<>();
    private long nextId = 10001;
    private int smsSent;
    private static ApiHost last;

    {
        last = this;
    }

    /** What the server holds, for tests: the SMS code it issued to a number, the user of a token, the feedback. */
    public static String smsCode(String mobile) {
        synchronized (last) {
            return last.smsCodes.get(mobile);
        }
    }

    /** Raises the latest app version the server offers on common/checkUpgrade.do. */
    public static void latestVersion(String version) {
        synchronized (last) {
            last.cfg.getAsJsonObject("upgrade").addProperty("version", version);
        }
    }

    private static int part(String[] version, int i) {
        return i < version.length && version[i].matches("\\d{1,9}") ? Integer.parseInt(version[i]) : 0;
    }

    public static JsonObject user(String token) {
        synchronized (last) {
            User u = last.byToken.get(token);
            return u == null ? null : userBean(u);
        }
    }

    public static List<JsonObject> feedback() {
        synchronized (last) {
            return new ArrayList<>(last.feedback);
        }
    }

    /** The ad events received on stasticis/adCall/add, and the terminal info a token's user saved. */
    public static List<JsonObject> adCalls() {
        synchronized (last) {
            return new ArrayList<>(last.adCalls);
        }
    }

    public static JsonObject terminal(String token) {
        synchronized (last) {
            User u = last.byToken.get(token);
            return u == null ? null : u.terminal;
        }
    }

    private static final class User {
        long id;
        String token, device, mobile = "", openid = "", nickname = "", head = "";
        int coin, sumCoin, logins, awardCoin;
        boolean firstSignIn = true;
        LocalDate created = LocalDate.now();
        final String createTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        final Set<LocalDate> signed = new HashSet<>();
        final List<JsonObject> coinRecords = new ArrayList<>(), cashouts = new ArrayList<>();
        final Map<String, Long> lastClaim = new HashMap<>();
        final Map<String, Integer> claimsToday = new HashMap<>();
        final Map<String, Integer> turnKeys = new HashMap<>();
        JsonObject terminal;
        int turnsLeft;
        LocalDate day = LocalDate.now(), weekCashed;
        final List<Long> friends = new ArrayList<>();
        LocalDate dividendDay;
    }

    @Override
    public boolean serves(String host) {
        return HOST.equals(host) || SHARE_HOST.equals(host);
    }

    @Override
    public synchronized MockResponse answer(HttpUrl url, RecordedRequest request) throws Exception {
        String path = url.encodedPath();
        if (!path.startsWith(PREFIX)) {
            return new MockResponse().setResponseCode(404);
        }
        String api = path.substring(PREFIX.length());
        if (SHARE_HOST.equals(url.host())) {
            return api.equals("wxShare/toShare") ? invite(url) : new MockResponse().setResponseCode(404);
        }
        if (api.startsWith("img/")) {
            return image(api);
        }
        boolean encrypted = !url.toString().contains("common/");
        String token = nvl(request.getHeader("token"));
        JsonObject envelope = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String data = str(envelope, "data"), channel = str(envelope, "channel");
        String plain = encrypted && !data.isEmpty() ? decrypt(data) : data;
        String ts = new String(Base64.getMimeDecoder().decode(nvl(request.getHeader("last-session"))), StandardCharsets.UTF_8);
        String signOrigin = token + ":" + channel + ":" + ts;
        if (!md5(signOrigin).equals(str(envelope, "sign")) || !md5(signOrigin + ":" + plain).equals(str(envelope, "check"))
                || !md5(ts).equals(request.getHeader("new-session"))) {
            return reply(encrypted, 400, "签名错误", null);
        }
        JsonObject p = plain.isEmpty() ? new JsonObject() : JsonParser.parseString(plain).getAsJsonObject();
        User u = byToken.get(token);
        if (u == null && !OPEN.contains(api) && !api.startsWith("common/")) {
            return reply(encrypted, 401, "登录已过期", null);
        }
        if (u != null) {
            rollDay(u);
        }
        return handle(api, p, u, encrypted);
    }

    private MockResponse handle(String api, JsonObject p, User u, boolean enc) {
        switch (api) {
            case "api/visitorlogin": {
                String device = str(p, "device");
                if (device.isEmpty()) return reply(enc, 500, "缺少设备号", null);
                User user = find(x -> device.equals(x.device));
                if (user == null) {
                    user = newUser();
                    user.device = device;
                }
                return login(enc, user);
            }
            case "api/wechatlogin": {
                JsonObject wx = JsonParser.parseString(str(p, "value")).getAsJsonObject();
                String openid = str(wx, "openid");
                if (openid.isEmpty()) return reply(enc, 500, "微信授权失败", null);
                User user = find(x -> openid.equals(x.openid));
                if (user == null) {
                    user = u != null && u.openid.isEmpty() ? u : newUser();
                    setWx(user, wx);
                }
                return login(enc, user);
            }
            case "api/sendMobileCode":
            case "api/sendMobileBindingCode": {
                String mobile = str(p, "mobile");
                if (!mobile.matches("1\\d{10}")) return reply(enc, 500, "手机号格式不正确", null);
                String code = String.format("%04d", Integer.parseInt(md5("sms:" + mobile + ":" + smsSent++).substring(0, 4), 16) % 10000);
                smsCodes.put(mobile, code);
                System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
                return ok(enc, new JsonObject());
            }
            case "api/mobilelogin":
            case "api/bindingMobile": {
                String mobile = str(p, "mobile");
                if (smsCodes.get(mobile) == null || !smsCodes.get(mobile).equals(str(p, "code"))) {
                    return reply(enc, 500, "验证码错误", null);
                }
                smsCodes.remove(mobile);
                User owner = find(x -> mobile.equals(x.mobile));
                if (u != null && u.mobile.isEmpty()) {
                    if (owner != null && owner != u) return reply(enc, 612, "该手机号已绑定其他账号", keepKey(owner));
                    u.mobile = mobile;
                    return ok(enc, userBean(u));
                }
                if (owner == null) {
                    owner = newUser();
                    owner.mobile = mobile;
                }
                return login(enc, owner);
            }
            case "api/bindingWechat": {
                JsonObject wx = JsonParser.parseString(str(p, "value")).getAsJsonObject();
                String openid = str(wx, "openid");
                User owner = find(x -> openid.equals(x.openid));
                if (owner != null && owner != u) return reply(enc, 612, "该微信已绑定其他账号", keepKey(owner));
                setWx(u, wx);
                return ok(enc, userBean(u));
            }
            case "api/saveTerminalInfo":
            case "na/saveTerminalInfo":
                u.terminal = p;
                return ok(enc, new JsonObject());
            case "api/getHotMsg":
                return ok(enc, obj("hotTask", cfg.get("hotTask")));
            case "api/getXinwenMsg": {
                JsonObject msg = cfg.getAsJsonObject("xinwen").deepCopy();
                int reads = u.claimsToday.getOrDefault("xinwen", 0), max = msg.get("xinwenSupr").getAsInt();
                if (reads < max) {
                    u.claimsToday.put("xinwen", ++reads);
                    addCoin(u, msg.get("xinwenCoin").getAsInt(), "XINWEN");
                }
                msg.addProperty("xinwenSupr", max - reads);
                return ok(enc, obj("msg", msg));
            }
            case "api/114/getAutoUserHallBaseMsg":
                return ok(enc, obj("userMsg", obj("coin", u.coin), "autoList", cfg.get("autoList")));
            case "api/getHallBaseMsg": {
                JsonObject hall = cfg.getAsJsonObject("hall").deepCopy();
                hall.add("userMsg", obj("firstGiveCoin", u.firstSignIn ? cfg.get("firstGiveCoin").getAsInt() : 0, "showCoin", u.coin));
                hall.add("blessingBigMsg", cfg.get("blessingBigMsg"));
                return ok(enc, hall);
            }
            case "api/getCashoutTaskPageMsg":
                return ok(enc, obj("surplus", u.coin, "showCPDTip", false, "list", cashoutTasks(u)));
            case "api/getCoinMsgWithGroMore": {
                // the coins of the award just given, told once; the super double pays the HIGH_ACTIVITY rule. The
                // award screen sends its claim along with this ask, so a claim on its way is waited for (1 s at most)
                for (long end = System.currentTimeMillis() + 1000, left; u.awardCoin == 0 && (left = end - System.currentTimeMillis()) > 0; ) {
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                int award = u.awardCoin;
                u.awardCoin = 0;
                return ok(enc, obj("coin", u.coin, "highCoin", cfg.getAsJsonObject("coinRules").get("HIGH_ACTIVITY"),
                        "gromoreCoin", award, "riskinfoRate", false, "showHigh", award > 0));
            }
            case "api/reportAddCoinMsg": {
                String type = str(p, "carrierType");
                if ("EATMEAL".equals(type)) return claim(enc, u, "meal");
                Integer prize = u.turnKeys.remove(str(p, "key"));
                JsonElement rule = cfg.getAsJsonObject("coinRules").get(type);
                if (prize == null && rule == null) return reply(enc, 500, "未知的奖励类型", null);
                int coin = prize != null ? prize : rule.getAsInt();
                addCoin(u, coin, type);
                u.awardCoin = coin;
                notifyAll();
                u.claimsToday.merge(type, 1, Integer::sum);
                return ok(enc, obj("coin", coin, "sumCoin", u.coin));
            }
            case "api/getUserCoinMsg": {
                JsonArray arr = new JsonArray(), videos = cfg.getAsJsonArray("cashVideos");
                for (int i = 0; i < videos.size(); i++) {
                    double m = cfg.getAsJsonArray("cashOptions").get(i).getAsDouble();
                    arr.add(obj("money", m, "canCashOut", u.coin >= m * 10000, "vedio", videos.get(i), "remark", ""));
                }
                return ok(enc, obj("cashOutMoneyArr", arr, "coin", u.coin, "nickName", u.nickname, "openid", u.openid,
                        "drawcashRule", "每天可提现一次，1-3个工作日到账", "drawcashHint", "10000金币=1元", "maxCashout", 100.0,
                        "vedioComplete", u.claimsToday.getOrDefault("CHALLENGE_VEDIO", 0), "vedioRules", new JsonObject(), "remark", "新人专享"));
            }
            case "api/addCashoutReq": {
                double cash = p.has("cash") ? p.get("cash").getAsDouble() : 0;
                if (u.openid.isEmpty()) return reply(enc, 500, "请先绑定微信", null);
                if (u.terminal == null) return reply(enc, 500, "设备信息未上报", null);
                if (!contains(cfg.getAsJsonArray("cashOptions"), cash)) return reply(enc, 500, "提现金额不正确", null);
                if (u.coin < cash * 10000) return reply(enc, 500, "金币不足", null);
                addCoin(u, (int) Math.round(-cash * 10000), "CASHOUT");
                addCashout(u, cash, str(p, "payChannel"));
                return ok(enc, new JsonObject());
            }
            case "api/addCashoutReq/v2": {
                JsonObject week = weekSign(u);
                if (LocalDate.now().equals(u.weekCashed)) return reply(enc, 500, "今日已提现", null);
                if (week.get("taskCompleteCount").getAsInt() < week.get("taskNeedConunt").getAsInt()) {
                    return reply(enc, 500, "任务未完成", null);
                }
                u.weekCashed = LocalDate.now();
                addCashout(u, week.get("todayCash").getAsDouble(), "WEIXIN");
                return ok(enc, new JsonObject());
            }
            case "api/getCashOutRecords":
                return ok(enc, obj("records", list(u.cashouts)));
            case "api/getCoinRecords":
                return ok(enc, obj("list", list(u.coinRecords), "sumCoin", u.sumCoin));
            case "api/getWaterMsg":
                return ok(enc, claimMsg(u, "water"));
            case "api/clickForWater":
                return claim(enc, u, "water");
            case "api/getWalkMsg": {
                JsonObject m = claimMsg(u, "walk");
                int walk = 1000 * (1 + u.claimsToday.getOrDefault("walk", 0));
                return ok(enc, obj("status", m.get("status"), "walk", walk, "maxWalk", 10000, "bubbleCount",
                        m.get("canGetCoinMax").getAsInt() - m.get("complete").getAsInt(), "bubbleCoin",
                        m.get("onceDrink"), "walkText", walk + "步"));
            }
            case "api/clickForWalk":
                return claim(enc, u, "walk");
            case "api/getMealMsg": {
                JsonObject m = claimMsg(u, "meal");
                boolean can = m.get("status").getAsBoolean();
                return ok(enc, obj("buttonCoin", m.get("onceDrink"), "buttonMsg", can ? "领取补贴" : "已领取",
                        "canClickButton", can, "canClickVedio", can, "vedioCoin", m.get("onceDrink"), "vedioCount", m.get("complete")));
            }
            case "api/getHomeVedioBaseMsg":
                return ok(enc, obj("toCreateReward", true, "createRewardNeedTime", 30, "rewardCoin",
                        cfg.getAsJsonObject("coinRules").get("HOMEVEDIO"), "rewardDoubleCoin",
                        cfg.getAsJsonObject("coinRules").get("HOMEVEDIO_DOUBLE"), "blessingBigMsg", cfg.get("blessingBigMsg")));
            case "api/turnWithGrome/getTurnMsg": {
                JsonObject turn = cfg.getAsJsonObject("turn").deepCopy();
                turn.remove("prizes");
                turn.remove("dailyDraws");
                turn.addProperty("surplus", u.turnsLeft);
                turn.addProperty("nextTime", 0);
                int draws = cfg.getAsJsonObject("turn").get("dailyDraws").getAsInt() - u.turnsLeft;
                turn.add("progressBar", obj("showBar", true, "todayCompleteVedio", draws, "todayNeedVedio", 5,
                        "completeDay", u.signed.size(), "todayIsComplete", draws >= 5, "canToCard", u.signed.size() >= 7));
                return ok(enc, turn);
            }
            case "api/turnWithGrome/clickForTurn": {
                if (u.turnsLeft <= 0) return reply(enc, 500, "今日抽奖次数已用完", null);
                int draw = cfg.getAsJsonObject("turn").get("dailyDraws").getAsInt() - u.turnsLeft--;
                u.claimsToday.merge("TURN", 1, Integer::sum);
                JsonArray prizes = cfg.getAsJsonObject("turn").getAsJsonArray("prizes");
                JsonObject prize = prizes.get(draw % prizes.size()).getAsJsonObject();
                String key = md5("turn:" + u.id + ":" + u.day + ":" + draw);
                u.turnKeys.put(key, prize.get("coin").getAsInt());
                return ok(enc, obj("turntableKey", key, "type", prize.get("type")));
            }
            case "api/getSignInHomePageMsg": {
                JsonArray days = new JsonArray();
                LocalDate start = cycleStart(u);
                JsonArray coins = cfg.getAsJsonArray("signCoins");
                for (int d = 1; d <= 7; d++) {
                    days.add(obj("d", d, "coin", coins.get(d - 1), "status", u.signed.contains(start.plusDays(d - 1)) ? 1 : 0));
                }
                return ok(enc, obj("nowDate", ChronoUnit.DAYS.between(start, LocalDate.now()) + 1, "list", days));
            }
            case "api/signInHomePage": {
                if (!u.signed.add(LocalDate.now())) return reply(enc, 500, "今日已签到", null);
                int d = (int) ChronoUnit.DAYS.between(cycleStart(u), LocalDate.now());
                u.awardCoin = cfg.getAsJsonArray("signCoins").get(d).getAsInt();
                addCoin(u, u.awardCoin, "SIGNIN_HOMEPAGE_AWARD");
                return ok(enc, new JsonObject());
            }
            case "api/weekSignMsg":
                return ok(enc, weekSign(u));
            case "api/setStatusInOneDayByCarrierType":
                // the award screen reports HIGH_ACTIVITY 0 as it closes: its award is no longer told
                if ("HIGH_ACTIVITY".equals(str(p, "carrierType")) && "0".equals(str(p, "value"))) u.awardCoin = 0;
                return ok(enc, new JsonObject());
            case "api/myHotActivity": {
                JsonArray banners = cfg.getAsJsonArray("banners").deepCopy();
                for (JsonElement b : banners) {
                    b.getAsJsonObject().addProperty("imgUrl", "http://" + HOST + PREFIX + "img/banner-" + str(b.getAsJsonObject(), "sid") + ".png");
                }
                return ok(enc, obj("show", true, "list", banners));
            }
            case "api/114/getCPDBaseMsg":
                return ok(enc, cfg.get("cpdBase"));
            case "api/getCpdUseAppModelMsg":
                return ok(enc, obj("needSeconds", cfg.getAsJsonObject("cpdBase").get("needSeconds"), "list", cfg.get("cpdApps")));
            case "api/friendHallMsg":
            case "api/directFriends":
            case "api/indirectFriends":
            case "api/getFriendsGiveTodayList":
            case "api/contributionLeaders":
            case "api/contributionBigLeaders":
                return ok(enc, friendHall(u, api));
            case "api/getYesterdayShareCashBack": {
                // each own friend's first three days from its join: a tenth of the coins it earned each day
                JsonArray list = new JsonArray();
                for (Long id : u.friends) {
                    User f = find(x -> x.id == id);
                    JsonArray coin = new JsonArray();
                    for (int day = 0; day < 3; day++) {
                        int earned = 0;
                        for (JsonObject r : f.coinRecords) {
                            int c = r.get("unitCoin").getAsInt();
                            if (c > 0 && str(r, "day").equals(f.created.plusDays(day).toString())) earned += c;
                        }
                        coin.add(String.valueOf(earned / 10));
                    }
                    list.add(obj("name", f.nickname, "img", f.head, "coin", coin));
                }
                return ok(enc, obj("list", list));
            }
            case "api/contributionOutToCash": {
                double cash = dividend(u);
                if (cash <= 0 || LocalDate.now().equals(u.dividendDay)) return reply(enc, 500, "暂无可领取的分红", null);
                u.dividendDay = LocalDate.now();
                addCoin(u, (int) Math.round(cash * 10000), "SONCASHOUT");
                return ok(enc, obj("cash", cash));
            }
            case "api/sonCashoutChallengeMsg": {
                JsonArray list = new JsonArray();
                int n = u.friends.size();
                list.add(obj("cash", 0.3, "coin", 3000, "needCount", 1, "status", n >= 1 ? 1 : 0));
                list.add(obj("cash", 1.0, "coin", 10000, "needCount", 3, "status", n >= 3 ? 1 : 0));
                return ok(enc, obj("canRewardCoin", 0, "complete", n, "list", list));
            }
            case "api/feedback": {
                String content = str(p, "content");
                if (content.length() < 5 || content.length() > 150) return reply(enc, 500, "反馈内容需5-150字", null);
                feedback.add(obj("uid", u.id, "type", str(p, "type"), "content", content));
                return ok(enc, new JsonObject());
            }
            case "na/reportSetToZeroEvent":
                return ok(enc, new JsonObject());
            case "common/cashoutLeadersForApp":
                return ok(enc, obj("list", cfg.get("cashoutLeaders")));
            case "common/checkUpgrade.do": {
                // an upgrade only when the latest version held is newer than the one sent, part by part
                JsonObject latest = cfg.getAsJsonObject("upgrade");
                String version = str(latest, "version");
                String[] mine = str(p, "version").split("\\."), held = version.split("\\.");
                int newer = 0;
                for (int i = 0; newer == 0 && i < Math.max(mine.length, held.length); i++) {
                    newer = Integer.compare(part(held, i), part(mine, i));
                }
                JsonArray upgrades = new JsonArray();
                if (newer > 0) {
                    upgrades.add(obj("version", version, "url", str(latest, "url").replace("{version}", version),
                            "updatemsg", str(latest, "updatemsg"), "forceflag", 0, "updatenum", 1, "updateid", version));
                }
                return ok(enc, obj("forceUpgrade", false, "upgrades", upgrades));
            }
            case "api/firstApiWithUid":
            case "api/drawShareEarnCoinByYesterday":
            case "api/turn/addTurnToOtherMsg":
            case "api/reporGromeClick":
            case "api/reporGromeEcpm":
            case "api/reportAdIncome":
            case "api/reportClickAdEvent":
            case "api/innerApp":
            case "api/registerDevice":
            case "api/saveInstallAppRecord":
            case "api/riskinfo/save":
            case "na/getTipsConfigInOpenApp":
            case "na/setMinsActive/v121":
            case "common/getOuterAdConfig":
            case "common/reportErrornterface":
            case "common/commonMainMsg":
                return ok(enc, new JsonObject());
            case "stasticis/adCall/add":
                adCalls.add(p);
                return ok(enc, new JsonObject());
            default:
                return reply(enc, 404, "接口不存在: " + api, null);
        }
    }

    // --- users and coins

    private interface Match {
        boolean test(User u);
    }

    private User find(Match m) {
        for (User u : users) {
            if (m.test(u)) return u;
        }
        return null;
    }

    private User newUser() {
        User u = new User();
        u.id = nextId++;
        u.nickname = "用户" + u.id;
        u.turnsLeft = cfg.getAsJsonObject("turn").get("dailyDraws").getAsInt();
        users.add(u);
        return u;
    }

    /** A new token for each login; the old one stops working. */
    private MockResponse login(boolean enc, User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = md5("token:" + u.id + ":" + ++u.logins);
        byToken.put(u.token, u);
        JsonObject bean = userBean(u);
        u.firstSignIn = false;
        return ok(enc, bean);
    }

    private static void setWx(User u, JsonObject wx) {
        u.openid = str(wx, "openid");
        u.nickname = str(wx, "nickname");
        u.head = str(wx, "headimgurl");
    }

    private static JsonObject keepKey(User owner) {
        return obj("keepOneAccountKey", md5("keep:" + owner.id));
    }

    private static JsonObject userBean(User u) {
        JsonObject consumer = obj("pk_id", u.id, "openid", u.openid, "alipay_account", "", "surplus", u.coin / 10000.0,
                "mobile", u.mobile, "head", u.head, "nickname", u.nickname, "sumCoin", String.valueOf(u.sumCoin),
                "gameInfo", "", "coin", u.coin, "real_name", "", "idcode", "ID" + u.id, "firstSignInApp", u.firstSignIn);
        return obj("consumer", consumer, "token", u.token);
    }

    private void addCoin(User u, int coin, String type) {
        long now = System.currentTimeMillis();
        u.coinRecords.add(0, obj("coin_id", now, "createTime", now, "descript", type, "oldCoin", u.coin,
                "newCoin", u.coin + coin, "unitCoin", coin, "uid", u.id, "type", coin >= 0 ? 1 : 2,
                "day", LocalDate.now().toString(), "goldText", (coin >= 0 ? "+" : "") + coin));
        u.coin += coin;
        if (coin > 0) u.sumCoin += coin;
    }

    private void addCashout(User u, double cash, String channel) {
        long now = System.currentTimeMillis();
        double old = u.coin / 10000.0 + cash;
        u.cashouts.add(0, obj("cashId", now, "createTime", now, "updateTime", now, "cash", cash, "oldCash", old,
                "newCash", u.coin / 10000.0, "account", u.openid, "accountName", u.nickname, "status", 0,
                "errormsg", "", "payChannel", channel));
    }

    private void rollDay(User u) {
        if (!u.day.equals(LocalDate.now())) {
            u.day = LocalDate.now();
            u.claimsToday.clear();
            u.turnsLeft = cfg.getAsJsonObject("turn").get("dailyDraws").getAsInt();
        }
    }

    private static LocalDate cycleStart(User u) {
        long days = ChronoUnit.DAYS.between(u.created, LocalDate.now());
        return u.created.plusDays(days - days % 7);
    }

    /** Walk, water and meal: a coin claim with a cooldown and a daily cap (claims in api-data.json). */
    private JsonObject claimMsg(User u, String kind) {
        JsonObject rule = cfg.getAsJsonObject("claims").getAsJsonObject(kind);
        int done = u.claimsToday.getOrDefault(kind, 0), max = rule.get("max").getAsInt();
        long wait = u.lastClaim.getOrDefault(kind, 0L) + rule.get("cooldown").getAsLong() * 1000 - System.currentTimeMillis();
        int next = (int) Math.max(0, (wait + 999) / 1000);
        return obj("status", done < max && next == 0, "onceDrink", rule.get("coin"), "nextClickTime", next,
                "canGetCoinMax", max, "complete", done);
    }

    private MockResponse claim(boolean enc, User u, String kind) {
        JsonObject m = claimMsg(u, kind);
        if (!m.get("status").getAsBoolean()) {
            return reply(enc, 500, m.get("nextClickTime").getAsInt() > 0 ? "冷却中，请稍后再来" : "今日已领完", null);
        }
        u.claimsToday.merge(kind, 1, Integer::sum);
        u.lastClaim.put(kind, System.currentTimeMillis());
        int coin = m.get("onceDrink").getAsInt();
        addCoin(u, coin, kind.toUpperCase());
        u.awardCoin = coin;
        return ok(enc, obj("coin", coin));
    }

    private JsonObject weekSign(User u) {
        JsonArray list = new JsonArray();
        LocalDate start = cycleStart(u);
        int today = (int) ChronoUnit.DAYS.between(start, LocalDate.now()) + 1;
        for (int d = 1; d <= 7; d++) {
            list.add(obj("day", d, "cash", d == 7 ? 2.0f : 0.3f, "status", u.signed.contains(start.plusDays(d - 1)) ? 1 : 0));
        }
        JsonArray tasks = cashoutTasks(u);
        int done = 0;
        String next = "";
        for (JsonElement t : tasks) {
            if (str(t.getAsJsonObject(), "toType").equals("done")) done++;
            else if (next.isEmpty()) next = str(t.getAsJsonObject(), "carrierTypeEnum");
        }
        int status = LocalDate.now().equals(u.weekCashed) ? 2 : done >= tasks.size() ? 1 : 0;
        return obj("beginDate", start.toString(), "todayDay", today, "list", list, "taskCompleteCount", done,
                "taskNeedConunt", tasks.size(), "todayCash", 0.3f, "topCash", 2.0f, "buttonStatus", status,
                "buttonText", new String[] {"完成任务可提现", "立即提现", "已提现"}[status], "carrierType", next);
    }

    /** The day's cash-out tasks, each counted from the calls the app makes for it (its "counts" key of claimsToday). */
    private JsonArray cashoutTasks(User u) {
        JsonArray tasks = cfg.getAsJsonArray("cashoutTasks").deepCopy();
        for (JsonElement e : tasks) {
            JsonObject t = e.getAsJsonObject();
            int max = t.get("max").getAsInt(), done = Math.min(max, u.claimsToday.getOrDefault(str(t, "counts"), 0));
            t.addProperty("complete", done);
            if (done == max) {
                t.addProperty("toType", "done");
                t.addProperty("buttonText", "已完成");
            }
        }
        return tasks;
    }

    private JsonObject friendHall(User u, String api) {
        JsonArray list = new JsonArray();
        List<User> own = new ArrayList<>();
        for (Long id : u.friends) own.add(find(x -> x.id == id));
        if (api.equals("api/indirectFriends")) {
            List<User> indirect = new ArrayList<>();
            for (User f : own) for (Long id : f.friends) indirect.add(find(x -> x.id == id));
            own = indirect;
        }
        if (api.equals("api/directFriends") || api.equals("api/indirectFriends") || api.equals("api/getFriendsGiveTodayList")) {
            for (User f : own) {
                list.add(obj("id", f.id, "name", f.nickname, "level", 1, "contribution", contribution(f), "status", 1,
                        "createTime", f.createTime));
            }
        } else {
            for (JsonElement f : cfg.getAsJsonArray("leaders")) list.add(f);
        }
        double cash = dividend(u);
        int status = LocalDate.now().equals(u.dividendDay) ? 1 : 0;
        int indirect = 0;
        for (User f : own) indirect += f.friends.size();
        return obj("contribution_today", contributions(u), "contribution_yesterday", 0.0, "cash", cash, "directFriendsCount", u.friends.size(),
                "indirectFriendsCount", indirect, "friendCount", u.friends.size(), "titleMsg", cfg.get("dividendPool").getAsString(),
                "rate", "10%", "button", cash > 0 && status == 0 ? "戳我分红" : "邀请好友", "status", status,
                "rules", "好友每赚1元，你得0.1元", "list", list);
    }

    /** The share page: a visitor's device joins as the sharer's friend (once, and not the sharer's own). */
    private MockResponse invite(HttpUrl url) {
        String device = nvl(url.queryParameter("device")), shareId = nvl(url.queryParameter("shareId"));
        User sharer = find(x -> String.valueOf(x.id).equals(shareId));
        if (sharer == null || device.isEmpty()) return new MockResponse().setResponseCode(404);
        if (find(x -> device.equals(x.device)) == null) {
            User friend = newUser();
            friend.device = device;
            sharer.friends.add(friend.id);
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html>邀请成功</html>");
    }

    /** A banner's icon, named in myHotActivity: its one shape (circle, triangle, else square) in its colour, a 96 px PNG. */
    private MockResponse image(String api) throws IOException {
        for (JsonElement e : cfg.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!api.equals("img/banner-" + str(b, "sid") + ".png")) continue;
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Integer.parseInt(str(b, "color"), 16)));
            if (str(b, "shape").equals("circle")) g.fillOval(8, 8, 80, 80);
            else if (str(b, "shape").equals("triangle")) g.fillPolygon(new int[] {48, 88, 8}, new int[] {8, 88, 88}, 3);
            else g.fillRect(8, 8, 80, 80);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
        }
        return new MockResponse().setResponseCode(404);
    }

    /** What a friend gives: 10% of all the coins it earned, in yuan. */
    private static double contribution(User friend) {
        return friend.sumCoin / 10000.0 * 0.1;
    }

    private double contributions(User u) {
        double sum = 0;
        for (Long id : u.friends) sum += contribution(find(x -> x.id == id));
        return sum;
    }

    /** The day's pool is split by each user's share of all friends' contributions, rounded down to the fen. */
    private double dividend(User u) {
        double all = 0;
        for (User x : users) all += contributions(x);
        if (all <= 0) return 0;
        return Math.floor(cfg.get("dividendPool").getAsDouble() * contributions(u) / all * 100) / 100;
    }

    // --- protocol

    private static MockResponse ok(boolean enc, JsonElement data) {
        return reply(enc, 200, "success", data);
    }

    private static MockResponse reply(boolean enc, int status, String message, JsonElement data) {
        JsonObject body = obj("status", status, "message", message);
        // no "data" key at all when there is none: a JSON null fails Gson for JsonObject-typed replies
        if (data != null) {
            body.add("data", enc ? new com.google.gson.JsonPrimitive(encrypt(data.toString())) : data);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // --- json

    private static final Gson GSON = new Gson();

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static boolean contains(JsonArray a, double v) {
        for (JsonElement e : a) {
            if (e.getAsDouble() == v) return true;
        }
        return false;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }
}
