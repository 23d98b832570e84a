package com.draralio.sdk.common.net;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.ui.YLUIInit;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs of the video SDK on okhttp. The reply is parsed into the callback's type argument and
 * delivered on the main thread: onSuccess for code 0, else onError(http status, code, msg).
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
            deliverError(callBack, 0, "0", "bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder req = new Request.Builder().url(builder.build());
        String key = YLUIInit.getInstance().getAccessKey();
        if (key != null) req.header("access-key", key);
        final Type type = replyType(callBack);
        client.newCall(req.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FSLogcat.e(TAG, "request failed: " + e);
                deliverError(callBack, 0, "0", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        deliverError(callBack, status, String.valueOf(status), body);
                        return;
                    }
                    final Object entity = gson.fromJson(body, type);
                    if (entity instanceof BaseEntity && ((BaseEntity) entity).getCode() != 0) {
                        BaseEntity b = (BaseEntity) entity;
                        deliverError(callBack, status, String.valueOf(b.getCode()), b.getMsg());
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(entity);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callBack, status, "0", "数据解析异常");
                } finally {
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

    /** The type argument the callback's class gives YLICallBack (through YLCallBack), else BaseEntity. */
    private static Type replyType(Object callBack) {
        for (Class<?> c = callBack.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) return arg;
            }
            for (Type itf : c.getGenericInterfaces()) {
                if (itf instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) itf).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) return arg;
                }
            }
        }
        return BaseEntity.class;
    }
}
