/*
 * Runs one POST on a new background thread and hands the result to an HttpCallback. The
 * constructor builds the thread through execute with params set to null, so the body is sent as
 * raw JSON. start launches that thread. On it, HttpClient.post makes the request, and only status
 * 200 goes to dispatchSuccess.
 */
package com.xr.sharesdk.net;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

class HttpTask {

    private Thread thread;

    HttpTask(String url, String body, Map<String, String> headers, HttpCallback callback){
        execute(url, null, body, headers, callback);
    }

    /**
     * Form params take priority over the raw body. An empty body gives null, so HttpClient writes
     * nothing.
     */
    private String buildBody(final Map<String,String> params, final String body){
        if(params != null){
            return encodeParams(params);
        }else if(!TextUtils.isEmpty(body)){
            return body;
        }
        return null;
    }

    /**
     * Only a non-empty raw body gets the JSON type; form params and empty bodies get no
     * Content-Type here.
     */
    private String getContentType(final Map<String,String> params, final String body){
        if(params != null){
            return null;
        }else if(!TextUtils.isEmpty(body)){
            return "application/json;charset=utf-8";
        }
        return null;
    }

    /**
     * Joins the entries in map order, URL-encoding each key and value. For example, {a=1, b=x y}
     * becomes "a=1&b=x+y", because URLEncoder turns a space into "+".
     */
    private String encodeParams(final Map<String,String> params) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            boolean isFirst = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if(isFirst){
                    isFirst = false;
                }else{
                    encodedParams.append("&");
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append("=");
                encodedParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    private void execute(final String url, final Map<String,String> params,
                         final String body, final Map<String, String> headers, final HttpCallback callback){
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new HttpClient();
                HttpResponse response = client.post(url, buildBody(params, body),
                        getContentType(params, body), headers);

                // Any other code, such as 201, 204 or the 0 set after an exception, goes to the
                // failure path.
                if(response.statusCode == 200){
                    callback.dispatchSuccess(response);
                }else{
                    callback.dispatchFailure(response);
                }
            }
        });
    }

    void start(){
        // The constructor always creates the thread; a second start call throws
        // IllegalThreadStateException, per Thread.start.
        if(thread != null){
            thread.start();
        }
    }


}
