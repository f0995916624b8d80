package com.brarorex.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarorex.pay.WeChatPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives the WeChat pay result and hands its error code to the waiting pay screen (pay/WeChatPay,
 * selfpay WechatActivity) as the "WechatPayResult" broadcast with int extra "resultCode":
 * 0 paid, -1 error, -2 cancelled.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API object is created once per activity instance, and onNewIntent reuses it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() pointing at the newest delivery when the activity is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored; only pay responses are forwarded.
	 */
	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 支付结果：发给等待结果的支付页面
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent(WeChatPay.RESULT_ACTION);
			// The package restriction limits the broadcast to this app's receivers.
			intent.setPackage(getPackageName());
			intent.putExtra("resultCode", resp.errCode);
			sendBroadcast(intent);
		}
		// Finishes for every response type, so this screen never stays visible.
		finish();
	}
}
