package com.brarorex.e.http;

import a.ab;
import a.e;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public abstract class HttpCallbacks<T> {

    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public void postFailure(final e call, final Exception e) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    public void postResponse(final e call, ab response) {
        final T t = parseResponse(call, response);
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(t);
            }
        });
    }

    public void onProgress(float progress, long total) {
    }

    public abstract void onFailure(e call, Exception e);

    public abstract T parseResponse(e call, ab response);

    public abstract void onSuccess(T response);

    public static abstract class UploadCallback extends HttpCallbacks {
        @Override
        public Object parseResponse(e call, ab response) {
            return parseString(call, response);
        }

        public String parseString(e call, ab response) {
            try {
                return response.uG().uN();
            } catch (IOException e) {
                new RuntimeException("failure");
            }
            return "";
        }
    }
}
