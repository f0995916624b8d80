/*
 * Runs HTTP requests for its subclasses off the UI thread and delivers the outcome back on the UI
 * thread. request() opens a loading dialog, queues a RequestTask on the shared RequestExecutor,
 * and gives it a ResponseHandler. The task posts message code 0 with the parsed result, 2 on an
 * I/O failure, or 3 when there is no network. ResponseHandler then closes the dialogs and calls
 * the Callback, shows the error text, or sends the user to login. The static fields are
 * overwritten in every onCreate, so they refer to the most recently created activity.
 * NetworkErrorHandler separately shows or hides one shared no-network banner.
 */
package com.brarorex.pos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.net.RequestConfig;
import com.brarorex.net.RequestExecutor;
import com.brarorex.pos.http.HttpClientHelper;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.NoNetWorkActivity;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.LoadingDialog2;
import com.brarorex.vo.BaseEntity;
import com.brarorex.widget.CustomDialog;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * Activity基类，完成http网络请求的异步响应，错误响应等。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Protected so subclasses can open it; dismissProgress() closes and clears it.
     */
    protected CustomDialog progressDialog; // 进度圈
    /**
     * Created by request() only when no dialog is open, and cleared on every response, so
     * overlapping requests share one dialog and the first response closes it.
     */
    private LoadingDialog2 loadingDialog;

    private static BrarorexApplication app;
    public static NetworkErrorHandler networkErrorHandler;
    public static BaseActivity activeInstance;
    private static Context context;

    /**
     * Set by RequestTask only after a successful request. ResponseHandler compares it with fixed
     * endpoints to pick special handling.
     */
    private String lastUrl = "";

    /**
     * Shared by all activities. A task is added before execution and removes itself when run()
     * starts, so the list holds only submitted tasks that have not started. Vector is used because
     * the UI thread adds and worker threads remove.
     */
    private static List<RequestTask> pendingTasks = new Vector<RequestTask>();
    private RequestExecutor requestExecutor;

    public BaseActivity() {
        super();
        requestExecutor = RequestExecutor.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activeInstance = this;

        app = (BrarorexApplication) getApplication();
        // Paired with unregisterActivity in onDestroy; the two calls must stay matched.
        app.registerActivity(this);

        // 构造网络错误处理对象
        networkErrorHandler = new NetworkErrorHandler();
        Log.e("CLASS_NAME", getClass().getName());

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

    }

    /**
     * 请求线程向UI线程通信的handler
     */
    class ResponseHandler extends Handler {
        private Context context;
        private BaseActivity.Callback callback;
        private boolean showProgress = true;

        public ResponseHandler(Context context, BaseActivity.Callback callback,
                               boolean showProgress) {
            this.context = context;
            this.callback = callback;
            this.showProgress = showProgress;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (showProgress) {
                dismissProgress();
            }
            // The loading dialog is closed on any message, even when showProgress is false.
            if (BaseActivity.this.loadingDialog != null) {
                BaseActivity.this.loadingDialog.dismiss();
                BaseActivity.this.loadingDialog = null;
            }
            if (msg.what == 0) {
                Log.e("REQUEST_SUCCESS", "REQUEST_SUCCESS");
                // A null result reaches the callback, as (null, false), only when lastUrl is one
                // of these two endpoints. For any other URL the callback is never called.
                if (msg.obj == null) {
                    if (BaseActivity.this.lastUrl.equals("http://www.store.example/api/shooks/userInfo2017")
                            || BaseActivity.this.lastUrl
                            .equals("http://www.store.example/api/shooks/wInfo2017")) {// 判断网络请求是否返回码为200但数据有误
                        callback.onResult(null, false);
                    }

                } else {
                    // Any non-null result must be a BaseEntity or this cast throws. The code below
                    // also reads getError() without a null check.
                    BaseEntity retObj = (BaseEntity) msg.obj;
                    // The result counts as success when the error text is null. For the
                    // updateInSecret endpoint it always counts as success, even when error text is
                    // present.
                    if (BaseActivity.this.lastUrl
                            .equals("http://www.store.example/api/paypassword/updateInSecret")
                            || retObj.getError().getText() == null) {
                        Log.e("msg.obj ！= null", "msg.obj ！= null");
                        callback.onResult(msg.obj, true);
                    } else if (retObj.getError().getText()
                            .equals("用户未登录")) {
                        // 清空数据库中的所有用户
                        new UserDao(context).clearLogin();

                        if (app != null && app.getCurrentActivity() != null) {

                            // 跳到登录页面
                            Intent intent = new Intent(
                                    app.getCurrentActivity(),
                                    LoginActivity.class);
                            // The intent uses the current activity as its context but is started
                            // from this activity.
                            startActivity(intent);
                        }
                        //关闭摇一摇
                        if (ShakeActivity1.instance != null) {
                            ShakeActivity1.instance.finish();
                        }
                    } else {
                        // Any other error text is only shown as a toast, and the callback does not
                        // run.
                        ToastUtil.show(context, retObj
                                .getError().getText());
                    }
                }
            } else if (msg.what == 3) {
                // Unlike code 0, codes 3 and 2 dismiss progressDialog even when showProgress is
                // false.
                dismissProgress();
                String url = (String) msg.obj;
            } else if (msg.what == 2) {
                dismissProgress();
            }
        }

    }

    public interface Callback<T> {
        void onResult(T result, boolean isSuccess);
    }


    /**
     * An operationType of 0 sends a GET; any other value sends a POST. The callback runs on the UI
     * thread.
     */
    public void request(int operationType, boolean showProgress,
                        RequestConfig requestConfig,
                        Callback callback) {

        // isFinishing() stops a dialog from being shown on an activity that is closing.
        if (showProgress && loadingDialog == null && !isFinishing()) {
            loadingDialog = LoadingDialog2.show(this, "", true, false, null);
        }
        ResponseHandler responseHandler = new ResponseHandler(this, callback, showProgress);
        RequestTask requestTask = new RequestTask(operationType, this,
                requestConfig, responseHandler, null);
        // The task is added before execute() so that the remove() at the start of run() always
        // finds it.
        pendingTasks.add(requestTask);
        requestExecutor.execute(requestTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.unregisterActivity(this);
    }

    protected void dismissProgress() {
        // Failures while dismissing are swallowed. The field is cleared only when dismiss()
        // returns normally.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onStop() {// 程序退到后台时调用该方法
        super.onStop();
    }

    /**
     * Carries one request to the worker thread and reports its outcome through the handler.
     */
    class RequestTask implements Runnable {
        private int type;
        private RequestConfig requestConfig;
        private Context context;
        private Handler handler;
        private Header[] headers;

        public RequestTask(int type, Context context,
                           RequestConfig requestConfig, Handler handler,
                           Header[] headers) {
            this.context = context;
            this.requestConfig = requestConfig;
            this.handler = handler;
            this.type = type;
            this.headers = headers;
        }

        @Override
        public void run() {
            pendingTasks.remove(this);
            // obtainMessage() sets this handler as the message target, so sendMessage() queues it
            // on the handler's thread.
            Message msg = handler.obtainMessage();
            boolean hasNetwork = HttpClientHelper.hasNetwork(context);
            if (hasNetwork) {
                try {
                    // request() always passes null, so the auth headers come from the current
                    // activity. They are stored back in the field for this task.
                    if (headers == null || headers.length == 0) {
                        headers = HttpClientHelper.getAuthHeaders(app.getCurrentActivity());
                    }
                    Object result;
                    if (type == 0) {// GET请求
                        result = HttpClientHelper.get(requestConfig,
                                headers);
                    } else {// POST请求
                        result = HttpClientHelper.post(requestConfig,
                                headers);
                    }

                    msg.what = 0;
                    msg.obj = result;
                    handler.sendMessage(msg);
                    // Only this success path updates lastUrl; failures leave the previous value.
                    BaseActivity.this.lastUrl = requestConfig.url;

                } catch (IOException e) {
                    // 连接超时时通知界面
                    if (e instanceof ConnectTimeoutException) {
                        // Both branches post code 2 with the URL, so a timeout and any other I/O
                        // error look the same to the handler.
                        msg.what = 2;
                        msg.obj = requestConfig.url;
                        handler.sendMessage(msg);
                    } else {
                        // 其他网络错误同样通知界面关闭进度
                        msg.what = 2;
                        msg.obj = requestConfig.url;
                        handler.sendMessage(msg);
                    }
                }
            } else {
                // No request is attempted without a network; the URL goes with code 3.
                msg.what = 3;
                msg.obj = requestConfig.url;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Static, so one banner is inflated once and reused across activities.
     */
    public static View networkErrorView;

    // 网络异常处理handler，运行在主线程，是UI线程，所以可以操作UI
    public class NetworkErrorHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 如果已经存在，则直接让它显示
                    if (networkErrorView != null) {
                        networkErrorView.setVisibility(View.VISIBLE);
                        break;
                    }
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    networkErrorView = inflater.inflate(
                            R.layout.new_dialog_network_exception, null);
                    networkErrorView.findViewById(R.id.netBut)
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    // Tapping the button hides the banner and opens the no-network
                                    // screen from the current activity.
                                    Intent intent = new Intent(app.getCurrentActivity(), NoNetWorkActivity.class);

                                    networkErrorView.setVisibility(View.GONE);
                                    startActivity(intent);

                                }
                            });
                    // The banner spans the full width and takes only the height of its content.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (app != null) {
                        // The view is added to whichever activity is current when the banner is
                        // first inflated.
                        app.getCurrentActivity().addContentView(networkErrorView,
                                layoutParams);
                    }
                    networkErrorView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (networkErrorView != null) {
                        networkErrorView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}
