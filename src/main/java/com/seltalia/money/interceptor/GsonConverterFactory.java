/*
 * Retrofit converter factory that encodes request bodies as UTF-8 JSON and decodes response bodies
 * with a single shared Gson instance. Each request is serialized into an in-memory okio buffer and
 * sent as application/json. Each response is read as a character stream and parsed against the
 * declared return type, with the reader closed in every case. Unlike AuthGsonConverterFactory, it
 * does nothing beyond parsing.
 */
package com.seltalia.money.interceptor;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactory extends Converter.Factory {
    /**
     * Shared by all converters this factory creates; it is never null because the constructor
     * checks it.
     */
    private final Gson gson;

    /**
     * Builds a Gson with default settings.
     */
    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        // Fails at setup time instead of on the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new converter is bound to the declared parameter type; annotations are not consulted.
        return new GsonRequestBodyConverter<>(gson, type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Always returns a converter, so any converter factory registered after this one is never
        // asked about response bodies.
        return new GsonResponseBodyConverter<>(gson, type);
    }

    final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final MediaType MEDIA_TYPE = MediaType
            .parse("application/json; charset=UTF-8");
        /**
         * Same UTF-8 charset as the one declared in MEDIA_TYPE, so the bytes match the content
         * type.
         */
        private final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final Type type;

        GsonRequestBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // Characters are encoded into the buffer's output stream instead of into a String
            // first.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            //把请求参数转换为规定格式的json字符串
            gson.toJson(value, type, writer);
            // Pushes the writer's internal character buffer into the Buffer; otherwise
            // readByteString could return incomplete JSON.
            writer.flush();
            //创建请求参数的封装
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }

    /**
     * Parses against the stored type only; no status inspection happens here.
     */
    final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final Type type;

        GsonResponseBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // The charset comes from the response content type, falling back to UTF-8.
            Reader jsonReader = value.charStream();
            try {
                // Any Gson parse exception propagates to Retrofit after the finally block has run.
                return gson.fromJson(jsonReader, type);
            } finally {
                // The reader is closed whether parsing succeeded or not; a close error is printed
                // but not rethrown.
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
