/*
 * Screen for posting a review of one order. The order id arrives as the "orderId" extra, the user
 * types text, and the menu button sends it with the stored user id. A waiting dialog covers the
 * request, the server message is toasted on a flagged reply, and the screen closes only when
 * result is "1". Back closes the screen without sending.
 */
package com.brarorex.wm.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.model.BaseEntity;
import com.brarorex.wm.model.parse.BaseEntityParser;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.wm.overall.util.EmojiFilter;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.WaitingDialog;

import java.util.HashMap;

/**
 * 晒单：为已完成的订单（extra "orderId"）发表评价
 */
public class AddShowActivity extends BaseActivity implements View.OnClickListener {

	private Button relBack;
	private TextView title;
	private TextView tvCommit;
	private EditText edtContent;
	private WaitingDialog dialog;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wm_activity_add_show);
		// Read once at creation; the same id is sent with every submit from this screen.
		orderId = getIntent().getStringExtra("orderId");
		init();
	}

	private void init() {
		// Created in init, before any click can happen, because the submit handler shows it.
		dialog = new WaitingDialog(this);
		relBack = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText("晒单");
		relBack.setOnClickListener(this);
		tvCommit = (TextView) findViewById(R.id.menu);
		tvCommit.setText("提交");
		tvCommit.setOnClickListener(this);
		edtContent = (EditText) findViewById(R.id.edt_content_show);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.menu:
			// Trimmed first, so text made only of spaces fails the empty check instead of being
			// sent.
			String content = edtContent.getText().toString().trim();
			if (content.equals("")) {
				ToastUtil.show(AddShowActivity.this, "请输入评价内容！");
			} else {
				// Shown before the request and dismissed at the start of the callback, before the
				// flag is checked.
				dialog.show();
				RequestVo reqVo = new RequestVo();
				reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.commentShowFoodURL;
				reqVo.parserJson = new BaseEntityParser();
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("userid", MySharedPreferences.getString(AddShowActivity.this,
						MySharedPreferences.userId, ""));
				hm.put("orderid", orderId);
				// Emoji are filtered out of the already-trimmed text just before it goes into the
				// form.
				hm.put("content", EmojiFilter.filterEmoji(content));
				reqVo.reqMap = hm;
				getDataFromServer(1, reqVo, new DataCallback<BaseEntity>() {
					@Override
					public void processData(BaseEntity entity, boolean paramBoolean) {
						dialog.dismiss();
						if (paramBoolean) {
							ToastUtil.show(AddShowActivity.this, entity.getMsg());
							// Only result "1" closes the screen; any other result leaves the typed
							// text in place for another try.
							if ("1".equals(entity.getResult())) {
								finish();
							}
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Logs the screen name and reports resume to the statistics service right after the
		// framework call; onPause mirrors this.
		Log.i("速购私厨", "AddShowActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "AddShowActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
