/*
 * Recovers a password over SMS in two steps: request a code for a phone number, then submit that
 * code with the number. The send button posts phone and type 2 to the send-message endpoint. The
 * submit button posts phone, code and stage 3 to the findPassword endpoint. Both go through
 * Message, with index 0 or 1 picking how the reply is handled. On success the phone number is
 * handed to ChangePWDActivity. MyCountDown blocks new code requests for a minute after a code is
 * sent.
 */
package com.brarorex.wm.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.model.parse.personcenter.FindPasswordParser;
import com.brarorex.wm.model.vo.person.Responses;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.util.CommonUtil;
import com.brarorex.wm.overall.util.EmojiFilter;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.util.Util;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.WaitingDialog;

import java.util.HashMap;

/**
 * 找回密码(通过短信找回)
 */
public class FindPWDBySMSActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rel_back;
	private EditText edt_phonenumber;
	private EditText edt_code;
	private TextView tv_sendsms;
	private TextView tv_comment;
	private TextView tv_countdown;
	private MyCountDown mCountDown;
	private WaitingDialog dialog;
	/**
	 * Set on each button click and read in the index 1 callback as the phone extra, so it holds
	 * whatever the field contained at submit time.
	 */
	private String phoneNoStr="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwdbysms);
		// 60 * 1000 ms in total with a 1000 ms interval gives a 60-second lockout that updates
		// once a second.
		mCountDown = new MyCountDown(60 * 1000, 1000);
		init();
	}

	private void init() {
		dialog = new WaitingDialog(FindPWDBySMSActivity.this);
		dialog.dismiss();
		rel_back = (RelativeLayout) findViewById(R.id.rel_back_findpwdsms);
		edt_phonenumber = (EditText) findViewById(R.id.edt_phonenumber_findpwdsms);
		edt_code = (EditText) findViewById(R.id.edt_code_findpwdsms);
		tv_sendsms = (TextView) findViewById(R.id.tv_sendsms_findpwdsms);
		tv_comment = (TextView) findViewById(R.id.tv_comment_findpwdsms);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown_findpwdsms);
		rel_back.setOnClickListener(this);
		tv_sendsms.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back_findpwdsms:
			finish();
			break;
		case R.id.tv_sendsms_findpwdsms:
			phoneNoStr = edt_phonenumber.getText().toString().trim();
			if (phoneNoStr.equals("")) {
				ToastUtil.show(FindPWDBySMSActivity.this, "请输入您注册时的手机号码！");
			} else if (!CommonUtil.isValidMobiNumber(phoneNoStr)) {
				ToastUtil.show(FindPWDBySMSActivity.this, "您输入手机号码格式不正确！");
			} else {
				dialog.show();
				RequestVo reqVo = new RequestVo();
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("phone", EmojiFilter.filterEmoji(phoneNoStr));
				hm.put("type", "2");
				reqVo.requestUrl = "http://203.0.113.10:8080/api/send-message";
				reqVo.reqMap = hm;
				reqVo.parserJson = new FindPasswordParser();
				Message(true, 1, reqVo, 0);
			}
			break;
		case R.id.tv_comment_findpwdsms:
			String passwordStr = edt_code.getText().toString().trim();
			// The number is read again here, so editing it after requesting the code sends the new
			// number. Only emptiness is checked here, not the format.
			phoneNoStr = edt_phonenumber.getText().toString().trim();
			if (passwordStr.equals("")) {
				ToastUtil.show(FindPWDBySMSActivity.this, "请输入您收到的短信密码！");
			} else if (phoneNoStr.equals("")) {
				ToastUtil.show(FindPWDBySMSActivity.this, "请输入您的手机号！");
			} else {
				dialog.show();
				RequestVo reqVo = new RequestVo();
				reqVo.requestUrl = "http://203.0.113.10:8080/api/user/findPassword";
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("phone", EmojiFilter.filterEmoji(phoneNoStr));
				hm.put("code", EmojiFilter.filterEmoji(passwordStr));
				hm.put("stage", "3");
				reqVo.reqMap = hm;
				reqVo.parserJson = new FindPasswordParser();
				Message(true, 1, reqVo, 1);
			}
			break;
		default:
			break;
		}
	}

	private void Message(Boolean addHeader, int type, RequestVo vo,
			final int index) {
		getDataFromServer(true, 1, vo, new DataCallback<Responses>() {
			@Override
			public void processData(Responses paramObject, boolean paramBoolean) {
				switch (index) {
				case 0:
					// A reply counts as success only when its error text is null. A numeric
					// response text is taken as a sent code: the toast confirms it and the
					// countdown starts. Any other response text is shown as it is, and the send
					// button stays usable.
					if (paramObject != null
							&& paramObject.getError().getText() == null) {
						if (!Util.isNum(paramObject.getResponse())) {
							ToastUtil.show(FindPWDBySMSActivity.this,
									paramObject.getResponse());
						} else {
							ToastUtil.show(FindPWDBySMSActivity.this, "短信验证码已发送到您的手机！");
							Log.e("smscode", "sms code sent");
							mCountDown.start();
						}
					} else if (paramObject != null) {
						ToastUtil.show(FindPWDBySMSActivity.this, paramObject
								.getError().getText());
					}
					// Runs after either branch, including a null reply, so the dialog never stays
					// open.
					dialog.dismiss();
					break;
				case 1:
					dialog.dismiss();
					if (paramObject != null
							&& paramObject.getError().getText() == null) {
						ToastUtil.show(FindPWDBySMSActivity.this,
								paramObject.getResponse());
						Intent intent = new Intent(FindPWDBySMSActivity.this,
								ChangePWDActivity.class);
						// Passes the number under the key phone to the next screen.
						intent.putExtra("phone", phoneNoStr);
						startActivity(intent);
						finish();
					} else if (paramObject != null) {
						ToastUtil.show(FindPWDBySMSActivity.this, paramObject
								.getError().getText());
					}
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Locks the send button and shows the seconds left until another SMS can be requested.
	 */
	class MyCountDown extends CountDownTimer {

		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the time runs out, the label is hidden and the send button accepts clicks
			// again.
			tv_countdown.setText("您可以在0秒后重新请求");
			tv_countdown.setVisibility(View.GONE);
			tv_sendsms.setClickable(true);
			tv_sendsms.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_white_unable));
			mCountDown.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59500 ms left shows 59 seconds. The send button is
			// made unclickable again on every tick.
			tv_countdown.setVisibility(View.VISIBLE);
			tv_countdown.setText("您可以在" + millisUntilFinished / 1000
					+ "秒后重新请求");
			tv_sendsms.setClickable(false);
			tv_sendsms.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btn_white_able));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so they no longer touch the views of a destroyed activity.
		if (mCountDown != null) {
			mCountDown.cancel();
		}
	}

	@Override
	protected void onResume() {
		// Logs the screen name and pairs StatService onResume here with onPause below.
		Log.i("速购私厨", "FindPWDBySMSActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "FindPWDBySMSActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
