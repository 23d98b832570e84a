/*
 * Sends one blocking POST over HttpURLConnection and packs the outcome into an HttpResponse. post
 * sets timeouts, the content type and any extra headers, then connects. It writes a UTF-8 body
 * only when the body is non-empty, then reads the status and streams. Any exception disconnects
 * and returns a response that carries only that exception, with statusCode left at 0.
 */
package com.xr.sharesdk.net;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class HttpClient {

    private static final String BOUNDARY = UUID.randomUUID().toString();

    private HttpResponse handleError(HttpURLConnection conn, Exception e){
        if(conn != null){
            conn.disconnect();
        }
        e.printStackTrace();
        HttpResponse errResponse = new HttpResponse();
        errResponse.exception = e;
        return errResponse;
    }


    private HttpURLConnection openConnection2(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Waits 10 s to connect and 15 s for each read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(method);
        return connection;
    }

    private HttpResponse readResponse(HttpURLConnection connection) throws IOException{
        HttpResponse response = new HttpResponse();
        // Reading the code sends the request if it has not gone out yet.
        response.statusCode = connection.getResponseCode();
        connection.getContentLength();
        // HttpURLConnection throws here for status codes of 400 and up, so such responses go to
        // handleError with status 0, and getErrorStream on the next line is never reached.
        response.inputStream = connection.getInputStream();
        response.errorStream = connection.getErrorStream();
        return response;
    }


    private void applyHeaders(HttpURLConnection conn, Map<String, String> headers){
        if(headers != null){
            Set<String> keys = headers.keySet();
            for(String k : keys){
                String v = headers.get(k);
                conn.setRequestProperty(k, v);
            }
        }
    }

    HttpResponse post(String url, String body, String contentType, Map<String, String> headers) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection2(url, "POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            if (!TextUtils.isEmpty(contentType)) {
                conn.setRequestProperty("Content-Type", contentType);
            }

            // Applied after Content-Type, so a Content-Type entry in the map overwrites the value
            // set above.
            if(headers != null){
                applyHeaders(conn, headers);
            }
            conn.connect();
            // The body must be written and closed before readResponse asks for the status; with an
            // empty body no output stream is opened.
            if (!TextUtils.isEmpty(body)) {
                BufferedWriter dos = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                dos.write(body);
                dos.close();
            }
            // Streams are left open here; HttpCallback reads and closes them.
            HttpResponse response = readResponse(conn);
            return response;
        } catch (Exception e) {
            return handleError(conn, e);
        }
    }
}
