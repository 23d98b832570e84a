/*
 * Wraps each request that has a body in a signed envelope and unwraps encrypted response data. One
 * token, one timestamp and one channel name are read per call and shared by the envelope and the
 * headers, so the sign, check and header values agree. Request bodies and the response data field
 * are AES-encrypted with the constructor's key, except for URLs containing common/.
 */
package com.seltalia.money.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lib.base.utils.ChannelUtil;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.manager.StatsManager;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.mvp.model.AppRequest;
import com.seltalia.money.utils.LogUtil2;
import com.seltalia.money.utils.crypto.AesUtil;
import com.seltalia.money.utils.crypto.Base64Util;
import com.seltalia.money.utils.crypto.Md5Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AuthInterceptor implements Interceptor {
    private String aesKey = "";

    public AuthInterceptor(String key) {
        aesKey = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String tokenId = UserManager.getInstance().getTokenId();
        long timestamp = System.currentTimeMillis();
        String channelName = getChannelName();
        Request request = chain.request();
        request = encryptRequest(request, tokenId, timestamp, channelName);
        request = addRequestHeaders(request, tokenId, timestamp, channelName);
        return decryptResponse(chain.proceed(request));
    }

    private Request addRequestHeaders(Request request, String tokenId, long timestamp, String channel) throws UnsupportedEncodingException {
        // addHeader appends, so any header of the same name already on the request is kept
        // alongside these. new-session is the MD5 of the timestamp's decimal text, and
        // last-session is that text Base64-encoded from UTF-8.
        return request.newBuilder()
                .addHeader("version", "1.0.0")
                .addHeader("token", tokenId)
                .addHeader("channel", channel)
                .addHeader("new-session", Md5Util.md5(String.valueOf(timestamp)))
                .addHeader("last-session", Base64Util.encode(String.valueOf(timestamp).getBytes("UTF-8")))
                .build();
    }

    //获取渠道名
    private String getChannelName() {
        // The manifest channel name, with a second channel id appended after an underscore when
        // one is found. Any failure of that lookup is printed, and the base name is returned
        // alone.
        String na = ChannelUtil.getMetaData(WenshuApplication.getInstance(), "CHANNEL_NAME");
        try {
            String channelName = com.bytedance.hume.readapk.HumeSDK.getChannel(WenshuApplication.getInstance());
            if (!TextUtils.isEmpty(channelName)) na = na + "_" + channelName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return na;
    }

    private Response decryptResponse(Response response) throws IOException {
        if (!response.isSuccessful() || !isEncryptable(response.request())) {
            return response;
        }
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffers the whole body. Later reads use clones, so the buffer still holds the raw text
        // for the error log.
        source.request(Long.MAX_VALUE);
        Buffer bodyBuffer = source.buffer();
        Charset charset = Charset.defaultCharset();
        MediaType contentType = responseBody.contentType();
        if (contentType != null)
            charset = contentType.charset(charset);
        String bodyString = bodyBuffer.clone().readString(charset);
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            // Only a non-null data field is decrypted. It is parsed back into a JSON value, so an
            // object or array is nested as such rather than as a quoted string.
            if (!jsonObject.isNull("data")) {
                String decrypted = AesUtil.decrypt(jsonObject.get("data").toString(), aesKey);
                jsonObject.put("data", new JSONTokener(decrypted).nextValue());
                bodyString = jsonObject.toString();
            }
        } catch (Exception e) {
            LogUtil2.logTagged("OkHttpInterceptor", "json解密失败。url：" + response.request().url().toString() + "\n\n  响应报文：" + bodyBuffer.clone().readString(charset));
            StatsManager.getInstance().setProperty(response.request().url().toString(), bodyBuffer.clone().readString(charset));
            e.printStackTrace();
        }
        ResponseBody wrappedBody = ResponseBody.create(contentType, bodyString);
        return response.newBuilder().body(wrappedBody).build();
    }


    private Request encryptRequest(Request request, String tokenId, long timestamp, String channel) throws IOException {
        RequestBody originBody = request.body();
        // A request with no body, as on a GET, gets no envelope and no sign.
        if (originBody == null) {
            return request;
        }
        String bodyString;
        Buffer requestBuffer = new Buffer();
        originBody.writeTo(requestBuffer);
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = originBody.contentType();
        if (contentType != null)
            charset = contentType.charset(charset);
        bodyString = requestBuffer.readString(charset);
        // the check sign is computed over the plain body, the data field carries the encrypted one
        String data = bodyString;
        if (isEncryptable(request) && !TextUtils.isEmpty(bodyString)) {
            data = AesUtil.encrypt(bodyString, aesKey);
        }

        // Example: token t, channel c and timestamp 5 give a signOrigin of t:android_c:5; sign is
        // the MD5 of that, and check is the MD5 of t:android_c:5:<plain body>.
        channel = "android_" + channel;
        String signOrigin = tokenId + ":" + channel + ":" + timestamp;
        String sign = Md5Util.md5(signOrigin);
        String checkSign = Md5Util.md5(signOrigin + ":" + bodyString);
        AppRequest appRequest = new AppRequest();
        appRequest.setChannel(channel);
        appRequest.setSign(sign);
        appRequest.setCheck(checkSign);
        appRequest.setData(data);
        RequestBody wrappedBody = RequestBody.create(contentType, new Gson().toJson(appRequest));

        // The envelope always goes out with post() and keeps the original content type for the
        // JSON text.
        return request.newBuilder().post(wrappedBody).build();
    }

    private boolean isEncryptable(Request request) {
        String url = request.url().toString();
        // An empty URL counts as encryptable; any URL containing common/ does not, and its
        // response is also returned untouched.
        return TextUtils.isEmpty(url) || !url.contains("common/");
    }
}
