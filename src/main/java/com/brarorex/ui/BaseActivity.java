/*
 * Base activity that every screen extends to run server requests and to show a shared
 * network-error banner. getDataFromServer and both getDataFromServerNew variants may open a
 * progress dialog, wrap the request in a BaseTask and queue it on a shared thread pool. The task
 * runs the HTTP call off the UI thread and posts a message to a BaseHandler: code 0 for a
 * response, 2 for an IOException, 3 for no network. The handler closes the dialogs and decides per
 * URL whether to show a toast, log the user out, replay the cached index or call the caller's
 * DataCallback. Static fields (context, view, application, record, myHandler) are shared by all
 * instances and point at the latest activity created.
 */
package com.brarorex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.dao.UserDao;
import com.brarorex.net.NetStateReceiver;
import com.brarorex.net.NetUtil;
import com.brarorex.net.RequestVo;
import com.brarorex.net.ThreadPoolManager;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.util.ToastUtils;
import com.brarorex.view.ProgressHUD;
import com.brarorex.vo.BaseEntity;
import com.brarorex.vo.IndexLs;
import com.brarorex.widget.CustomProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity {

    /**
     * Shared pool on which every BaseTask is run.
     */
    private ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();

    /**
     * Overwritten in each onCreate, so it always refers to the newest activity.
     */
    public static BaseActivity baseActivity=null;
    /**
     * Network-error banner shared by all activities; it is inflated once and stays attached to
     * whichever activity was current at that time.
     */
    public static View view;
    private static BrarorexApplication application;
    /**
     * Vector because tasks are added on the UI thread and removed from pool threads; each task
     * removes itself when run starts, so this holds only queued tasks.
     */
    private static List<BaseTask> record = new Vector<BaseTask>();
    /**
     * Replaced in each onCreate; the handler is an inner instance of the newest activity.
     */
    public static MyHandler myHandler = null;

    /**
     * 获取新数据的回调接口
     */
    public interface DataCallback<T> {
        /**
         * paramBoolean is true for a parsed response or the cached index, and false on the failure
         * paths in BaseHandler.
         */
        void processData(T paramObject, boolean paramBoolean);
    }

    /** 基础数据请求处理类 */
    class BaseHandler extends Handler {

        private Context context;
        private DataCallback callback;
        /**
         * When true, handleMessage closes progressDialog; dialog2 is closed either way.
         */
        private boolean isVisibility = true;
        /**
         * Set by BaseTask just before a code-0 message is sent; codes 2 and 3 carry the URL in
         * msg.obj instead and leave this empty.
         */
        private String requestStr = "";

        public BaseHandler(Context context, DataCallback callback,
                           boolean isVisibility) {
            this.context = context;
            this.callback = callback;
            this.isVisibility = isVisibility;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isVisibility) {
                stopProgressDialog();
            }
            // Closing here, before the callback check, means the HUD is dismissed even when no
            // callback was given.
            if(dialog2 !=null){
                dialog2.dismiss();
                dialog2 = null;
            }
            // Without a callback, a message only closes the dialogs.
            if (callback == null) {
                return;
            }

            if (msg.what == 0) {
                Log.e("REQUEST_SUCCESS" ,"REQUEST_SUCCESS");
                // A null result reaches the callback only for the two user-info endpoints; for any
                // other URL it is dropped without a call.
                if (msg.obj == null) {
                    if (requestStr.equals("http://www.shop.example/api/shooks/userInfo2017")) {
                        callback.processData(null, false);
                    } else if (requestStr.equals("http://www.shop.example/api/shooks/wInfo2017")) {
                        callback.processData(null, false);
                    }
                }
                else {
                    BaseEntity baseEntity = (BaseEntity) msg.obj;
                    // The pay-password update endpoint skips the error check, so its entity always
                    // goes to the callback with true.
                    if (!requestStr.equals("http://www.shop.example/api/paypassword/updateInSecret")){
                        // Non-null error text means the server reported an error, and the callback
                        // gets no entity.
                        if (baseEntity.getError().getText() != null){
                            // The not-logged-in text clears the stored login, opens LoginActivity
                            // and finishes the shake screen if it is alive; the callback is not
                            // called.
                            if (baseEntity.getError().getText().equals("用户未登录")) {
                                UserDao userDao = new UserDao(context);
                                userDao.clearLogin();
                                if (application != null&& application.getCurrentActivity() != null) {
                                    Intent intent = new Intent(application.getCurrentActivity(),
                                            LoginActivity.class);
                                    startActivity(intent);
                                }
                                if (ShakeActivity1.instance != null) {
                                    ShakeActivity1.instance.finish();
                                }
                            }else {
                                ToastUtils.show(context,baseEntity.getError().getText());
                                // Only the reserve endpoint is told of the error, with (null,
                                // false); other errors just show the toast.
                                if (requestStr.equals("http://mask.shop.example/api/submit/reserve")){
                                    callback.processData(null, false);
                                }
                            }
                        }else {
                            Log.e("msg.obj ！= null" ,"msg.obj ！= null");
                            callback.processData(msg.obj, true);
                        }
                    }else {
                        Log.e("msg.obj ！= null" ,"msg.obj ！= null");
                        callback.processData(msg.obj, true);
                    }
                }
            } else if (msg.what == 3) {
                stopProgressDialog();
                String urlStr = (String) msg.obj;
                if (urlStr.equals("http://www.shop.example/api/index")) {
                    IndexLs index = (IndexLs) readObject("brarorex_index");
                    callback.processData(index, true);
                } else if (urlStr.equals("http://www.shop.example/api/shooks/userInfo2017")) {
                    ToastUtils.show(context, "无可用网络");
                    callback.processData(null, false);
                } else if (urlStr.equals("http://www.shop.example/api/shooks/wInfo2017")) {
                    ToastUtils.show(context, "无可用网络");
                    callback.processData(null, false);
                } else {
                    ToastUtils.show(context, "无可用网络");
                }
            } else if (msg.what == 2) {
                stopProgressDialog();
                String urlStr = (String) msg.obj;
                if (urlStr.equals("http://www.shop.example/api/index")) {
                    IndexLs index = (IndexLs) readObject("brarorex_index");
                    callback.processData(index, true);
                } else if (urlStr.equals("http://www.shop.example/api/shooks/userInfo2017")) {
                    ToastUtils.show(context, "网络超时，请检查网络或稍后再试");
                    callback.processData(null, false);
                } else if (urlStr.equals("http://www.shop.example/api/shooks/wInfo2017")) {
                    ToastUtils.show(context, "网络超时，请检查网络或稍后再试");
                    callback.processData(null, false);
                } else if (urlStr.equals("http://www.shop.example/api/offlinecard/newGetOfflineCards")) {
                    callback.processData(null, false);
                }
            }
        }
    }

    /**
     * Shows the banner on what 0, creating and attaching it on first use, and hides it on what 1;
     * other codes are ignored.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with a null parent so that addContentView supplies the layout
                        // params.
                        view = inflater.inflate(R.layout.new_dialog_network_exception, null);
                        view.findViewById(R.id.netBut).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button hides the banner and opens NoNetWorkActivity from the
                                // current activity.
                                Intent intent = new Intent(application.getCurrentActivity(),
                                        NoNetWorkActivity.class);
                                view.setVisibility(View.GONE);
                                startActivity(intent);
                            }
                        });
                        ViewGroup.LayoutParams paramsActivity = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        // If application is still null, the view is created but never attached to
                        // any activity.
                        if (application != null) {
                            application.getCurrentActivity().addContentView(view, paramsActivity);
                        }
                        view.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * One server request. type 0 sends GET, 1 sends POST and 11 sends a UTF-8 POST; any other type
     * leaves object null and still sends code 0 with a null obj.
     */
    class BaseTask implements Runnable{

        private int type;
        private Context context;
        private RequestVo reqVo;
        private Handler handler;
        private org.apache.http.Header[] headers;

        public BaseTask(int type,Context context, RequestVo reqVo, Handler handler, org.apache.http.Header[] headers) {
            this.context = context;
            this.reqVo = reqVo;
            this.handler = handler;
            this.type = type;
            this.headers = headers;
        }

        @Override
        public void run() {
            // Removed first so that record holds only tasks still waiting in the pool.
            record.remove(this);
            Object object = null;
            // The message comes from the task's handler, so sendMessage delivers it on that
            // handler's thread; a BaseHandler built on the UI thread uses the main looper.
            Message message = handler.obtainMessage();
            if (NetUtil.hasNetwork(this.context)){
                try{
                    // Null or empty headers are replaced by defaults built from the current
                    // activity, so explicitly passed headers win only if non-empty.
                    if (this.headers == null || this.headers.length < 1) {
                        this.headers = NetUtil.setHeader(application.getCurrentActivity());
                    }
                    if (this.type == 0)
                        object = NetUtil.get(this.reqVo, this.headers);
                    else if (this.type == 1)
                        object = NetUtil.post(this.reqVo, this.headers);
                    else if (this.type == 11)
                        object = NetUtil.postUTF8(this.reqVo, this.headers);
                    message.what = 0;
                    message.obj = object;
                    // requestStr must be set before sendMessage so that handleMessage sees the URL
                    // for code 0.
                    if (this.handler instanceof BaseHandler) {
                        ((BaseHandler) this.handler).requestStr = this.reqVo.requestUrl;
                    }
                    this.handler.sendMessage(message);
                    // The index response is saved after dispatch, on this worker thread; the cast
                    // means that endpoint's parser must yield an IndexLs.
                    if ((this.reqVo.requestUrl.equals("http://www.shop.example/api/index")) &&
                            (object != null)) {
                        IndexLs index =  (IndexLs) object;
                        saveObject(index, "brarorex_index");
                    }
                }
                catch (IOException e)
                {

                    // Any IOException is reported as code 2 with the URL as obj; other exception
                    // types are not caught here.
                    if (this.reqVo.requestUrl.equals("http://www.shop.example/api/offlinecard/newGetOfflineCards")) {
                        message.what = 2;
                        message.obj = this.reqVo.requestUrl;
                        this.handler.sendMessage(message);
                    }
                    else {
                        message.what = 2;
                        message.obj = this.reqVo.requestUrl;
                        this.handler.sendMessage(message);
                    }
                }
            }
            else {
                // No request is attempted without a network; the handler gets code 3 and the URL.
                message.what = 3;
                message.obj = this.reqVo.requestUrl;
                this.handler.sendMessage(message);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so each new activity replaces the previous one's context.
        context = this;
        baseActivity = BaseActivity.this;
        application = (BrarorexApplication) getApplication();
        // The application tracks this activity until onDestroy removes it.
        application.addActivity(this);
        myHandler = new MyHandler();
        Log.e("CLASS_NAME", getClass().getName());
    }

    public static void addView(int ab) {
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    NetStateReceiver receiver;
    /**
     * Calls onReceive once directly, with a null intent, so the current state is checked at once
     * instead of waiting for the first broadcast.
     */
    private void RegisterNetWorkListener() {
        receiver = new NetStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        receiver.onReceive(this, null);
    }

    /**
     * Inflates and attaches the banner only if no shared banner exists yet; unlike MyHandler it
     * sets no click listener.
     */
    private void InitInterNetView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.new_dialog_network_exception, null);
            ViewGroup.LayoutParams paramsActivity = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            application.getCurrentActivity().addContentView(view, paramsActivity);
        }
    }

    /**
     * HUD used by getDataFromServerNew, separate from progressDialog, which getDataFromServer
     * uses.
     */
    private ProgressHUD dialog2;

    protected CustomProgressDialog progressDialog;

    private static Context context;

    /**
     * Progress is shown through progressDialog; the task is added to record before it is queued,
     * so run can always find it to remove.
     */
    public void getDataFromServer(int type, boolean isVisibility, RequestVo reqVo, DataCallback callback) {
        if (isVisibility) {
            startProgressDialog();
        }

        BaseHandler handler = new BaseHandler(BaseActivity.this, callback, isVisibility);

        BaseTask task = new BaseTask(type,BaseActivity.this, reqVo, handler, null);
        this.record.add(task);
        this.threadPoolManager.addTask(task);

    }

    public void getDataFromServerNew(int type, boolean isVisibility, RequestVo reqVo, DataCallback callback) {
        // At most one HUD at a time, and none once the activity is finishing.
        if (isVisibility && dialog2 == null) {
            if(!this.isFinishing()){
                //如果Activity未被销毁
                dialog2 = ProgressHUD.show(this, "", true, false, null);
            }
        }

        BaseHandler handler = new BaseHandler(BaseActivity.this, callback, isVisibility);

        BaseTask task = new BaseTask(type,BaseActivity.this, reqVo, handler, null) ;
        this.record.add(task);
        this.threadPoolManager.addTask(task);
    }

    /**
     * Same as above but with caller-supplied headers; null or empty headers are still replaced in
     * BaseTask.run.
     */
    public void getDataFromServerNew(int type, boolean isVisibility, RequestVo reqVo, org.apache.http.Header[] headers, DataCallback callback) {
        if (isVisibility && dialog2 == null) {
            if(!this.isFinishing()){
                //如果Activity未被销毁
                dialog2 = ProgressHUD.show(this, "", true, false, null);
            }
        }

        BaseHandler handler = new BaseHandler(BaseActivity.this, callback, isVisibility);

        BaseTask task = new BaseTask(type,BaseActivity.this, reqVo, handler, headers);
        this.record.add(task);
        this.threadPoolManager.addTask(task);

    }

    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
    }

    /**
     * Creates the dialog once and reuses it until stopProgressDialog sets it to null; it can be
     * cancelled, but the cancel listener takes no action in either branch.
     */
    protected void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    if (application.getCurrentActivity() instanceof MainActivity) {

                    } else {
                    }
                }
            });
        }

        // Not shown twice, and not on an activity that is finishing.
        if (!progressDialog.isShowing()&&!isFinishing()) {
            progressDialog.show();
        }
    }

    protected void stopProgressDialog() {

        // Setting the field to null makes the next start build a fresh dialog; if dismiss throws,
        // the exception is swallowed and the field stays set.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            }catch (Exception ex){

            }
        }

    }

    /**
     * Save the Serializable to the given file
     *
     * @param ser
     * @param file
     * @return true when successful
     */
    public boolean saveObject(Serializable ser, String file) {
        // Writes to the app's private storage in MODE_PRIVATE, replacing any existing file; any
        // exception returns false.
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = openFileOutput(file, MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Each close has its own try, so a null or failing stream does not stop the other from
            // being closed.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Read the given file to a Serializable object.
     *
     * @param file
     * @return null if no such file, or read fail.
     */
    public Serializable readObject(String file) {
        // A missing file returns null before any stream is opened.
        if (!isExistDataCache(file)) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = openFileInput(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                File data = getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // Reached for every failure, including a file removed between the existence check and the
        // open.
        return null;
    }

    private boolean isExistDataCache(String file) {
        boolean exist = false;
        // getFileStreamPath resolves to the same private directory that openFileOutput and
        // openFileInput use.
        File data = getFileStreamPath(file);
        if (data.exists())
            exist = true;
        return exist;
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Statistics session tracking, paired with the onPause call below.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
