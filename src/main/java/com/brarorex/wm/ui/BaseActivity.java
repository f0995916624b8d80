/*
 * Base activity that registers each instance with the application object and runs server requests
 * off the UI thread. getDataFromServer wraps a RequestVo in a BaseTask, adds it to a shared list
 * and hands it to the thread pool. The task picks GET or POST, with or without the header-adding
 * NetUtil variant, and reports a Message code to a BaseHandler. The handler runs on the caller's
 * looper and turns that code into one DataCallback.processData call, plus a toast for failures.
 */
package com.brarorex.wm.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.wm.net.NetUtil;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.net.ThreadPoolManager;
import com.brarorex.wm.overall.util.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

public class BaseActivity extends FragmentActivity {

	private ThreadPoolManager threadPoolManager = ThreadPoolManager
			.getInstance();

	private BrarorexApplication app;

    protected  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets the application track open activities; BaseTask later asks it for
		// the current activity to build request headers.
		app = BrarorexApplication.getInstance();
		app.addActivity(this);
	}

	/**
	 * Static and synchronized because tasks from every activity are appended here from the UI
	 * thread; each task removes itself when it starts running.
	 */
	private static List<BaseTask> record = new Vector<BaseTask>();

	@SuppressWarnings("rawtypes")
	public interface DataCallback<T> {
		@SuppressWarnings("unchecked")
		public void processData(T paramObject, boolean paramBoolean);
	}

	/**
	 * Type 0 sends a GET and any other value a POST. The Handler is created here, so this must be
	 * called on a thread with a Looper, normally the UI thread, and the callback then runs on that
	 * same thread.
	 */
	public void getDataFromServer(int type, RequestVo reqVo,
			final DataCallback t) {
		Handler handler = new BaseHandler(BaseActivity.this, t);
		BaseTask task = new BaseTask(type, this, reqVo, handler);
		record.add(task);
		threadPoolManager.addTask(task);

	}

	/**
	 * Same as the three-argument form, except that addHeader true switches the task to
	 * NetUtil.getRequest or postRequest instead of get or post.
	 */
	public void getDataFromServer(Boolean addHeader, int type, RequestVo reqVo,
			final DataCallback t) {
		Handler handler = new BaseHandler(BaseActivity.this, t);
		BaseTask task = new BaseTask(addHeader, type, this, reqVo, handler);
		record.add(task);
		threadPoolManager.addTask(task);

	}

	class BaseTask implements java.lang.Runnable {
		private Context context;
		private Handler handler;
		private RequestVo reqVo;
		private int type;
		/**
		 * Stays false when the shorter constructor is used, which selects NetUtil.get or post.
		 */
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

		/**
		 * Runs on a pool thread; message codes are 0 for a non-empty result, 1 for null or empty
		 * or other I/O error, 2 for connect timeout and 3 for no network.
		 */
		public void run() {
			record.remove(this);
			Message message = handler.obtainMessage();
			if (NetUtil.hasNetwork(context)) {
				Object result;
				try {
					if (type == 0) {
						// Headers come from the application's current activity, not from this
						// task's context, so they follow whichever activity is in front when the
						// task runs.
						Header[] headers = NetUtil.setHeader(app.getCurrentActivity());
						if (addHeader) {
							result = NetUtil.getRequest(reqVo, headers);
						} else {
							result = NetUtil.get(reqVo, headers);
						}
					} else {
						Header[] headers = NetUtil.setHeader(app.getCurrentActivity());
						if (addHeader) {
							result = NetUtil.postRequest(reqVo, headers);
						} else {
							result = NetUtil.post(reqVo, headers);
						}
					}

					// An empty String counts as failure: a request returning "" sends code 1 with
					// obj "", and the callback receives null, false.
					if (result == null || result.equals("")) {
						message.what = 1;
						message.obj = result;
						handler.sendMessage(message);
					} else {
						message.what = 0;
						message.obj = result;
						handler.sendMessage(message);
					}

				} catch (IOException e) {
					if (e instanceof ConnectTimeoutException) {
						message.what = 2;
						message.obj = reqVo.requestUrl;
						handler.sendMessage(message);
					} else {
						// Other I/O errors leave obj unset; whether the handler shows a toast then
						// depends on NetUtil.code.
						message.what = 1;
						handler.sendMessage(message);
					}
				}

			} else {
				message.what = 3;
				message.obj = reqVo.requestUrl;
				handler.sendMessage(message);
			}
		}

	}

	@SuppressWarnings("rawtypes")
	class BaseHandler extends Handler {
		private Context context;
		private DataCallback callback;

		public BaseHandler(Context context, DataCallback t) {
			this.context = context;
			this.callback = t;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each known code calls processData once, and only code 0 with a non-null result
			// passes true; an unknown code calls nothing.
			if (msg.what == 0) {
				if (msg.obj == null) {
					callback.processData(null, false);
				} else {
					callback.processData(msg.obj, true);
				}
			} else if (msg.what == 1) {
				callback.processData(null, false);
				// NetUtil.code is static state left by the last request; a value of 500 shows a
				// network error toast with 500, while 200 shows no toast.
				if (NetUtil.code != 200) {
					ToastUtil.show(context, "网络错误:" + NetUtil.code);
				}
			} else if (msg.what == 3) {
				callback.processData(null, false);
				ToastUtil.show(context, "无网络");
			} else if (msg.what == 2) {
				callback.processData(null, false);
				ToastUtil.show(context, "超时");
			}
		}

	}



}
