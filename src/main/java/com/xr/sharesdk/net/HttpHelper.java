/*
 * Starts an asynchronous POST by building an HttpTask and running its worker thread.
 */
package com.xr.sharesdk.net;

import java.util.Map;

public class HttpHelper {
    public static void post(String url, String body, Map<String, String> headers, HttpCallback callback){
        HttpTask task = new HttpTask(url, body, headers, callback);
        task.start();
    }
}
