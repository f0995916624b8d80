/*
 * Runs HTTP requests for any component holding a Context and reports each result to a
 * BaseFragment.ResultCallback. submit builds a NetResponseHandler and a NetRequestTask and queues
 * the task on the RequestExecutor singleton. The task does a GET for type 0 and a POST with
 * fallback for every other type, then sends one Message coded by outcome. The handler turns that
 * code into a callback call and, for codes 1 and 3, a toast. Unlike RequestActivity, the task list
 * belongs to each ApiClient instance, and the context comes from the constructor.
 */
package com.brarorex.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brarorex.ui.BaseFragment;
import com.brarorex.wm.util.AlertUtil;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

public class ApiClient {

    /**
     * Used for the network check, the common headers and the toasts, so it must stay usable while
     * requests are pending.
     */
    private Context context;
    private RequestExecutor executor;
    /**
     * Records every task submitted through this client; Vector keeps concurrent adds consistent.
     */
    private List<NetRequestTask> tasks = new Vector<NetRequestTask>();

    public ApiClient(Context context) {
        this.context = context;
        this.executor = RequestExecutor.getInstance();
    }

    /**
     * Type 0 means GET; any other value, including 2 or 3, goes through executePostWithFallback.
     * The handler is created here, so the callback runs on the Looper of the thread that calls
     * submit.
     */
    public void submit(int type, RequestConfig params, BaseFragment.ResultCallback callback) {
        NetResponseHandler handler = new NetResponseHandler(context, callback);
        NetRequestTask task = new NetRequestTask(type, context, params, handler);
        tasks.add(task);
        executor.execute(task);
    }

    public void submit(Boolean isPost, int type, RequestConfig params, BaseFragment.ResultCallback callback) {
        NetResponseHandler handler = new NetResponseHandler(context, callback);
        NetRequestTask task = new NetRequestTask(isPost, type, context, params, handler);
        tasks.add(task);
        executor.execute(task);
    }

    class NetRequestTask implements Runnable {
        private Context context;
        private RequestConfig params;
        private Handler handler;
        private int type;
        private Boolean flag = false;

        public NetRequestTask(int type, Context context, RequestConfig params, Handler handler) {
            this.context = context;
            this.params = params;
            this.handler = handler;
            this.type = type;
        }

        public NetRequestTask(Boolean isPost, int type, Context context, RequestConfig params, Handler handler) {
            this.context = context;
            this.params = params;
            this.handler = handler;
            this.type = type;
            this.flag = isPost;
        }

        public void run() {
            Object result = null;
            Message msg = handler.obtainMessage();
            // Headers are built only after the network check passes.
            if (ApiClient2.hasNetwork(context)) {
                try {
                    // For example, type 0 calls executeGet, while types 1, 2 or 7 all call
                    // executePostWithFallback with the same common headers.
                    if (type == 0) {
                        Header[] headers2 = ApiClient2.buildCommonHeaders(context);
                        result = ApiClient2.executeGet(params, headers2);
                    } else {
                        Header[] headers = ApiClient2.buildCommonHeaders(context);
                        result = ApiClient2.executePostWithFallback(params, headers);
                    }
                    // Message codes: 0 result present, 1 null or empty result or other I/O error, 2 connect timeout,
                    // 3 no network. Codes 2 and 3 carry the URL.
                    if (result == null || result.equals("")) {
                        // A null result or one equal to the empty string is treated as a failure,
                        // giving a failed callback and the unstable-network toast.
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 0;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    // A connect timeout is reported as code 2. Any other I/O error is reported as code 1.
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

    class NetResponseHandler extends Handler {
        private Context context;
        private BaseFragment.ResultCallback callback;

        public NetResponseHandler(Context context, BaseFragment.ResultCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * Runs on the handler's thread. Codes 0 to 3 each call the callback once, passing null
         * with isOk false on failure; any other code is ignored.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (msg.obj == null) {
                    callback.onResult(null, false);
                } else {
                    // msg.obj is passed as a plain Object, so its runtime type must match what the
                    // callback expects.
                    callback.onResult(msg.obj, true);
                }
            } else if (msg.what == 1) {
                callback.onResult(null, false);
                // Code 1 always shows this toast, unlike RequestActivity, which toasts only when
                // HttpClientUtil.code is not 200.
                AlertUtil.showReusableToast(context, "当前网络不稳定");
            } else if (msg.what == 3) {
                callback.onResult(null, false);
                AlertUtil.showReusableToast(context, "无网络");
            } else if (msg.what == 2) {
                // A connect timeout reaches the callback without any toast, and the URL carried in
                // msg.obj is not read.
                callback.onResult(null, false);
            }
        }
    }
}
