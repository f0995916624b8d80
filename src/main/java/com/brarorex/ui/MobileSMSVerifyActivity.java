/*
 * Middle step of changing the bound number: the user types the SMS code sent to the currently
 * bound number, and the server checks it. onCreate takes the randomKey and image code passed from
 * MobileBindActivity and reads the bound number from UserDao. It then builds the views and starts
 * the resend countdown, because a code has just been sent. Resending reuses the same key and image
 * code, and a successful check opens MobileNewActivity with the old number and the accepted code.
 * The activity keeps itself in a static field so MobileNewActivity can finish it after the change.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.parse.ResultMessageParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.Responses;
import com.brarorex.vo.ResultMessage;

import java.util.HashMap;

import org.apache.http.message.BasicHeader;

public class MobileSMSVerifyActivity extends BaseFragment implements OnClickListener {
	private RelativeLayout backButton;// 返回Button
	private TextView titleText;// 标题TextView
	private TextView phoneHintText;// 手机号码提示TextView
	private EditText codeInput;// 验证码EditText
	private Button nextButton;// 下一步Button
	private ImageView deleteImage;// 删除ImageView
	private Button resendButton;// 重新获取Button
	private String phone;// 手机号码
	/**
	 * Set in onCreate and read by MobileNewActivity to close this screen once the change succeeds.
	 */
	public static MobileSMSVerifyActivity instance = null;
	/**
	 * Created in init, so init has to run before onCreate starts it and before resendCode or
	 * onDestroy use it.
	 */
	private ResendCountDownTimer resendTimer;
	private String guid;// 随机数
	private String graphicCode;// 图文验证码
	private TextView contactText;// 联系我们提示TextView
	private String content;
	private String linkText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrievalpassword_mobile);
		instance = this;
		// These are the same values MobileBindActivity used for the first send; resendCode sends
		// them again.
		guid = getIntent().getStringExtra("GUID");
		graphicCode = getIntent().getStringExtra("TuWenCode");

		// 读取绑定的手机号码
		UserDao dao = new UserDao(instance);
		// The number the code was sent to; init masks it, so it must be read before init runs.
		phone = dao.queryValue(ConfigKeys.mobileKey);
		init();
		// Starts at once because a code was already sent before this screen opened.
		resendTimer.start();
	}

	// 初始化内容
	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("验证手机号");
		phoneHintText = (TextView) findViewById(R.id.mobile_tv_retrievalPasswordMobile);
		// Needs at least seven characters; 13812345678 reads as 138***5678.
		phoneHintText.setText("验证码已发送至：" + phone.substring(0,3)+"***"+phone.substring(7));
		codeInput = (EditText) findViewById(R.id.code_et_retrievalPasswordMobile);
		nextButton = (Button) findViewById(R.id.sure_btn_retrievalPasswordMobile);
		nextButton.setOnClickListener(this);
		nextButton.setText("下一步");
		resendButton = (Button) findViewById(R.id.regetcode_btn_retrievalPasswordMobile);
		resendButton.setOnClickListener(this);
		deleteImage = (ImageView) findViewById(R.id.del_imgv_retrievalPasswordMobile);
		deleteImage.setOnClickListener(this);
		contactText=(TextView) findViewById(R.id.contact_tv_retrievalPasswordMobile);
		contactText.setVisibility(View.VISIBLE);
		// 收不到验证码怎么办？您可以联系我们
		content="收不到验证码怎么办？您可以联系我们";
		linkText="联系我们";
		SpannableStringBuilder spbr = new SpannableStringBuilder(content);
		//设置超链接文字起始位置
		int start = content.indexOf(linkText);
		int end=start+linkText.length();
		ContactClickableSpan ClickableSpanText = new ContactClickableSpan();
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
		spbr.setSpan(ClickableSpanText, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the ClickableSpan would not receive taps.
		contactText.setMovementMethod(LinkMovementMethod.getInstance());
		contactText.setText(spbr);
		// 120000 ms with 1000 ms ticks: the button shows the remaining seconds, then returns to
		// its resend label.
		resendTimer = new ResendCountDownTimer(120000, 1000, resendButton);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.sure_btn_retrievalPasswordMobile:
				verifyCode();

				break;
			case R.id.regetcode_btn_retrievalPasswordMobile:
				resendCode();
				break;
		}
	}



	// 重新获取手机验证码
	private void resendCode() {
		// The countdown restarts before the request, so the button is locked even when the request
		// fails.
		resendTimer.start();
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/common/sendMessageVerficationCode";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "1");
		// Reuses the key and image code from MobileBindActivity; this screen never fetches a new
		// image.
		params.put("randomKey", guid);
		params.put("graphicCode", graphicCode);
		config.params = params;
		config.parser = new ResultMessageParse();
		sendRequestWithHeaders(1, false, config, ApiClient2.appendHeader(this, new BasicHeader("AppPhone", CryptoUtil.encryptWithBuiltinKey(this, phone))),new ResultCallback<ResultMessage>() {
			@Override
			public void onResult(ResultMessage data, boolean errorNoData) {
				if (data != null) {
						// Only failures produce a toast; on success the running countdown is the
						// only feedback.
						if (!data.getResult()) {
							ToastUtil.showToast(MobileSMSVerifyActivity.this, data.getMsg());
						}

				}
			}
		});
	}

	// 重新获取验证码倒计时
	public class ResendCountDownTimer extends CountDownTimer {
		private TextView buttonView;

		public ResendCountDownTimer(long millisInFuture,
				long countDownInterval, TextView buttonView) {
			super(millisInFuture, countDownInterval);
			this.buttonView = buttonView;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Locks and greys the button each second; with 59800 ms left it shows 59s.
			buttonView.setClickable(false);
			buttonView.setBackgroundColor(getResources().getColor(
					R.color.cl_gray_d7d7d7));
			buttonView.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			buttonView.setClickable(true);
			buttonView.setBackgroundColor(getResources().getColor(
					R.color.white));
			buttonView.setText("重新获取");
		}
	}

	// 校验验证码
	private void verifyCode() {
		// Declared final so the callback can pass this exact code on to MobileNewActivity.
		final String smsCode=codeInput.getText().toString().trim();
		if (smsCode.equals("")) {
			ToastUtil.showToast(this, "验证码不能为空！");
		} else {
			RequestConfig config = new RequestConfig();
			config.url = "https://www.shop.example/api/phone/validateCode";
			HashMap<String, String> map = new HashMap<String, String>();
			// The code is checked against the bound number, not a new one.
			map.put("prePhone",phone);
			map.put("code",smsCode);
			config.params = map;
			config.parser = new FindPasswordParser();
			sendRequest(1, false, config, new ResultCallback<Responses>() {
				@Override
				public void onResult(Responses data, boolean errorNoData) {
					if (data != null && data.getResponse() != null) {
						// Success is recognized by the reply containing the "check passed" phrase.
						// Other text is shown as is, and a null reply or null text does nothing.
						if(data.getResponse().contains("检验成功")){
							ToastUtil.showToast(MobileSMSVerifyActivity.this, data.getResponse());
							//跳转至新的手机号页面
							Intent intent=new Intent(MobileSMSVerifyActivity.this,MobileNewActivity.class);
							intent.putExtra("Code",smsCode);
							intent.putExtra("prephone",phone);
							// This screen stays open underneath; MobileNewActivity finishes it
							// through instance after a successful change.
							startActivity(intent);
						}else {
							ToastUtil.showToast(MobileSMSVerifyActivity.this, data.getResponse());
						}

					}
				}
			});
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the ticks so they no longer update the button once the activity is destroyed.
		resendTimer.cancel();
	}
	
	
	/**
	 * 联系我们超链接
	 */
	private class ContactClickableSpan extends ClickableSpan{

		@Override
		public void onClick(View widget) {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Uri uri = Uri.parse("tel:4001234567");
			Intent intentTel = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intentTel);
		}
		
		@Override  
        public void updateDrawState(TextPaint ds) {  
			// Only the colour is set, and super is not called, so no underline is drawn.
			ds.setColor(getResources().getColor(
					R.color.cl_orange_ff7701));
        }  
		
	}
}
