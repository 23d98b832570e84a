/*
 * Sends HTTP requests on a new thread each: get and post only pick the method and pass through
 * send, which opens an HttpURLConnection, applies headers and an optional UTF-8 body, reads the
 * status and body, and posts the outcome to a main-looper Handler. Only status 200 reaches
 * onSuccess; every other status and every exception reaches onError.
 */
package com.xr.xrsdk.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HttpURLConnection requests on a worker thread; callbacks come back on the main thread.
 */
public class HttpUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, StringCallback callback) {
        send("GET", url, null, null, callback);
    }

    public static void get(String url, String body, Map<String, String> headers, StringCallback callback) {
        send("GET", url, body, headers, callback);
    }

    public static void post(String url, String body, Map<String, String> headers, StringCallback callback) {
        send("POST", url, body, headers, callback);
    }

    private static void send(final String method, final String url, final String body,
                             final Map<String, String> headers, final StringCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String text;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // A timeout throws, so it surfaces as onError with code 0.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod(method);
                    if (headers != null) {
                        for (Map.Entry<String, String> h : headers.entrySet()) {
                            conn.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                    if (body != null) {
                        // Output must be enabled before getOutputStream is asked for.
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    status = conn.getResponseCode();
                    // From 400 on the body comes from the error stream, which can be null; e.g. a
                    // 404 without body gives onError(404, "").
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    text = in == null ? "" : read(in);
                } catch (Exception e) {
                    // Even a status already read is dropped: a 200 whose body fails to read
                    // reports onError(0, message), and a null message becomes "null".
                    status = 0;
                    text = String.valueOf(e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final int code = status;
                final String result = text;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(code, result);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // Stops once read returns -1 (or 0); the whole buffer is decoded at the end, so a UTF-8
        // character split across 4096-byte chunks stays intact.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
