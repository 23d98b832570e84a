/*
 * Turns a finished HTTP exchange into a callback on the main thread. The worker thread calls
 * dispatchSuccess or dispatchFailure. Success runs parseResponse on that worker thread and then
 * posts onSuccess to the main looper. Failure builds a message from the body, the error body or
 * the exception and posts onFailure with the status code. StringCallback supplies a parser that
 * returns the whole body as text.
 */
package com.xr.sharesdk.net;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class HttpCallback<T> {

    /**
     * Bound to the main looper when the class loads and shared by all callbacks, so onSuccess and
     * onFailure always run on the UI thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Adds a newline after each line, so a non-empty result always ends with one. Returns null on
     * any read or decode error, and closes the stream only when reading succeeds.
     */
    private static String readStream(InputStream inputStream){
        try{
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line + "\n");
            }
            inputStream.close();
            return builder.toString();
        }catch (Exception e){
            return null;
        }
    }

    public abstract T parseResponse(HttpResponse response);

    public abstract void onSuccess(T response);

    public abstract void onFailure(int statusCode, String errorResponse);

    void dispatchSuccess(final HttpResponse response){
        final T result = parseResponse(response);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    /**
     * Takes the message from the first non-null source in this order: body stream, error stream,
     * exception message. With none of these, the message stays the empty string.
     */
    void dispatchFailure(final HttpResponse response){
        InputStream in = response.inputStream;
        String rs = "";
        if(in != null){
            rs = readStream(in);
        }else{
            InputStream errIn = response.errorStream;
            if(errIn != null){
                rs = readStream(errIn);
            }else{
                Exception e = response.exception;
                if(e != null){
                    rs = e.getMessage();
                }
            }
        }
        final String message = rs;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(response.statusCode, message);
            }
        });
    }

    public abstract static class StringCallback extends HttpCallback<String>{

        @Override
        public String parseResponse(HttpResponse response) {
            try{
                // readStream returns null instead of throwing, so an unreadable body reaches
                // onSuccess as null.
                return readStream(response.inputStream);
            }catch (Exception e){
                throw new RuntimeException("failure");
            }
        }
    }



}
