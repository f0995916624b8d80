/*
 * Runs HTTP requests for activities on a shared thread pool and reports each outcome to a callback
 * on the thread that submitted it. submit wraps the callback in a ResponseHandler, builds a
 * RequestTask, records it in a static list and hands it to the pool. The task picks GET, POST, PUT
 * or DELETE by its type number, then sends one Message whose code says how the request ended. The
 * handler turns that code into one callback call and, for failures, a toast.
 */
package com.brarorex.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.fw.net.HttpClientUtil;
import com.brarorex.fw.net.RequestConfig;
import com.brarorex.fw.net.ThreadPool;
import com.brarorex.wm.util.AlertUtil;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

/** 请求数据基类 */
public class RequestActivity extends Activity {
    /**
     * Singleton pool from getInstance that runs each submitted task off the calling thread.
     */
    private ThreadPool requestManager = ThreadPool.getInstance();
    private BrarorexApplication application;
    /**
     * Static, so one list is shared by all instances of this class and its subclasses. A task is
     * added in submit and removes itself as soon as run starts, so the list holds tasks still
     * waiting in the pool. Vector synchronizes each call, which matters because adds happen on the
     * caller's thread and removes on pool threads.
     */
    private static List<RequestTask> tasks = new Vector<RequestTask>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application-wide object as part of creation.
        application = BrarorexApplication.getInstance();
        application.addActivity(this);
    }

    /**
     * type selects the HTTP method in RequestTask.run: 0 GET, 1 POST, 2 PUT, 3 DELETE. Any other
     * value sends no request and ends as failure code 1. The handler is created here, so it binds
     * to the calling thread's Looper and the callback later runs on this thread.
     */
    public void submit(int type, RequestConfig params, ResultCallback callback) {
        ResponseHandler handler = new ResponseHandler(this, callback);
        RequestTask task = new RequestTask(type, this, params, handler);
        tasks.add(task);
        requestManager.execute(task);
    }

    // TODO:返回值是否可以改进
    public interface ResultCallback<T> {
        /**
         * Receives the parsed response or null. isOk is true only for code 0 with a non-null
         * object. The object is passed unchecked, so its runtime type must match T or the
         * implementation's cast fails.
         */
        void onResult(T result, boolean isOk);
    }

    class RequestTask implements Runnable {
        private Context context;
        private RequestConfig params;
        private Handler handler;
        private int type;
        private Boolean flag = false;

        public RequestTask(int type, Context context, RequestConfig params, Handler handler) {
            this.context = context;
            this.params = params;
            this.handler = handler;
            this.type = type;
        }

        public void run() {
            // Removed first, so the static list tracks only tasks that have not started yet.
            tasks.remove(this);
            Object result = null;
            // Obtained from the handler, so each sendMessage below is delivered to that handler's
            // thread.
            Message msg = handler.obtainMessage();
            // With no network no request is made; code 3 is sent with the URL instead.
            if (HttpClientUtil.hasNetwork(context)) {
                try {
                    Header[] headers;
                    switch (type) {
                        case 0:
                            headers = HttpClientUtil.getHeaders(context);
                            result = HttpClientUtil.getRequest(params, headers);
                            break;
                        case 1:
                            headers = HttpClientUtil.getHeaders(context);
                            result = HttpClientUtil.postRequest(params, headers);
                            break;
                        case 2:
                            headers = HttpClientUtil.getHeaders(context);
                            result = HttpClientUtil.putRequest(params, headers);
                            break;
                        case 3:
                            headers = HttpClientUtil.getHeaders(context);
                            result = HttpClientUtil.deleteRequest(params, headers);
                            break;
                        default:break;
                    }
                    // result有可能为null
                    if (result == null || result.equals("")) {
                        // Code 1 covers a null result or one equal to the empty string. For
                        // example, an out-of-range type leaves result null and lands here.
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } else {
                        // Code 0 carries the parsed object to the handler.
                        msg.what = 0;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    // A ConnectTimeoutException becomes code 2 with the URL; any other IOException
                    // becomes code 1 with no object. Exceptions that are not IOExceptions are not
                    // caught here, so no message is sent for them.
                    if (e instanceof ConnectTimeoutException) {
                        msg.what = 2;
                        msg.obj = params.url;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 1;
                        msg.obj = null;
                        handler.sendMessage(msg);
                    }
                }
            } else {
                msg.what = 3;
                msg.obj = params.url;
                handler.sendMessage(msg);
            }
        }
    }

    class ResponseHandler extends Handler {
        private Context context;
        private ResultCallback callback;

        public ResponseHandler(Context context, ResultCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * Runs on the handler's thread. Codes 0 to 3 each call the callback once; any other code
         * is ignored.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (msg.obj == null) {
                    callback.onResult(null, false);
                }else{
                    callback.onResult(msg.obj, true);
                }
            } else if (msg.what == 1) {
                callback.onResult(null, false);
                // HttpClientUtil.code is read here, after the worker finished. An empty body with
                // code 500 calls back with failure and toasts 网络错误:500, while an empty body with
                // 200 only calls back.
                if (HttpClientUtil.code != 200) {
                    AlertUtil.showReusableToast(context, "网络错误:" + HttpClientUtil.code);
                }

            } else if (msg.what == 3) {
                // The URL carried in msg.obj for codes 2 and 3 is not read; only a failed callback
                // and a toast follow.
                callback.onResult(null, false);
                AlertUtil.showReusableToast(context, "无网络");
            } else if (msg.what == 2) {
                callback.onResult(null, false);
                AlertUtil.showReusableToast(context, "超时");
            }
        }
    }

}
