/*
 * Runs HTTP requests on a shared thread pool and hands the results back through a Handler.
 * getDataFromServer wraps the callback in a BaseHandler, builds a BaseTask around the RequestVo,
 * records the task and submits it to the ThreadPool singleton. The task checks connectivity, calls
 * NetUtil's get or post, and sends a Message whose what code is 0 for a result, 1 for empty or
 * failed, 2 for a connect timeout or 3 for no network. The handler turns that code into a
 * processData call plus, on failures, a toast. processData receives true only for a non-null
 * result.
 */
package com.brarorex.fw.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brarorex.wm.overall.util.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * @ClassName: NetHelper
 * @Description: 数据处理助手
 * 
 */
public class NetHelper {
    /**
     * Every submitted task is appended here; Vector's methods are synchronized, so calls from
     * several threads can add safely.
     */
    private List<BaseTask> record = new Vector<BaseTask>();
    private Context context;
    private ThreadPool threadPoolManager;

    public NetHelper(Context context) {
        this.context = context;// 初始化
        threadPoolManager = ThreadPool.getInstance();// 扣取线程池单例
    }

    // 提供外部
    public void getDataFromServer(int type, RequestVo requestVo,
                                  DataCallback<?> callback) {
        // BaseHandler uses Handler's no-argument constructor, which binds it to the calling
        // thread's Looper, so call this from a thread that has one, such as the main thread; on a
        // thread without a Looper, construction throws.
        BaseHandler baseHandler = new BaseHandler(context, callback);// 声明消息处理器，通知UI
        BaseTask baseTask = new BaseTask(type, context, requestVo,
                baseHandler);// 创建公共任务类
        record.add(baseTask);
        threadPoolManager.execute(baseTask);// 任务管理器--》线程池--》执行任务
    }

    /**
     * 需要增加header的接口调用
     *
     * @param addHeader
     * @param type
     * @param requestVo
     * @param callback
     */
    public void getDataFromServer(Boolean addHeader, int type,
                                  RequestVo requestVo, DataCallback<?> callback) {
        BaseHandler baseHandler = new BaseHandler(context, callback);// 声明消息处理器，通知UI
        BaseTask baseTask = new BaseTask(addHeader, type, context, requestVo,
                baseHandler);// 创建公共任务类
        record.add(baseTask);
        threadPoolManager.execute(baseTask);// 任务管理器--》线程池--》执行任务
    }

    /**
     * 消息处理器 继承Handler
     *
     */
    class BaseHandler extends Handler {
        private Context context;
        private DataCallback callback;

        public BaseHandler(Context context, DataCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * 通过消息处理器--》回传UI
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 is sent only when the parsed object is neither null nor an empty String, so
            // the null check here is a second guard that keeps true from ever arriving with null.
            if (msg.what == 0) {// 流程正常
                if (msg.obj == null) {// 响应空节点
                    callback.processData(null, false);
                } else {
                    callback.processData(msg.obj, true);
                }
            } else if (msg.what == 1) {// 返回结果为空
                callback.processData(null, false);
                // Code 1 covers both an empty result and a non-timeout IOException; the toast is
                // suppressed only when NetUtil.code equals 200.
                if (NetUtil.code != 200)
                    ToastUtil.show(context, "网络错误:" + NetUtil.code);
            } else if (msg.what == 3) {// 无网络
                // For codes 2 and 3 the request URL in msg.obj is ignored and the callback gets
                // null.
                callback.processData(null, false);
                ToastUtil.show(context, "无网络");
            } else if (msg.what == 2) {// 请求超时
                callback.processData(null, false);
                ToastUtil.show(context, "超时");
            }
        }
    }

    /**
     * 请求任务，实现Runnable，在线程池中执行
     *
     */
    class BaseTask implements Runnable {
        /**
         * 0 sends a GET and every other value sends a POST; NetUtil's put, delete and uploadPic
         * are not reached through this task.
         */
        private int type;// 0为get，其余为post
        private Context context;
        private RequestVo reqVo;
        private Handler handler;
        private Boolean addHeader = false;

        public BaseTask(int type, Context context, RequestVo reqVo,
                        Handler handler) {
            this.context = context;
            this.reqVo = reqVo;
            this.handler = handler;
            this.type = type;
        }

        public BaseTask(Boolean addHeader, int type, Context context,
                        RequestVo reqVo, Handler handler) {
            this.context = context;
            this.reqVo = reqVo;
            this.handler = handler;
            this.type = type;
            this.addHeader = addHeader;
        }

        @Override
        public void run() {
            // obtainMessage reuses a pooled Message already targeted at this handler, so
            // sendMessage delivers it on the handler's Looper thread, not on the pool thread.
            Message msg = handler.obtainMessage();
            // Connectivity is checked through the fully qualified NetUtil of a different package,
            // not the NetUtil in this package.
            if (com.brarorex.net.NetUtil.hasNetwork(context)) {// 网络测试
                try {
                    Object obj = null;
                    if (type == 0) {
                        Header[] headers = NetUtil.setHeader(context);
                        obj = NetUtil.get(reqVo, headers);
                    } else {
                        Header[] headers = NetUtil.setHeader(context);
                        obj = NetUtil.post(reqVo, headers);
                    }
                    // A parser that returns an empty String is treated the same as one that
                    // returns null.
                    if (obj == null || obj.equals("")) {// 驳回信息为空，返回错误回应
                        msg.what = 1;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 0;
                        msg.obj = obj;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    // Only get can raise this: post catches every Exception itself and returns
                    // null, so a POST timeout arrives as code 1 through the empty-result branch,
                    // not as code 2.
                    if (e instanceof ConnectTimeoutException) {// 超时信息
                        msg.what = 2;
                        msg.obj = reqVo.requestUrl;
                        handler.sendMessage(msg);
                    } else {
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            } else {// 无网络
                msg.what = 3;
                msg.obj = reqVo.requestUrl;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 回调借口
     *
     * @param <T>参数
     */
    public interface DataCallback<T> {
        /**
         * Called on the handler's thread; BaseHandler holds a raw DataCallback, so the parsed
         * object is passed without a type check, and a mismatch with T fails only when the
         * implementation uses it.
         */
        public void processData(T t, boolean back);
    }

}
