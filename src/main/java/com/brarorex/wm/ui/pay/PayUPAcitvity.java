/*
 * Same flow as the Alipay screen but for the "upop" channel. It fetches a value for the order from
 * the server and passes it to UPPay.uppay as tn. When a result comes back to this activity, the
 * incoming intent is forwarded unchanged to the caller. As on the Alipay screen, the back key
 * stays disabled until the server reply arrives.
 */
package com.brarorex.wm.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.brarorex.wm.model.parse.order.AliPayKeyParse;
import com.brarorex.wm.model.vo.order.AliPayKey;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.pay.UPPay;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.WaitingDialog;

import java.util.HashMap;

public class PayUPAcitvity extends BaseActivity {
	public static int success_flag = 0;

	private String userId = "";
	private String orderId;
	/**
	 * Set in onCreate and cleared in the request callback; while it is set, onKeyDown ignores
	 * back.
	 */
	private boolean lock;
	private Intent intent;
	private WaitingDialog wd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		lock = true;
		userId = MySharedPreferences.getString(getApplicationContext(),
				MySharedPreferences.userId, "");
		intent = getIntent();
		orderId = intent.getStringExtra("orderId");

		wd = new WaitingDialog(PayUPAcitvity.this);
		wd.show();
		getNetData();

	}

	private void getNetData() {
		RequestVo reqVo = new RequestVo();
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("userid", userId);
		hm.put("orderid", orderId);
		// Selects this channel on the server; the request is otherwise identical to the Alipay
		// one.
		hm.put("paycode", "upop");
		reqVo.reqMap = hm;
		reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.getPaycode;
		// The same parser and AliPayKey type serve this channel; the key field holds the tn value.
		reqVo.parserJson = new AliPayKeyParse();

		getDataFromServer(1, reqVo, new DataCallback<AliPayKey>() {

			@Override
			public void processData(AliPayKey upPayKey, boolean isSuccess) {
				lock = false;
				wd.dismiss();
				if (!isSuccess) {
					// A failed request closes the screen without a result, so the caller sees it
					// as canceled.
					finish();
				} else {
					if (upPayKey.getResult().equals("1")) {

						String tn = upPayKey.getKey();
						// This activity is passed as the context, so any result delivered to it
						// arrives in onActivityResult.
						UPPay.uppay(PayUPAcitvity.this, tn);

					} else {
						ToastUtil.show(getApplicationContext(),
								upPayKey.getMsg());
						finish();
					}
				}
			}
		});

	}

	/**
	 * Whatever request code and result code arrive, the incoming intent is returned as RESULT_OK
	 * and the screen closes, so the caller must read the outcome from the intent's extras.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled only once lock is cleared; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && !lock) {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	

}
