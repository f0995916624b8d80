/*
 * Runs an Alipay payment for the order string passed in the "sign" extra and returns the status
 * code to the calling activity. onCreate reads the extra and hands it to startPay, which calls
 * PayTask.pay on a new thread because that call blocks. The raw result comes back to mHandler as a
 * what=1 message. The handler parses it with PayResult, returns the status under "alipaycode" with
 * RESULT_OK, shows a toast, sets the static paymentState and finishes the activity.
 */
package com.brarorex.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.brarorex.ui.OrderDetailActivity;

/**
 * 支付宝支付测试Activity
 */
public class PayDemoActivity extends Activity {

	private String sign = "";
	/**
	 * Shared static flag, readable without an instance: set to 1 after a "9000" result and to 0
	 * after any other parsed result.
	 */
	public static int paymentState; //支付状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		intent=this.getIntent();
		this.sign = intent.getStringExtra("sign");
		// With a missing or empty extra no payment starts, and the activity stays open with no
		// result set.
		if(!TextUtils.isEmpty(sign)){
			startPay(sign);
		}

	}

	public void startPay(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象，调用支付接口，获取支付结果
				PayTask alipay = new PayTask(PayDemoActivity.this);
				// Blocks until the payment flow ends, then returns the raw key={value} string that
				// PayResult parses.
				String result = alipay.pay(payInfo);

				// The result goes to mHandler, which was created with the activity, so setResult,
				// the toast and finish run on that thread rather than on this worker.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 在子线程中调用，结果通过mHandler返回
		new Thread(payRunnable).start();
	}

	private Intent intent;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					PayResult payResult = new PayResult((String) msg.obj);
					// 获取交易状态码，具体状态代码请参看文档
					String resultStatus = payResult.getResultStatus();
					//返回状态码
					Intent intent = new Intent();
					intent.putExtra("alipaycode", resultStatus);
					// Runs before every finish call below, so the caller receives the code for
					// failures as well as for successes.
					setResult(RESULT_OK, intent);
					System.out.println("the resultStatus is " + resultStatus);

					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "9000"代表支付成功,具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(PayDemoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						finish();
						// instance is a static reference to the order screen; it is closed only
						// when it is set.
						if (OrderDetailActivity.instance != null) {
							OrderDetailActivity.instance.finish();
						}
						paymentState = 1;
					} else {
						// 判断resultStatus 为非9000则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(PayDemoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
							paymentState = 0;
						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(PayDemoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
							paymentState = 0;
						}
					}
				}
				default:
					break;
			}
			// Runs for every message: case 1 has no break, so it falls through to default and then
			// reaches this line.
			finish();
		};
	};
}
