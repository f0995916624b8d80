/*
 * Base activity that runs network requests and routes their results back to the screen. Each send
 * method builds a RequestTask, which runs on the shared RequestExecutor, checks connectivity,
 * calls ApiClient2 and posts a Message to a ResponseHandler: 0 for a finished request, 2 for an
 * I/O failure, 3 for no network. The handler dismisses any wait or loading dialog and then
 * decides, by URL and error text, whether and how to call the ResultCallback. The home index
 * result is cached to a private file with saveObject and read back with loadObject when the
 * network fails. The static context, instance, application and networkErrorHandler are set in
 * onCreate, and the request path reads application, so onCreate must run before any request is
 * sent.
 */
package com.brarorex.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.storage.UserDao;
import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.net.RequestExecutor;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.util.PermissionCallback;
import com.brarorex.util.PermissionHelper;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.LoadingDialog2;
import com.brarorex.vo.BaseEntity;
import com.brarorex.vo.IndexLs;
import com.brarorex.widget.CustomDialog;
import com.brarorex.widget.UpdateDialog;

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
import org.apache.http.conn.ConnectTimeoutException;

public class BaseFragment extends androidx.fragment.app.FragmentActivity implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback, PermissionCallback {

	/**
	 * Taken from RequestExecutor.getInstance() in the constructor, so every instance hands its
	 * tasks to the same executor.
	 */
	private RequestExecutor requestManager;
	/**
	 * Static and replaced in every onCreate, so it always belongs to the most recently created
	 * activity.
	 */
	public static NetworkErrorHandler networkErrorHandler;
	private static Context context;
	protected CustomDialog waitDialog;

    private static List<RequestTask> pendingTasks = new Vector<RequestTask>();;

 	private static BrarorexApplication application;
    private LoadingDialog2 loadingDialog;
	/**
	 * Static, like view below, so one value is shared by all activities; the banner view is
	 * created once by NetworkErrorHandler and then only shown or hidden.
	 */
	public static BaseFragment instance;
	public static View view;
	/**
	 * Overwritten by every success message and compared against fixed URLs to choose how that
	 * response is handled.
	 */
	private String lastRequestUrl = "";
	private PermissionHelper permissionHelper;
	/**
	 * Passed to PermissionHelper and matched in onPermissionGranted and onPermissionDenied to
	 * recognise the storage request.
	 */
	private final int permissionRequestCode = 101;
	/**
	 * Set from outside this class; a granted storage permission calls startUpdate on it if
	 * present.
	 */
	UpdateDialog updateDialog;

	public BaseFragment() {
		super();
		this.requestManager = RequestExecutor.getInstance();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The statics are assigned before anything else so that tasks and handlers started from
		// this activity can use them.
		context = this;
		instance = this;
		// The cast requires the application class to be BrarorexApplication; registering here
		// pairs with removeActivity in onDestroy.
		application = (BrarorexApplication) getApplication();
		application.addActivity(this);
		networkErrorHandler = new BaseFragment.NetworkErrorHandler();
		Log.e("CLASS_NAME", getClass().getName());
	}


	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	/**
	 * Returns true only when the permission is already held. Otherwise it starts an asynchronous
	 * request and returns false; the answer arrives through onRequestPermissionsResult, which
	 * forwards it to the helper, which calls onPermissionGranted or onPermissionDenied.
	 */
	public boolean checkStoragePermission() {
		if (!PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			permissionHelper = new PermissionHelper(this, this);
			permissionHelper.requestPermission(
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					permissionRequestCode);
			return false;
		}
		return true;
	}

	/**
	 * 发送网络请求接口
	 *
	 * @param type
	 *            请求类型
	 * @param cancelable
	 *            true时显示等待框
	 * @param requestParams
	 *            参数
	 * @param callback
	 *            回调
	 */
    public void sendRequest(int type, boolean cancelable, RequestConfig requestParams, ResultCallback callback) {
        // The same flag reaches ResponseHandler as showProgress, so a dialog shown here is hidden
        // when the response message arrives.
        if (cancelable) {
            showWaitDialog();
        }
        ResponseHandler handler = new ResponseHandler(this, callback, cancelable);
		RequestTask task = new RequestTask(type, this, requestParams, handler, null);
        // Tasks are kept in a static Vector shared by every instance until they start running.
        // Vector is used because worker threads and the UI thread both touch it.
        pendingTasks.add(task);
		requestManager.execute(task);
	}

