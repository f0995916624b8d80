/*
 * Lets a signed-in user change the login password: a chain of checks on the three trimmed inputs
 * stops at the first failing one with a toast. Only when every check passes is a request sent,
 * with the old and new passwords encrypted through CryptoUtil. The reply comes back through
 * sendRequest's callback into onUpdateResult. When the reply carries a text, that method shows it,
 * clears the stored login, opens LoginActivity and finishes this screen. StatService is told of
 * each resume and pause.
 */
package com.brarorex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.storage.UserDao;
import com.brarorex.util.CryptoUtil;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.Responses;

import java.util.HashMap;

public class SafetyPasswordActivity extends BaseFragment implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate and used as the context for toasts, encryption and the
	 * login intent.
	 */
	private Context mContext;

	private RelativeLayout backButton, rightButton;
	private ImageView msgTipsImage;
	private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	private Button sureButton, resetButton;

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safety_pwd);
		mContext = this;

		initViews();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		rightButton = (RelativeLayout)findViewById(R.id.rightBtn);
		titleView.setText("修改密码");
		backButton.setOnClickListener(this);

		msgTipsImage = (ImageView)findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));

		oldPasswordEdit = (EditText) findViewById(R.id.oldPassword);
		newPasswordEdit = (EditText) findViewById(R.id.newPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirmNewPassword);

		sureButton = (Button) findViewById(R.id.sure);
		sureButton.setOnClickListener(this);
		resetButton = (Button) findViewById(R.id.reset);
		resetButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.reset:
			oldPasswordEdit.setText("");
			newPasswordEdit.setText("");
			confirmPasswordEdit.setText("");
			break;
		case R.id.sure:

			// Inputs are trimmed, so a field holding only spaces counts as empty and surrounding
			// spaces are never sent.
			String oldPwd = oldPasswordEdit.getText().toString().trim();
			String newPwd = newPasswordEdit.getText().toString().trim();
			String confirmPwd = confirmPasswordEdit.getText().toString()
					.trim();

			if (oldPwd.equals("")) {
				ToastUtil.show(mContext, "请输入您的旧密码！");
			} else if (newPwd.equals("")) {
				ToastUtil.show(mContext, "请输入您的新密码！");
			} else if (!Validator.isValidPassword(newPwd)) {
				ToastUtil.show(mContext, "密码必须长度为8-16位，最少包含2个字符和2个数字！");
			} else if (confirmPwd.equals("")) {
				ToastUtil.show(mContext, "请再次输入您的新密码！");
			}else if (!confirmPwd.equals(newPwd)) {
				ToastUtil.show(mContext, "两次输入的密码不一致！");
			}  else {
				RequestConfig config = new RequestConfig();
				config.url = "https://www.shop.example/api/user/updatepassInSecret";

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("oldpassword", CryptoUtil.encrypt(mContext, oldPwd));
				// The new password is encrypted once and sent as both password and confirm, which
				// matches the user's input only because the branch above has already required
				// confirmPwd to equal newPwd.
				String newEncryptedPwd =  CryptoUtil.encrypt(mContext, newPwd);
				map.put("password", newEncryptedPwd);
				map.put("confirm", newEncryptedPwd);
				config.params = map;
				config.parser = new FindPasswordParser();
				// Request id 1 and true are passed to the base class's sendRequest, and the result
				// is handed on to onUpdateResult.
				sendRequest(1, true, config, new ResultCallback<Object>() {

					@Override
					public void onResult(Object obj, boolean loadFromCache) {
						onUpdateResult(obj);
					}
				});

			}

			break;
		}
	}

	public void onUpdateResult(Object obj) {
		// A null result, or a reply without response text, leaves the form as it is and shows
		// nothing.
		if (obj != null) {
			Responses entity = (Responses) obj;
			if (entity.getResponse() != null) {
				ToastUtil.show(mContext, entity.getResponse());

				// 修改密码成功需要重新登录
				UserDao dao = new UserDao(this);
				dao.clearLogin();
				startActivity(new Intent(mContext,LoginActivity.class));
				((Activity)mContext).finish();
				
				// 清空所有操作
				oldPasswordEdit.setText("");
				newPasswordEdit.setText("");
				confirmPasswordEdit.setText("");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
