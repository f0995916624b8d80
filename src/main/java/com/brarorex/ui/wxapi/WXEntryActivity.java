/*
 * Receives WeChat SDK callbacks. The intent that starts or restarts the activity is passed to
 * IWXAPI.handleIntent, which calls back onReq or onResp. onResp copies the code from a successful
 * login response tagged "wechat_login" into a static field on the application, then closes the
 * activity. The handler holds the activity only weakly, and it takes no action on message 0.
 */
package com.brarorex.ui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brarorex.application.BrarorexApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static String TAG = "MicroMsg.WXEntryActivity";

	private IWXAPI wxApi;
	private WeakHandler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		handler = new WeakHandler(this);
		try {
			// 当Intent被携带过来的时候，解析出消息内容，等待微信回调
			Intent intent = getIntent();
			// A failure while parsing the launch intent is printed and otherwise ignored; the
			// activity stays open with no callback.
			wxApi.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one rather than the
		// launch intent.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		baseReq.getType();
	}

	/**
	 * Static, with only a weak reference to the activity, so pending messages don't keep a
	 * finished activity in memory.
	 */
	private static class WeakHandler extends Handler {
		private final WeakReference<WXEntryActivity> activityRef;

		public WeakHandler(WXEntryActivity activity) {
			super();
			activityRef = new WeakReference<WXEntryActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				break;
			}
		}
	}

	@Override
	public void onResp(BaseResp resp) {

		// Type 1 is the login response, which the cast relies on; only responses with errCode 0
		// are read.
		if (resp.errCode == 0 && resp.getType() == 1) {
			// 登录认证返回的登录码
			SendAuth.Resp s_resp = (SendAuth.Resp) resp;
			String tag = s_resp.state;
			// The state must equal the value sent with the login request; responses with any other
			// state leave the stored code unchanged.
			if (tag.equals("wechat_login")) {
				BrarorexApplication.wxAuthCode = s_resp.code;
			}
		}
		switch (resp.getType()) {
		case 26:
			WXOpenBusinessView.Resp resp_card = (com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView.Resp) resp;

			break;
		case 1:// 登录认证返回的登录码
			SendAuth.Resp s_resp = (SendAuth.Resp) resp;
			break;
		}
		// Runs for every response type and outcome, so the activity closes once a single response
		// has been handled.
		finish();
	}

}
