/*
 * Chooses the first screen after launch. It fetches the start-up advertisement on a background
 * executor, then, back on the main thread, opens the ad screen when an image URL came back and the
 * main screen otherwise.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.BaseUrl;
import com.brarorex.net.RequestConfig;
import com.brarorex.net.RequestExecutor;
import com.brarorex.parse.APPStartParse;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.APPStart;

/**
 * 启动页：获取启动广告，有广告时进入CrossScreenActivity（extra "appstart"），
 * 没有广告或请求失败时直接进入MainActivity
 */
public class LaunchActivity extends BaseFragment {

	/**
	 * Created with the activity on the main thread, so runnables posted from the worker run
	 * openNext there.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final RequestConfig config = new RequestConfig();
		config.url = BaseUrl.baseUrl + BaseUrl.advertisementUrl;
		config.parser = new APPStartParse();
		RequestExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				APPStart appStart = null;
				try {
					// With no network, or when the request throws, appStart stays null and the
					// main screen opens.
					if (ApiClient2.hasNetwork(LaunchActivity.this)) {
						appStart = (APPStart) ApiClient2.executeGet(config,
								ApiClient2.buildCommonHeaders(LaunchActivity.this));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final APPStart result = appStart;
				handler.post(new Runnable() {
					@Override
					public void run() {
						openNext(result);
					}
				});
			}
		});
	}

	private void openNext(APPStart appStart) {
		Intent intent;
		// An ad without an image URL counts as no ad.
		if (appStart != null && !StringUtils.isEmpty(appStart.getImgUrl())) {
			intent = new Intent(this, CrossScreenActivity.class);
			intent.putExtra("appstart", appStart);
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
