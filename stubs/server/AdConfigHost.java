/*
 * Stand-in for the video SDK's ad config (VIDEO_AD_CONFIG on its common host): answers with the slots'
 * config, its data AES-encrypted the way the SDK's AdConfigDecryptTask reads it (with the key and IV
 * the SDK names). It sits before VideoHost on the same host and hands it every other path.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class AdConfigHost implements StandInServer.Host {

    static final String PATH = "/v1/ad/config";
    /** Slots: position, channel id, network code, app id, slot id, style, mark_pos. */
    static final String CONFIG = "{\"feed_play\":1,\"trade_code\":\"tc1\",\"ad_list\":["
            + "{\"position\":\"feed\",\"channel_id\":\"\",\"mark_pos\":\"{\\\"3\\\":\\\"2,5\\\",\\\"x\\\":\\\"1\\\",\\\"8\\\":\\\"4\\\"}\","
            + "\"first_pos\":2,\"interval_num\":4,\"ids\":[{\"alli\":1005,\"appid\":\"gdt-app\",\"mtid\":\"7001\",\"style\":\"2\"}]},"
            + "{\"position\":\"feed_interstitial\",\"channel_id\":\"\",\"first_pos\":5,\"interval_num\":1,\"ids\":[{\"alli\":3005,\"appid\":\"ks-app\",\"mtid\":\"9001\"}]},"
            + "{\"position\":\"feed_vertical\",\"channel_id\":\"\",\"ids\":[{\"alli\":4007,\"appid\":\"bd-app\",\"mtid\":\"7002\",\"style\":\"3\"}]},"
            + "{\"position\":\"splash\",\"channel_id\":\"\",\"ids\":[{\"alli\":3000,\"appid\":\"ks-app\",\"mtid\":\"7003\"}]},"
            + "{\"position\":\"reward_video\",\"channel_id\":\"\",\"ids\":[{\"alli\":3001,\"appid\":\"ks-app\",\"mtid\":\"7004\"}]}]}";

    private final List<StandInServer.Host> hosts;

    public AdConfigHost(List<StandInServer.Host> hosts) {
        this.hosts = hosts;
    }

    @Override
    public boolean serves(String host) {
        return VideoHost.HOST.equals(host);
    }

    @Override
    public MockResponse answer(HttpUrl url, RecordedRequest request) throws Exception {
        if (!PATH.equals(url.encodedPath())) {
            for (StandInServer.Host h : hosts) {
                if (h != this && h.serves(url.host())) return h.answer(url, request);
            }
            return new MockResponse().setResponseCode(404);
        }
        if (!"android".equals(url.queryParameter("os"))) {
            return new MockResponse().setResponseCode(400).setBody("os missing");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", "0");
        reply.addProperty("retmsg", "ok");
        reply.addProperty("data", encrypt(CONFIG));
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(reply.toString());
    }

    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad("YOUR_AES_KEY"), "AES"), new IvParameterSpec(pad("YOUR_AES_IV")));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] pad(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }
}