	/**
	 * 发起网络请求，带loading样式
	 *
	 * @param type
	 *            请求类型
	 * @param cancelable
	 *            true时显示loading
	 * @param requestParams
	 *            参数
	 * @param callback
	 *            回调
	 */
    public void sendRequestWithLoading(int type, boolean cancelable, RequestConfig requestParams,
                                       ResultCallback callback) {
        // Only one loading dialog exists at a time, so overlapping requests share it and the first
        // response to arrive dismisses it.
        if (cancelable && loadingDialog == null) {
            if (!isFinishing()) {
                loadingDialog = LoadingDialog2.show(this, "", true, false, null);
            }
        }
        ResponseHandler handler = new ResponseHandler(this, callback, cancelable);
		RequestTask task = new RequestTask(type, this, requestParams, handler,
				null);
        pendingTasks.add(task);
		requestManager.execute(task);
	}

	/**
	 * 发起网络请求，带loading样式
	 *
	 * @param type
	 *            请求类型
	 * @param cancelable
	 *            true时显示loading
	 * @param requestParams
	 *            请求参数
	 * @param headers
	 *            请求头
	 * @param callback
	 *            请求结果回调
	 */
    public void sendRequestWithHeaders(int type, boolean cancelable, RequestConfig requestParams, Header[] headers,
                                       ResultCallback callback) {
        // Same flow as sendRequestWithLoading, except that the given headers go to the task; null
        // or empty headers are replaced by the common headers when the task runs.
        if (cancelable && loadingDialog == null) {
            if (!isFinishing()) {
                loadingDialog = LoadingDialog2.show(this, "", true, false, null);
            }
        }
        ResponseHandler handler = new ResponseHandler(this, callback, cancelable);
		RequestTask task = new RequestTask(type, this, requestParams, handler,
				headers);
        pendingTasks.add(task);
		requestManager.execute(task);
	}

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that calls a send method, and handleMessage runs on that thread.
	 */
	class ResponseHandler extends Handler {

		private ResultCallback resultCallback;
		private Context context;
		private boolean showProgress = true;

