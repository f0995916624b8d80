/*
 * Shows the help page. It asks the server for a URL, which arrives URL-encoded in the reply's msg
 * field, decodes it and loads it into a WebView. A waiting dialog is shown in init and dismissed
 * when the callback runs, whatever the result.
 */
package com.brarorex.wm.ui.person;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.model.BaseEntity;
import com.brarorex.wm.model.parse.AreaLocationParse;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.WaitingDialog;

import java.net.URLDecoder;
import java.util.HashMap;

public class FAQActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout relBack;
	private WebView webvFAQ;
	private WaitingDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
		init();
		requestData();
	}
	/**
	 * 获取网络常见问题
	 */
	private void requestData() {
		RequestVo reqVo = new RequestVo();
		reqVo.requestUrl = BaseUrl.baseurl + "/Api/question";
		// AreaLocationParse is reused here; the callback only relies on the parsed result being a
		// BaseEntity with result and msg.
		reqVo.parserJson = new AreaLocationParse();
		HashMap<String, String> hm = new HashMap<String, String>();
		reqVo.reqMap = hm;
		// Unlike ChangePWDActivity's wrapper, this Message passes addHeader and type through to
		// getDataFromServer.
		Message(false, 0, reqVo, 0);
	}
	private void init() {
		// Shown before requestData starts the request; processData dismisses it.
		dialog = new WaitingDialog(this);
		dialog.show();
		relBack = (RelativeLayout) findViewById(R.id.rel_back_FAQ);
		relBack.setOnClickListener(this);
		webvFAQ = (WebView) findViewById(R.id.webv_FAQ_FAQ);
	}
	
	private void Message(Boolean addHeader, int type, RequestVo vo,final int index) {
		getDataFromServer(addHeader, type, vo, new DataCallback<Object>() {
		
			@Override
			public void processData(Object paramObject, boolean paramBoolean) {
				switch (index) {
				case 0:
					// The cast assumes the parser returned a BaseEntity.
					BaseEntity entity = (BaseEntity) paramObject;
					// Only result "1" loads a page; otherwise the WebView stays blank.
					if (entity.getResult().equals("1")) {
						Log.e("FAQ",entity.getMsg());
						// The one-argument decode uses the platform default charset; for example
						// "%2F" becomes "/" and "+" becomes a space.
						webvFAQ.loadUrl(URLDecoder.decode(entity.getMsg()));
					}
					break;
				default:
					break;
				}
				// Runs after every index branch, so the dialog closes on success and on failure
				// alike.
				dialog.dismiss();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back_FAQ:
			finish();
			break;
		}
	}
	@Override
	protected void onResume() {
		Log.i("速购私厨", "FAQActivity");
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		Log.i("速购私厨", "FAQActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
