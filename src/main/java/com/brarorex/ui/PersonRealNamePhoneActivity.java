/*
 * First step of real-name verification: the user types a phone number and the characters of a
 * captcha image the server renders for a random key. refreshCaptcha makes a new UUID key and loads
 * its image on every resume and on every call to getCode, so the key submitted is always the one
 * for the latest image. confirm checks both fields, and submitCode posts them with the encrypted
 * password. On result 1 it opens PersonRealNameCodeActivity with the phone plus the forwarded
 * account, password and third-party binding extras; otherwise it shows the server message in a
 * dialog.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.PhoneIdentityParser;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.Validator;
import com.brarorex.view.MessageDialog;
import com.brarorex.vo.PhoneIdentity;

import java.util.HashMap;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

/**
 * 图形验证码实名认证功能。
 * */
public class PersonRealNamePhoneActivity extends BaseFragment implements
		View.OnClickListener {

	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout rightBtnLayout;

	private EditText phoneEdit;
	private EditText codeEdit;
	private Button confirmButton;
	ImageView captchaImage;

	/**
	 * Pairs the submitted code with the image it was read from; it is replaced on every refresh.
	 */
	private String randomKey;
	private String captchaUrl;
	private String account;//账号
	private String password;//密码
	private int bindType;//绑定类型
	private String openId = "";//第三方授权id
	private String qqNickName = "";//qq授权昵称
	private String qqHeadImg = "";//qq授权头像

	private MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_check);
		init();
		Intent intent = getIntent();//意图
		account = intent.getStringExtra("account");
		password = intent.getStringExtra("password");
		openId = getIntent().getStringExtra("openId");
		// 0 when the extra is missing; only 1 loads the QQ nickname and avatar, which otherwise
		// stay empty strings.
		bindType = intent.getIntExtra("bindType", 0);
		if (bindType == 1) {//QQ
			qqNickName = intent.getStringExtra("qqNickName");
			qqHeadImg = intent.getStringExtra("qqHeadImg");
		}

	}

	private void init() {
		backLayout = (RelativeLayout) findViewById(R.id.back);//头部左侧返回
		backLayout.setOnClickListener(this);

		rightBtnLayout = (RelativeLayout) findViewById(R.id.rightBtn);//右侧按钮
		rightBtnLayout.setVisibility(View.INVISIBLE);

		titleView = (TextView) findViewById(R.id.title);//标题
		titleView.setText("实名认证");

		captchaImage = (ImageView) findViewById(R.id.img_get_code);//获取验证码
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);//输入手机号码
		codeEdit = (EditText) findViewById(R.id.edt_code);//输入验证码

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Runs on every resume, including a return from the SMS screen, so a new captcha and key
		// are issued each time.
		refreshCaptcha();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	public void confirm(View v) {//提交
		String phone = phoneEdit.getText().toString().trim();
		// Checks run in order: empty input, then Validator.isValidPhone; either failure stops with
		// a toast before any request.
		if (phone == null || "".equals(phone) || !Validator.isValidPhone(phone)) {
			ToastUtil.show(this,"请输入正确手机号");
			return;
		}
		String code = codeEdit.getText().toString().trim();
		if (code == null || "".equals(code)) {
			ToastUtil.show(this,"请输入正确验证码");
			return;
		}
		submitCode(phone, code);
	}

	private void submitCode(final String phone, String code) {
		// Blocks repeat submissions until onResult re-enables it.
		confirmButton.setClickable(false);
		RequestConfig config = new RequestConfig();
		HashMap<String, String> params = new HashMap<String, String>();

		String pwd = CryptoUtil.encryptPassword(getApplicationContext(),
				password);
		params.put("account", account);//账号
		params.put("password", pwd);//密码
		params.put("randomKey", randomKey);//随机数
		params.put("mobilePhone", phone);//手机号
		params.put("graphicCode", code);//验证码
		config.url = "https://www.store.example/api/user/smCheckNumAndCode";//验证码检测接口
		config.params = params;//参数
		config.parser = new PhoneIdentityParser();//解析
		sendRequestWithLoading(
				1,
				true,
				config,
				new ResultCallback<PhoneIdentity>() {
					@Override
					public void onResult(
							PhoneIdentity phoneIdentity, boolean extra) {
						confirmButton.setClickable(true);
						if (phoneIdentity != null) {
							if (phoneIdentity.getResult() == 1) {
								Intent intent = new Intent();
								intent.putExtra("account", account);
								intent.putExtra("password",password);
								// phone is final so this callback can capture it; the next screen
								// reads it as mobilePhone and needs it to be non-null.
								intent.putExtra("mobilePhone", phone);
								intent.setClass(getApplicationContext(),
										PersonRealNameCodeActivity.class);
								intent.putExtra("openId", openId);
								intent.putExtra("qqNickName",qqNickName);
								intent.putExtra("qqHeadImg", qqHeadImg);
								intent.putExtra("bindType", bindType);
								// This screen stays open beneath the SMS screen, and resuming it
								// later loads a new captcha.
								startActivity(intent);
							} else {
								showErrorDialog(phoneIdentity.getMsg());
							}
						}
					}
				});
	}

	/**
	 * The dialog is created once and reused; each call resets its button text, message and dismiss
	 * listener.
	 */
	private void showErrorDialog(String msg) {
		if (dialog == null) {
			dialog = new MessageDialog(this);
		}
		dialog.setLeftButtonText("确认");
		dialog.showNoticeHtml(msg);
		dialog.setListener(new MessageDialog.DismissListener() {
			@Override
			public void onDismiss() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void getCode(View v) {
		refreshCaptcha();
	}

	private void refreshCaptcha() {
		randomKey = UUID.randomUUID().toString();
		captchaUrl = "https://www.store.example/api/"
				+ "common/generateGraphicVerificationCode?Appkey="
				+ "YOUR_APP_KEY" + "&randomKey=" + randomKey;
		// FinalBitmap loads captchaUrl into captchaImage, with the bundled drawable passed as the
		// last bitmap argument.
		FinalBitmap fb = FinalBitmap.create(this);
		Bitmap logo = BitmapFactory.decodeResource(this.getResources(),R.drawable.tuwen);
		
		fb.display(captchaImage, captchaUrl, null, logo);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
