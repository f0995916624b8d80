/*
 * Delivers the outcome of an asynchronous OkHttp call to the Android main thread. The network
 * thread calls postResponse or postFailure, and parsing runs on that thread. Only onSuccess or
 * onFailure is posted through the shared main-thread handler.
 */
package com.brarorex.e.http;

import okhttp3.Call;
import okhttp3.Response;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public abstract class HttpCallbacks<T> {

    /**
     * Shared by every callback and by the upload progress wrapper, so UI-facing callbacks run on
     * the main looper.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public void postFailure(final Call call, final Exception e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    public void postResponse(final Call call, Response response) {
        final T t;
        // A RuntimeException from parsing is reported as a failure, and the return keeps onSuccess
        // from also being posted.
        try {
            t = parseResponse(call, response);
        } catch (RuntimeException e) {
            postFailure(call, e);
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(t);
            }
        });
    }

    public void onProgress(float progress, long total) {
    }

    public abstract void onFailure(Call call, Exception e);

    public abstract T parseResponse(Call call, Response response);

    public abstract void onSuccess(T response);

    public static abstract class UploadCallback extends HttpCallbacks {
        @Override
        public Object parseResponse(Call call, Response response) {
            return parseString(call, response);
        }

        /**
         * Reads the whole body as a string and wraps an IOException in a RuntimeException, so
         * postResponse reports it through onFailure.
         */
        public String parseString(Call call, Response response) {
            try {
                return response.body().string();
            } catch (IOException e) {
                throw new RuntimeException("failure", e);
            }
        }
    }
}
