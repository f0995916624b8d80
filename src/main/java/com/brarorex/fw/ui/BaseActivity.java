/*
 * Runs HTTP requests for activities on a shared thread pool and hands each result back through a
 * Handler to a callback the caller supplies. getDataFromServer wraps the callback in a
 * BaseHandler, builds a BaseTask, adds the task to the static record list and submits it to
 * ThreadPool. BaseTask checks connectivity, picks GET, POST, PUT or DELETE by its type code, and
 * posts one Message. That message's what is 0 for a non-empty result, 1 for an empty result or an
 * I/O failure, 2 for a connect timeout and 3 for no network. BaseHandler turns each code into a
 * processData call and, for codes 1 to 3, may also show a toast.
 */
package com.brarorex.fw.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.fw.net.NetUtil;
import com.brarorex.fw.net.RequestVo;
import com.brarorex.fw.net.ThreadPool;
import com.brarorex.wm.overall.util.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

public class BaseActivity extends FragmentActivity {

	private ThreadPool threadPoolManager = ThreadPool
			.getInstance();

	/**
	 * Static and shared by every activity; tasks are added here on each request and removed
	 * when their run finishes.
	 */
	private static List<BaseTask> record = new Vector<BaseTask>();
	
	private BrarorexApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = BrarorexApplication.getInstance();
		// Runs right after super.onCreate and passes this activity to the application's
		// addActivity, so a subclass is only registered if it calls through to this onCreate.
		app.addActivity(this);
	}
	
	/**
	 * 向服务器申请资源 派生类通过调用此方法跟服务器通信，在callback中获得返回来的对象
	 * 
	 * @param httpMethod HTTP Method定义
	 * @param reqVo
	 *            请求相关信息
	 * @param callback
	 *            用于返回结果
	 */
	public void getDataFromServer(int httpMethod, RequestVo reqVo,
			DataCallback callback) {
		// 定义一个Handler接口获得返回值
		BaseHandler handler = new BaseHandler(this, callback);

		// 新建一个任务,并将任务加入到线程池
		BaseTask task = new BaseTask(httpMethod, this, reqVo, handler);
		// The task is added before execution, so it is already in the list when run() removes
		// itself at its end.
		record.add(task);
		threadPoolManager.execute(task);
	}
	
	/**
	 * Works like the other overload but also hands addHeader to the BaseTask. In both overloads
	 * the BaseHandler is built on the calling thread, so that thread needs a Looper, and the
	 * callbacks later run on it.
	 */
	public void getDataFromServer(Boolean addHeader, int httpMethod, RequestVo reqVo,
			DataCallback callback) {
		// 定义一个Handler接口获得返回值
		BaseHandler handler = new BaseHandler(this, callback);

		// 新建一个任务,并将任务加入到线程池
		BaseTask task = new BaseTask(addHeader, httpMethod, this, reqVo, handler);
		record.add(task);
		threadPoolManager.execute(task);
	}

	/**
	 * Runnable that executes on a pool thread; it performs one request, reports the outcome as a
	 * Message to its handler, then removes itself from record.
	 */
	class BaseTask implements Runnable {
		private Context context;
		private RequestVo reqVo;
		private Handler handler;
		/**
		 * Type codes: 0 is GET, 1 is POST, 2 is PUT and 3 is DELETE. Any other value sends no
		 * request, leaves obj null and so reports code 1.
		 */
		private int type = 0;
		private Boolean addHeader = false;

		public BaseTask(int type, Context context, RequestVo reqVo,
				Handler handler) {
			this.context = context;
			this.reqVo = reqVo;
			this.handler = handler;
			this.type = type;
		}
		
		public BaseTask(Boolean addHeader , int type, Context context, RequestVo reqVo,
				Handler handler) {
			this.context = context;
			this.reqVo = reqVo;
			this.handler = handler;
			this.type = type;
			this.addHeader = addHeader;
		}

		@Override
		public void run() {

			Object obj = null;
			// The message is obtained once up front, and each branch below fills in this one
			// message and sends it.
			Message msg = handler.obtainMessage();
			// 检测网络
			if (NetUtil.hasNetwork(context)) {
				try {
					// step1：是否为GET请求方法。是则GET获取数据
					if (type == 0) {
						Header[] headers = NetUtil.setHeader(context);
						obj = NetUtil.get(reqVo, headers);
					}
					// step2：是否为POST请求方法,是则POST获取数据
					else if (type == 1) {
						Header[] headers = NetUtil.setHeader(context);
						obj = NetUtil.post(reqVo, headers);
					}
					// step3：是否为PUT请求方法,是则PUT获取数据
					else if (type == 2) {
						Header[] headers = NetUtil.setHeader(context);
						obj = NetUtil.put(reqVo, headers);
					} else if (type == 3) {
						Header[] headers = NetUtil.setHeader(context);
						obj = NetUtil.delete(reqVo, headers);
					}
					// A null result, or one equal to the empty string, is reported as code 1 just
					// like a failure; anything else goes out as code 0 with the result attached.
					if (obj != null && !obj.equals("")) {
						msg.what = 0;
						msg.obj = obj;
						handler.sendMessage(msg);
					} else {
						msg.what = 1;
						msg.obj = obj;
						handler.sendMessage(msg);
					}
				} catch (IOException e) {
					// Connect timeouts send a timeout message; any other IOException is reported
					// as a failed request.
					if (e instanceof ConnectTimeoutException) {
						msg.what = 2;
						// For a timeout, and for no network below, the request URL is attached as
						// msg.obj, though BaseHandler does not read it for these codes.
						msg.obj = reqVo.requestUrl;
						handler.sendMessage(msg);
					} else {
						msg.what = 1;
						msg.obj = null;
						handler.sendMessage(msg);
					}
				}
			} else {
				msg.what = 3;
				msg.obj = reqVo.requestUrl;
				handler.sendMessage(msg);
			}
			// Reached after each handled outcome above, so finished tasks leave the shared list.
			record.remove(this);
		}
	}

	/**
	 * 回调处理接口。这个接口是需要 传递进来
	 */
	@SuppressWarnings("rawtypes")
	public interface DataCallback<T> {
		/**
		 * @param result
		 *            处理的结果
		 */
		public void processData(T result, boolean isSuccess);
	}

	/**
	 * Runs on the Looper of the thread that created it and turns each BaseTask code into exactly
	 * one processData call.
	 */
	class BaseHandler extends Handler {
		private Context context;
		private DataCallback callback;

		public BaseHandler(Context context, DataCallback callback) {
			this.context = context;
			this.callback = callback;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// BaseTask sends code 0 only with a non-null result, so in that case processData
			// receives the result with isSuccess true.
			if (msg.what == 0) {

				if (msg.obj == null) {
					callback.processData(null, false);
				} else {
					callback.processData(msg.obj, true);
				}
			} else if (msg.what == 1) {
				// 当返回错误时，回调函数传入null。在callback中不处理这个情况，直接不显示数据
				callback.processData(null, false);
				// NetUtil.code is read statically at handling time. The error toast with that code
				// appears only when it differs from 200, so an empty response with code 200 fails
				// without a toast.
				if (NetUtil.code != 200) {
					ToastUtil.show(context, "网络错误:" + NetUtil.code);
				}

			} else if (msg.what == 3) {
				// 当网络不可用时，回调函数传入null。在callback中不处理这个情况，直接不显示数据
				callback.processData(null, false);

				ToastUtil.show(context, "无网络");

			} else if (msg.what == 2) {
				// 当网络超时时，回调函数传入null。在callback中不处理这个情况，直接不显示数据
				callback.processData(null, false);

				ToastUtil.show(context, "超时");

			}
		}
	}

}
