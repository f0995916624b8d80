/*
 * Starts a WeChat payment from the PayResponse passed as "wechatParm" and returns its outcome to
 * the caller. If WeChat is installed, a receiver for PAY_RESULT_ACTION is registered before the
 * request is sent. When that broadcast arrives, its resultCode is set as the "wechatpay" extra
 * with RESULT_OK and the activity finishes. If WeChat is not installed, the activity shows a toast
 * and finishes without setting a result.
 */
package com.brarorex.selfpay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.brarorex.selfpay.model.PayResponse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatActivity extends BaseFragment{

	public static String PAY_RESULT_ACTION = "WechatPayResult";
	
	private PayResultReceiver resultReceiver;
	private PayResponse wechatParams;
	private WechatActivity activity;

	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Kept so the receiver can set the result on this activity.
		activity = this;
		wechatParams = (PayResponse) getIntent().getSerializableExtra("wechatParm");

		startPay(activity, wechatParams);
	}
	
	private void startPay(Context context, PayResponse wechatInfo) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, wechatInfo.getAppid(),
				false);

		if (api.isWXAppInstalled()) {
			// Registered before sending, so a result broadcast arriving quickly is not missed.
			registerResultReceiver();
			sendPayRequest(api, wechatInfo);
		} else {
			ToastUtil.show(context, "请安装微信客户端再进行支付！");
			finish();
		}
	}
	
	private void sendPayRequest(IWXAPI api, PayResponse wechatInfo){
		// appId is registered and copied into the request, along with the other signed fields from
		// PayResponse.
		api.registerApp(wechatInfo.getAppid());
		
		PayReq request = new PayReq();
		request.appId = wechatInfo.getAppid();
		request.partnerId = wechatInfo.getPartnerid();
		request.prepayId = wechatInfo.getPrepayid();

		request.nonceStr = wechatInfo.getNonceStr();
		request.timeStamp = wechatInfo.getTimestamp();
		request.packageValue = wechatInfo.getPackageStr();
		request.sign = wechatInfo.getSign();

		api.sendReq(request);
	}
	
	private void registerResultReceiver(){
		resultReceiver = new PayResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(PAY_RESULT_ACTION);
		// RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
		registerReceiver(resultReceiver, filter,
				Context.RECEIVER_NOT_EXPORTED);
	}
	
	@Override
	protected void onDestroy() {
		// The receiver exists only when WeChat was installed, so the null check covers the
		// toast-and-finish path.
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
		}
		super.onDestroy();
	}
	
	public class PayResultReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(PAY_RESULT_ACTION)){
				Intent result = new Intent();
				// A broadcast without "resultCode" is reported as 1.
				result.putExtra("wechatpay", intent.getIntExtra("resultCode",1));
				activity.setResult(RESULT_OK, result);
				finish();
			}
			
		}
		
	}

}
