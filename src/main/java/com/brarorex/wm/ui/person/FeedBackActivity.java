/*
 * Collects a feedback message and a phone number, checks them, and posts them to the server's
 * feedback endpoint. Clicking the menu text validates the input, shows the waiting dialog and
 * builds a RequestVo that Message passes to getDataFromServer. On success the callback shows the
 * server's message, clears both fields and closes the screen. The click handler shows the shared
 * dialog and the callback dismisses it.
 */
package com.brarorex.wm.ui.person;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.model.parse.LocationParse;
import com.brarorex.wm.model.vo.main.LocationArea;
import com.brarorex.wm.net.BaseUrl;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.util.CommonUtil;
import com.brarorex.wm.overall.util.EmojiFilter;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.WaitingDialog;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvComment;
	private Button relBack;
	private TextView title;
	private EditText edtFeedBack;
	private EditText edtPhone;
	/**
	 * Created in init, shown just before each submit, and dismissed only from the request
	 * callback.
	 */
	private WaitingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		init();
	}

	private void init() {
		dialog = new WaitingDialog(this);
		relBack = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText("新反馈");
		relBack.setOnClickListener(this);
		tvComment = (TextView) findViewById(R.id.menu);
		tvComment.setText("提交");
		tvComment.setOnClickListener(this);
		edtFeedBack = (EditText) findViewById(R.id.edt_feedback_feedback);
		edtPhone = (EditText) findViewById(R.id.edt_phone_feedback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.menu:
			// Both inputs are trimmed first, so spaces alone count as empty. For example "  abc  "
			// becomes "abc", length 3, which fails the five-character minimum before the phone is
			// looked at.
			String feedBackStr = edtFeedBack.getText().toString().trim();
			String phoneStr = edtPhone.getText().toString().trim();
			if (feedBackStr.length() < 5) {
				ToastUtil.show(FeedBackActivity.this, "意见或建议不能少于5个字！");
			} else if (phoneStr.equals("")) {
				ToastUtil.show(FeedBackActivity.this, "手机号码不能为空！");
			} else if (!CommonUtil.isValidMobiNumber(phoneStr)) {
				ToastUtil.show(FeedBackActivity.this, "您输入手机号码格式不正确！");
			} else {
				dialog.show();
				RequestVo reqVo = new RequestVo();
				reqVo.requestUrl = BaseUrl.baseurl + BaseUrl.feedBackURL;
				reqVo.parserJson = new LocationParse();
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("msg", EmojiFilter.filterEmoji(feedBackStr));
				hm.put("tel", EmojiFilter.filterEmoji(phoneStr));
				// The userid key is added only when preferences hold a non-empty user id;
				// otherwise the request goes without it.
				if (!MySharedPreferences.getString(FeedBackActivity.this,
						MySharedPreferences.userId, "").equals("")) {
					hm.put("userid", MySharedPreferences.getString(
							FeedBackActivity.this, MySharedPreferences.userId,
							""));
				}
				hm.put("type", String.valueOf(1));
				reqVo.reqMap = hm;
				Message(1, reqVo, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Index selects how the callback treats the result, and only 0 is handled. There a true flag
	 * means the parsed object is a LocationArea whose message is shown before the fields are
	 * cleared and the activity finishes.
	 */
	private void Message(int type, RequestVo vo, final int index) {
		getDataFromServer(type, vo, new DataCallback<Object>() {
			@Override
			public void processData(Object paramObject, boolean paramBoolean) {
				switch (index) {
				case 0:
					if (paramBoolean) {
						LocationArea entity = (LocationArea) paramObject;
						ToastUtil.show(FeedBackActivity.this, entity.getMsg());
						edtFeedBack.setText("");
						edtPhone.setText("");
						finish();
					}
					break;
				default:
					break;
				}
				// Runs after the switch whatever the flag, so the dialog is also closed when the
				// flag is false.
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		Log.i("速购私厨", "FeedBackActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "FeedBackActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