		public ResponseHandler(Context context, ResultCallback resultCallback,
                               boolean showProgress) {
			this.context = context;
			this.resultCallback = resultCallback;
			this.showProgress = showProgress;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (showProgress) {
				hideWaitDialog();
			}
			// Dialogs are cleared before the null-callback check, so a request without a callback
			// still dismisses them.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			if (resultCallback == null) {
				return;
			}
			if (msg.what == 0) {
				lastRequestUrl = msg.getData().getString("url", "");
				Log.e("REQUEST_SUCCESS", "REQUEST_SUCCESS");
				// A null result reaches the callback only for the two user-info URLs; for any
				// other URL nothing is called.
				if (msg.obj == null) {
					if (lastRequestUrl.equals("https://www.shop.example/api/shooks/userInfo2017") || lastRequestUrl.equals("https://www.shop.example/api/shooks/wInfo2017")) {
						resultCallback.onResult(null, false);
					}
				} else { 
					BaseEntity result = (BaseEntity) msg.obj;
					// Treated as success when the error text is null, or always for the
					// pay-password URL; getError() itself must not return null.
					if (lastRequestUrl.equals("http://www.shop.example/api/paypassword/updateInSecret") || result.getError().getText() == null) {
							Log.e("msg.obj ！= null", "msg.obj ！= null");
							resultCallback.onResult(msg.obj, true);
					} else if (result.getError().getText().equals("用户未登录")) {
						UserDao dao = new UserDao(context);
						dao.clearLogin();

						if (application != null && application.getCurrentActivity() != null) {
							Intent i = new Intent(application.getCurrentActivity(), LoginActivity.class);
							startActivity(i);
						}
						if (ShakeActivity1.instance != null) {
							ShakeActivity1.instance.finish();
						}
					} else {
							// Any other error text is shown as a toast, and only the reserve URL
							// also receives a failed callback.
							ToastUtil.show(context, result.getError().getText());
							if (lastRequestUrl.equals("http://reserve.shop.example/api/submit/reserve")){
								resultCallback.onResult(null, false);
							}
					}
				}
			} else if (msg.what == 3) {
				hideWaitDialog();
				String url = (String)msg.obj;
				
 
				// With no network, the home index falls back to the copy cached under
				// "brarorex_index". That copy may be null if nothing was ever saved or the file could
				// not be read.
				if (url.equals("http://www.shop.example/api/index")) {
					IndexLs index = (IndexLs) loadObject("brarorex_index");
					resultCallback.onResult(index, true);
				}else if (url.equals("https://www.shop.example/api/shooks/userInfo2017") || url.equals("https://www.shop.example/api/shooks/wInfo2017")) {
					ToastUtil.show(context, "无可用网络");
					resultCallback.onResult(null, false);

				}else { 
					ToastUtil.show(context, "无可用网络");
				}
 
			} else if (msg.what == 2) {
				hideWaitDialog();
				String url = (String)msg.obj;
					if (url.equals("http://www.shop.example/api/index")) {
							IndexLs index = (IndexLs) loadObject("brarorex_index");
							resultCallback.onResult(index, true);
					}else if (url.equals("https://www.shop.example/api/shooks/userInfo2017") || url.equals("https://www.shop.example/api/shooks/wInfo2017")) {
 						ToastUtil.show(context, "网络超时，请检查网络或稍后再试");
						resultCallback.onResult(null, false);

			 	}else if (url.equals("http://www.shop.example/api/offlinecard/newGetOfflineCards")) {
                    resultCallback.onResult(null, false);
                }
			}
		}
	}

	/**
	 * Runs on the executor's thread and talks to the UI only by sending messages to its handler.
	 */
	class RequestTask implements Runnable {

		private int type;
		private Context context;
		private RequestConfig request;
		private Header[] headers;
		private Handler handler;

		public RequestTask(int type, Context context, RequestConfig request,
			                Handler handler, Header[] headers) {
			this.context = context;
			this.request = request;
			this.handler = handler;
			this.type = type;
			this.headers = headers;
		}

		public void run() {
			// Removes itself first, so pendingTasks holds only tasks that have not started.
			pendingTasks.remove(this);
			// 首先检查网络是否可用
			Message message = handler.obtainMessage();
				if (ApiClient2.hasNetwork(context)) {
					try {
						// 开始进行网络请求, 将请求结果反馈通知
						Object result = null;

						if (headers == null || headers.length < 1) {
							headers = ApiClient2.buildCommonHeaders(application.getCurrentActivity());
						}

						// Type 0 is GET, 1 is POST with fallback and 11 is UTF-8 POST; any other
						// type sends a success message with a null result.
						if (type == 0) {
							result = ApiClient2.executeGet(request, headers);
						} else if (type == 1) {
							result = ApiClient2.executePostWithFallback(request,
									headers);
						} else if (type == 11) {
							result = ApiClient2.executePostUtf8(request, headers);
						}
						message.what = 0;
						message.obj = result;
						// Attached to the message, so the handler compares against this
						// request's URL.
						message.getData().putString("url", request.url);
						handler.sendMessage(message);

						// The index is saved after the message is sent and on this worker thread,
						// and only when a result came back.
						if (request.url.equals("http://www.shop.example/api/index") && result != null) {
							IndexLs index = (IndexLs) result;
							saveObject(index, "brarorex_index");
						}
					} catch (IOException e) {
						/**
						 * 离线卡请求失败时按超时处理，不提示
						 */
						if (request.url.equals("http://www.shop.example/api/offlinecard/newGetOfflineCards")) {
							message.what = 2;
							message.obj = request.url;
							handler.sendMessage(message);
							return;
						}

						/**
						 * 连接超时
						 */
						if (e instanceof ConnectTimeoutException) {
							message.what = 2;
							message.obj = request.url;
							handler.sendMessage(message);
						} else {
							message.what = 2;
							message.obj = request.url;
							handler.sendMessage(message);
						}
					}
				} else {
					// No network: message 3 carries the URL so the handler can choose the cached
					// index or a toast.
					message.what = 3;
					message.obj = request.url;
					handler.sendMessage(message);
			}
		}
	}

	/**
	 * success is false on failure, and result may be null even when success is true, for example
	 * when no index was ever cached.
	 */
	public interface ResultCallback<T> {
		void onResult(T result, boolean success);
	}

	@Override
	public void onPermissionGranted(int requestCode) {
		if (requestCode == permissionRequestCode) {
			Log.e("申请权限","读写-----成功");
			// An update that was waiting for storage access starts once access is granted.
			if(updateDialog != null){
				updateDialog.startUpdate();
			}
		}
	}

 

	@Override
	public void onPermissionDenied(int requestCode) {
		if(requestCode == permissionRequestCode) {
			Log.e("申请权限", "读写-----失败");
			ToastUtil.show(getApplicationContext(), "没有下载权限，请通过其他途径更新版本");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// permissionHelper exists only after checkStoragePermission made a request, so results are
		// not forwarded before that.
		if (permissionHelper != null) {
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.removeActivity(this);
 	}

	/**
	 * Creates the dialog once and reuses it until hideWaitDialog clears it; it is not shown while
	 * already visible or while the activity is finishing.
	 */
	protected void showWaitDialog() {

		if (waitDialog == null) {
			waitDialog = CustomDialog.create(this);
			waitDialog.setCancelable(true);
			waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if(application.getCurrentActivity() instanceof MainActivity){

					}
				}
			});
		}
		if (!waitDialog.isShowing() && !isFinishing()) {
			waitDialog.show();
		}
	}

	/**
	 * Setting the field to null makes the next showWaitDialog create a new dialog; if dismiss
	 * throws, the field keeps its old dialog.
	 */
	protected void hideWaitDialog() {
		if (waitDialog != null) {
			try {
				waitDialog.dismiss();
				waitDialog = null;
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	public static void noOp(int syncThrough) {
	};

	/**
	 * Mode 0 writes a private file and replaces any earlier contents. The method returns true only
	 * after the write and flush succeed. Both closes ignore errors, including null streams left
	 * when opening failed.
	 */
	public boolean saveObject(Serializable ser, String file) {
		boolean result = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = this.openFileOutput(file, 0);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Returns null when the file is missing or cannot be read. An InvalidClassException, as when
	 * the stored class no longer matches, deletes the file, so later calls return null at the
	 * existence check.
	 */
	public Serializable loadObject(String file) {
		if (!fileExists(file)) {
			return null;
		}
		Serializable ser = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = this.openFileInput(file);
			ois = new ObjectInputStream(fis);
			ser = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败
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
		return ser;
	}


	private boolean fileExists(String filename) {
		return getFileStreamPath(filename).exists();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Message 0 shows a no-network banner and message 1 hides it; other codes are ignored.
	 */
	public class NetworkErrorHandler extends Handler {

		public NetworkErrorHandler() {
			super();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				} else {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Inflated only the first time; later 0 messages only make the same static
					// view visible again.
					view = inflater.inflate(R.layout.new_dialog_network_exception,null);
					View button = view.findViewById(R.id.netBut);
					// 联网
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping the button hides the banner and opens NoNetWorkActivity from
							// the current activity.
							Intent noNetworkIntent= new Intent(application.getCurrentActivity(),NoNetWorkActivity.class);
							view.setVisibility(View.GONE);
							startActivity(noNetworkIntent);
						}
					});
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					if (application != null) {
						// The banner is added to whichever activity the application reports as
						// current.
						application.getCurrentActivity().addContentView(view, layoutParams);
					}
					view.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if (view != null) {	
					view.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		}
	}
}
