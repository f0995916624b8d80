/*
 * Runs HTTP requests on a background pool and delivers each outcome to a DataCallback. Each
 * getDataFromServer call wraps the request in a BaseTask and submits it to the pool. The task
 * reports back by sending a Message whose what code BaseHandler turns into a processData call and,
 * for some failures, a toast.
 */
package com.brarorex.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brarorex.ui.BaseActivity;
import com.brarorex.wm.overall.util.ToastUtil;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

public class NetHelper {
	
	private Context context;
	/**
	 * Obtained from ThreadPoolManager.getInstance() in the constructor; every task from this
	 * helper is queued on it.
	 */
	private ThreadPoolManager threadPoolManager;	
	/**
	 * 用来记录任务数
	 */
	private List<BaseTask> record = new Vector<BaseTask>();
	
	public NetHelper(Context context){
		this.context = context;
		threadPoolManager = ThreadPoolManager.getInstance();
	}
	
	/**
	 * A type of 0 sends a GET and any other value sends a POST. Call this on a thread with a
	 * Looper, because BaseHandler's no-argument Handler constructor binds to the calling thread's
	 * looper, and the callback later runs there.
	 */
	public void getDataFromServer(int type,RequestVo requestVo,BaseActivity.DataCallback dataCallback){

		BaseHandler handler = new BaseHandler(context,dataCallback);
		BaseTask task = new BaseTask(type,context,requestVo,handler);
		record.add(task);
		threadPoolManager.addTask(task);
	}
	
	/**
	 * Same as the other overload, except that isContainHeader is also handed to the task, where it
	 * is stored as addHeader.
	 */
	public void getDataFromServer(Boolean isContainHeader,int type,RequestVo requestVo,BaseActivity.DataCallback dataCallback){

		BaseHandler handler = new BaseHandler(context,dataCallback);
		BaseTask task = new BaseTask(isContainHeader,type,context,requestVo,handler);
		record.add(task);
		threadPoolManager.addTask(task);
	}

	
	class BaseTask implements Runnable{
		private Context context;
		private RequestVo reqVo;
		private Handler handler;
		private int type;
		private Boolean addHeader=false;
		public BaseTask(int type,Context context,RequestVo requestVo,Handler handler) {
			super();
			this.context = context;
			this.reqVo = requestVo;
			this.handler = handler;
			this.type = type;
		}

		public BaseTask(Boolean addHeader, int type,Context context,RequestVo requestVo,Handler handler) {
			super();
			this.context = context;
			this.reqVo = requestVo;
			this.handler = handler;
			this.type = type;
			this.addHeader = addHeader;
		}

		@Override
		public void run() {			
			// Codes sent back: 0 means a non-empty result in obj; 1 means an empty result or a
			// non-timeout IOException; 2 means a connect timeout with the URL in obj; 3 means no
			// network with the URL in obj.
			Message msg = handler.obtainMessage();
			Object obj = null;
			if(NetUtil.hasNetwork(context)){
			try {				
				if(type == 0){
					Header[] headers = NetUtil.setHeader(context);
					obj = NetUtil.get(reqVo,headers);
				}else{
					Header[] headers = NetUtil.setHeader(context);
					obj = NetUtil.post(reqVo,headers);
				}
				
				// A null or empty-string response counts as a failure, so a POST that returns ""
				// yields what 1 rather than 0.
				if(obj == null || obj.equals("")){
					msg.what = 1;
					msg.obj = obj;
					handler.sendMessage(msg);
				}else{
					msg.what = 0;
					msg.obj = obj;
					handler.sendMessage(msg);
				}
				
			} catch (IOException e) {
				
				// ConnectTimeoutException is a subclass of IOException, so it is singled out here
				// to give timeouts their own code.
				if(!(e instanceof ConnectTimeoutException)){
					msg.what = 1;
					handler.sendMessage(msg);
				}else{
					msg.what = 2;
					msg.obj = reqVo.requestUrl;
					handler.sendMessage(msg);
				}	
			}
			}else{
				msg.what = 3;
				msg.obj = reqVo.requestUrl;
				handler.sendMessage(msg);
			}
		}
	}
	
	class BaseHandler extends Handler{
		private Context context;
		private BaseActivity.DataCallback callback;
		
		public BaseHandler(Context context,BaseActivity.DataCallback callback) {
			super();
			this.context = context;
			this.callback = callback;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);				
			
			// A success is passed to processData with true, and any failure with null and false.
			if(msg.what == 0){		
				if(msg.obj == null){
					callback.processData(null, false);
				}else{
					callback.processData(msg.obj, true);
				}
			}else if(msg.what == 1){
				callback.processData(null, false);
				ToastUtil.show(context, "当前网络不稳定");
			}else if(msg.what == 3){
				callback.processData(null, false);
				ToastUtil.show(context, "无网络");
				
			}else if(msg.what == 2){
				// A timeout fails the callback without showing a toast, unlike codes 1 and 3.
				callback.processData(null, false);
			}
		}
	}
}
