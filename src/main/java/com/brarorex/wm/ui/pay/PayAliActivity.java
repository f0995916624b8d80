/*
 * Fetches a payment string for the order named by the "orderId" extra from the server, hands it to
 * the Alipay SDK's PayTask on a worker thread, and passes the SDK's status back to the caller.
 * onCreate shows a waiting dialog and starts the request. The request callback either calls pay or
 * finishes. The pay thread posts the raw result to mHandler, which runs on the main thread, sets
 * the activity result and closes the screen. The lock flag keeps the back key disabled until the
 * server reply arrives.
 */
package com.brarorex.wm.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.brarorex.wm.model.parse.order.AliPayKeyParse;
import com.brarorex.wm.model.vo.order.AliPayKey;
import com.brarorex.alipay.PayResult;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.WaitingDialog;

import java.util.HashMap;

public class PayAliActivity extends BaseActivity {

	public static int success_flag = 0;

	private String userId = "";
	private String orderId;
	/**
	 * True from onCreate until the server callback runs; while it is true, onKeyDown swallows back
	 * presses so the screen cannot be left mid-request.
	 */
	private boolean lock;
	private Intent intent;
	private WaitingDialog wd;
	
	/**
	 * Message code that mHandler uses to recognise a pay result posted by the pay thread.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread even though its messages
	 * come from the pay thread; that is what allows the toast and finish here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				System.out.println("the resultStatus is " + resultStatus);
				Intent i = new Intent();
				// The raw status is returned under "code" with RESULT_OK whatever the outcome, so
				// the caller must read "code" to tell success from failure.
				i.putExtra("code", payResult.getResultStatus());
				PayAliActivity.this.setResult(RESULT_OK, i);
				// 判断resultStatus 为非“9000”则代表可能支付失败
				if (!"9000".equals(payResult.getResultStatus())) {
					ToastUtil.showShort(getApplicationContext(),
							payResult.codeToMessage(payResult.getResultStatus()));
				}
				// Runs after every SDK result, successful or not.
				finish();

				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		lock = true;
		userId = MySharedPreferences.getString(getApplicationContext(),
				MySharedPreferences.userId, "");
		intent = getIntent();
		orderId = intent.getStringExtra("orderId");		
		
		wd = new WaitingDialog(PayAliActivity.this);
		wd.show();

		// Must run after userId and orderId are read, because getNetData puts both into the
		// request map.
		getNetData();

	}

	private void getNetData() {
		RequestVo reqVo = new RequestVo();
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("userid", userId);
		hm.put("orderid", orderId);
		// The channel name sent to the server; PayUPAcitvity sends the same request with "upop".
		hm.put("paycode", "alipay");
		reqVo.reqMap = hm;
		reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.getPaycode;
		reqVo.parserJson = new AliPayKeyParse();
		
		getDataFromServer(1, reqVo, new DataCallback<AliPayKey>() {

			@Override
			public void processData(AliPayKey aliPayKey, boolean isSuccess) {
				// Cleared, and the dialog dismissed, before branching, so back works again
				// whatever the outcome.
				lock = false;
				wd.dismiss();
				if (!isSuccess) {
					// A failed request closes the screen without setting a result, so the caller
					// gets the default canceled result.
					finish();
				} else {
					// Only result "1" carries a usable key; any other value shows the server's msg
					// and closes.
					if (aliPayKey.getResult().equals("1")) {

						final String payInfo = aliPayKey.getKey();
						pay(payInfo);
					} else {
						ToastUtil
								.show(getApplicationContext(), aliPayKey.getMsg());
						finish();
					}
				}
			}
		});
		
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(final String payInfo) {
		// PayTask.pay returns only when the SDK flow ends, which is why it runs off the main
		// thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayAliActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The raw result string is wrapped in PayResult only later, inside handleMessage.
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用，结果通过mHandler返回
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is passed to the superclass only after the request has returned; every other key,
		// and back while locked, returns false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && !lock) {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onResume() {
		Log.i("速购私厨", "PayAliActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "PayAliActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
