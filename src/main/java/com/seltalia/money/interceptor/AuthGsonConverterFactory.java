/*
 * Retrofit converter factory that turns request bodies into UTF-8 JSON with Gson and parses
 * response bodies with Gson. After parsing, it checks any BaseResponse for status 401; on that
 * status it clears the stored user and starts WxLoginActivity from the current top activity. One
 * Gson instance is shared by every converter the factory creates. The request path writes into an
 * in-memory buffer. The response path always closes its reader, even when parsing throws.
 */
package com.seltalia.money.interceptor;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.mvp.model.BaseResponse;
import com.seltalia.money.ui.activitys.WxLoginActivity;
import com.seltalia.money.utils.AppInitializer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Differs from GsonConverterFactory only in the 401 check its response converter runs after
 * parsing.
 */
public class AuthGsonConverterFactory extends Converter.Factory {
    /**
     * Shared by every converter this factory returns; the constructor guarantees it is never null.
     */
    private final Gson gson;

    /**
     * Uses a Gson with default settings, so there are no custom type adapters or naming policies.
     */
    public static AuthGsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static AuthGsonConverterFactory create(Gson gson) {
        return new AuthGsonConverterFactory(gson);
    }

    private AuthGsonConverterFactory(Gson gson) {
        // Rejecting null here makes a bad setup fail when Retrofit is built rather than on the
        // first request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Annotations are ignored, so every @Body in a service using this factory is JSON-encoded
        // against its declared type.
        return new AuthRequestBodyConverter<>(gson, type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Always returns a converter, so Retrofit never consults any converter factory added after
        // this one for response bodies.
        return new AuthResponseBodyConverter<>(gson, type);
    }

    /**
     * Serializes one value per call into a fresh Buffer; the converter keeps no state between
     * requests.
     */
    final class AuthRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Content type attached to every body; it declares UTF-8 to match the writer's charset
         * below.
         */
        private final MediaType MEDIA_TYPE = MediaType
                .parse("application/json; charset=UTF-8");
        private final Charset UTF_8 = StandardCharsets.UTF_8;

        private final Gson gson;
        private final Type type;

        AuthRequestBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes characters as UTF-8 into the buffer's output stream, which
            // matches the charset in MEDIA_TYPE.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            //把请求参数转换为规定格式的json字符串
            gson.toJson(value, type, writer);
            // OutputStreamWriter holds characters internally; without this flush the buffer could
            // miss trailing JSON and the body would be truncated or empty.
            writer.flush();
            //创建请求参数的封装
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * Parses the body with Gson and then runs the login-expiry check on the parsed value before
     * handing it to the caller.
     */
    final class AuthResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final Type type;

        AuthResponseBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        /**
         * 检查服务器返回401：登录过期
         *
         * @param value 返回参数
         */
        private void checkUnauthorized(T value) {
            // Only BaseResponse values are checked; other parsed types such as a raw JsonObject
            // pass through untouched.
            if (value instanceof BaseResponse) {
                int status = ((BaseResponse<?>) value).getStatus();
                // For example, status 200 returns with no side effect, while status 401 clears the
                // user and opens the login screen, but the parsed response is still returned.
                if (status == 401) {
                    // Any exception from clearing the user or from the activity lookup or start is
                    // logged and swallowed, so conversion still succeeds.
                    try {
                        //清楚用户信息...
                        UserManager.getInstance().clearUser();

                        //跳转登录页
                        Activity last_activity = AppInitializer.getTopActivity();
                        // With no usable top activity the user is still cleared, but no login
                        // screen is opened.
                        if (last_activity != null && !last_activity.isFinishing()) {
                            last_activity.startActivity(new Intent(last_activity, WxLoginActivity.class));
                        }
                    } catch (Exception e) {
                        // Logs only a fixed message; the exception itself is not included.
                        android.util.Log.e("SUN", "获取最上层activity出错");
                    }
                }
            }
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // OkHttp decodes the stream using the charset from the response content type, or UTF-8
            // if none is given.
            Reader jsonReader = value.charStream();
            try {
                // Parsing happens first, so the status check below sees the fully built object.
                T data = gson.fromJson(jsonReader, type);
                //解析后检查登录状态
                checkUnauthorized(data);
                // The caller receives the response even after a 401 logout, so its own status
                // handling also runs.
                return data;
            } finally {
                // Runs on success and on a parse exception alike; a close failure is only printed,
                // so it never replaces the result or the original exception.
                if (jsonReader != null)
                    try {
                        jsonReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }
}
