/*
 * requestGet and both upload overloads end in send, which adds the access-key header when one is
 * set and enqueues the call on one shared client. Every outcome, including a bad URL, reaches the
 * callback through the main-thread Handler, never on the network thread. replyType picks the parse
 * type by reflection over the callback's class. Uploads post onStart before the call is enqueued
 * and onProgress after each chunk is written.
 */
package com.draralio.sdk.common.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.ui.YLUIInit;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * GETs of the video SDK on okhttp. The reply is parsed into the callback's type argument (or, for a
 * raw callback, the reply entity of its Path) and
 * delivered on the main thread: onSuccess for code 0 (or 200), else onError(http status, code, msg).
 * Uploads send a local file or a content Uri to the server-given address with progress.
 */
public class YLCommonRequest {

    public static final YLCommonRequest request = new YLCommonRequest();

    private static final String TAG = "YL_COMMON_REQUEST";

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public void requestGet(String url, Map<String, String> params, final YLICallBack callBack) {
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            // A URL okhttp cannot parse is reported as status 0 and code "0", and no call is made.
            deliverError(callBack, 0, "0", "bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter encodes each key and value, so callers pass them unencoded.
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Type type = replyType(callBack);
        // A callback with no usable type argument yields BaseEntity, which is swapped for the type
        // Path.replyOf gives for this URL, so the body parses into that type.
        send(new Request.Builder().url(builder.build()), type == BaseEntity.class ? Path.replyOf(url) : type, callBack);
    }

    public void upload(String url, Map<String, String> headers, String path, String contentType, String method, OnMultiCallBack callBack) {
        upload(url, headers, new FileBody(contentType, path, null, callBack), method, callBack);
    }

    public void upload(String url, Map<String, String> headers, Uri uri, String contentType, String method, OnMultiCallBack callBack) {
        upload(url, headers, new FileBody(contentType, null, uri, callBack), method, callBack);
    }

    private void upload(String url, Map<String, String> headers, FileBody body, String method, final OnMultiCallBack callBack) {
        // Checked first because Request.Builder.url throws on a URL it cannot parse.
        if (HttpUrl.parse(url) == null) {
            deliverError(callBack, 0, "0", "bad url: " + url);
            return;
        }
        // Uppercased with a fixed locale, so "put" becomes "PUT" whatever the device locale.
        Request.Builder req = new Request.Builder().url(url).method(method.toUpperCase(Locale.US), body);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) req.header(e.getKey(), e.getValue());
        }
        // Posted before the call is enqueued, so on the main thread onStart runs ahead of every
        // progress and result post.
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        send(req, replyType(callBack), callBack);
    }

    private void send(Request.Builder req, final Type type, final YLICallBack callBack) {
        // The key is read on every send, so a key set later applies to later requests; a null key
        // sends no header.
        String key = YLUIInit.getInstance().getAccessKey();
        if (key != null) req.header("access-key", key);
        client.newCall(req.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FSLogcat.e(TAG, "request failed: " + e);
                // valueOf turns a null message into the text "null" instead of throwing.
                deliverError(callBack, 0, "0", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                try {
                    // The body is read before the status check, so a failed reply's text reaches
                    // onError as msg.
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx status is given both as the int and as the string code, for
                        // example 404 and "404".
                        deliverError(callBack, status, String.valueOf(status), body);
                        return;
                    }
                    // An empty body parses to null, which skips the code check and reaches
                    // onSuccess as null.
                    final Object entity = gson.fromJson(body, type);
                    // Only BaseEntity replies have their code checked; a reply of any other type
                    // succeeds on every 2xx.
                    if (entity instanceof BaseEntity) {
                        BaseEntity b = (BaseEntity) entity;
                        // A null code counts as success, as do "0" and "200"; for example, code
                        // "500" under HTTP 200 goes to onError with status 200 and s "500".
                        if (b.getCode() != null && !"0".equals(b.getCode()) && !"200".equals(b.getCode())) {
                            deliverError(callBack, status, b.getCode(), b.getMsg());
                            return;
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(entity);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while reading or parsing becomes a fixed parse-failure
                    // message, sent with the HTTP status and code "0".
                    deliverError(callBack, status, "0", "数据解析异常");
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // returns.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final YLICallBack callBack, final int status, final String code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(status, code, msg);
            }
        });
    }

    /** A file or content Uri streamed in 8 KB chunks, reporting the bytes sent. */
    private class FileBody extends RequestBody {
        private final MediaType type;
        private final String path;
        private final Uri uri;
        private final OnMultiCallBack callBack;

        FileBody(String contentType, String path, Uri uri, OnMultiCallBack callBack) {
            // MediaType.parse returns null for a type it cannot parse, and the body then carries
            // no content type.
            this.type = MediaType.parse(contentType);
            this.path = path;
            this.uri = uri;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            // A Uri has no known length here; -1 makes okhttp send the body chunked, and progress
            // then reports a total of -1.
            return path != null ? new File(path).length() : -1;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            // Each writeTo call opens a new stream, so every write starts from the first byte.
            InputStream in = path != null ? new FileInputStream(path)
                    : BaseApp.get().getContentResolver().openInputStream(uri);
            try {
                byte[] buf = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    sink.write(buf, 0, n);
                    sent += n;
                    // Copied into a final local so each posted Runnable reports the count at its
                    // own chunk; a 20000-byte file reports 8192, 16384, then 20000, assuming full
                    // reads.
                    final long done = sent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProgress(done, total);
                        }
                    });
                }
            } finally {
                // Closed in finally so a failed write does not leave the file or Uri stream open.
                in.close();
            }
        }
    }

    /** The type argument the callback's class gives YLICallBack (through YLCallBack), else BaseEntity. */
    private static Type replyType(Object callBack) {
        // Walks up from the callback's own class, checking each generic superclass and then each
        // generic interface, and returns the first type argument that is a class or a
        // parameterized type; for example, an anonymous class implementing YLICallBack<Foo> yields
        // Foo.
        for (Class<?> c = callBack.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                // A type variable or a wildcard is skipped, and the search goes on up the chain.
                if (arg instanceof Class || arg instanceof ParameterizedType) return arg;
            }
            for (Type itf : c.getGenericInterfaces()) {
                if (itf instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) itf).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) return arg;
                }
            }
        }
        // Raw callbacks end here, and requestGet then falls back to the type Path gives for the
        // URL.
        return BaseEntity.class;
    }
}
