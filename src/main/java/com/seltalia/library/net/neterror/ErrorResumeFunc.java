/*
 * Maps any failure into the library's Throwable with a code and a message to show. The static
 * handle serves subscribers, and call lets the mapping sit in a stream as an error-resume
 * function.
 */
package com.seltalia.library.net.neterror;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Observable;
import rx.functions.Func1;

/**
 * Turns whatever a request failed with into the library's Throwable, so subscribers get one type.
 */
public class ErrorResumeFunc<T> implements Func1<java.lang.Throwable, Observable<T>> {
    @Override
    public Observable<T> call(java.lang.Throwable e) {
        // The mapped error is re-emitted, so the stream still ends in onError.
        return Observable.error(handle(e));
    }

    /**
     * An HTTP failure keeps its status as the code, so a 404 gives code 404. Gson and org.json
     * parse errors give PARSE_ERROR, I/O errors give NETWORK_ERROR, and anything else gives
     * UNKNOWN. An error that is already the library type passes through unchanged.
     */
    public static Throwable handle(java.lang.Throwable e) {
        if (e instanceof Throwable) {
            return (Throwable) e;
        }
        if (e instanceof HttpException) {
            return new Throwable("服务器异常(" + ((HttpException) e).code() + ")", ((HttpException) e).code(), e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new Throwable("数据解析错误", Throwable.PARSE_ERROR, e);
        }
        if (e instanceof IOException) {
            return new Throwable("网络连接失败，请检查网络", Throwable.NETWORK_ERROR, e);
        }
        return new Throwable("未知错误", Throwable.UNKNOWN, e);
    }
}
