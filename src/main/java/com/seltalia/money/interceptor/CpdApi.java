/*
 * Retrofit service for absolute-URL GET and POST calls whose responses are kept as raw JsonObject
 * and delivered as rx Observables. CpdApiHolder lazily builds one shared instance on an OkHttp
 * client with 10-second timeouts and the plain GsonConverterFactory, so these responses skip the
 * 401 logout check.
 */
package com.seltalia.money.interceptor;

import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CpdApi {
    @retrofit2.http.GET
    rx.Observable<JsonObject> getJson(@Url String url);

    /**
     * 使用自定义参数请求
     *
     * @param url url
     * @param requestBody requestBody
     * @return json
     */
    @POST
    rx.Observable<JsonObject> postJson(@Url String url, @retrofit2.http.Body RequestBody requestBody);

    /**
     * Caches a single proxy for the process after the first getInstance call.
     */
    class CpdApiHolder {
        /**
         * Stays null until the first getInstance call builds it.
         */
        private static CpdApi instance;

        /**
         * 创建cpd接口实例
         *
         * @return 接口实现
         */
        private static CpdApi create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            //失败重连
            builder.retryOnConnectionFailure(true);

            // Timeouts for connect, read and write are 10 seconds each, half of those used by
            // MainApi.
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            OkHttpClient httpClient = builder.build();

            Retrofit.Builder builder1 = new Retrofit.Builder();
            builder1.client(httpClient);
            // Retrofit requires the base URL to end with a slash; it matters only when a relative
            // @Url is passed.
            builder1.baseUrl("http://api.cpd-host.example:8111/api/cpd/1/detail/");
            // Uses the plain factory, so 401 responses here do not clear the user or open the
            // login screen.
            builder1.addConverterFactory(GsonConverterFactory.createDefault());
            // Makes methods return rx Observables; the HTTP call runs only once something
            // subscribes.
            RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.create();
            builder1.addCallAdapterFactory(rxAdapter);

            Retrofit retrofit = builder1.build();
            //返回接口的动态代理实现
            return retrofit.create(CpdApi.class);
        }

        /**
         * The first call builds the client and proxy; later calls return the same cached object.
         */
        public static CpdApi getInstance() {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }
    }
}
