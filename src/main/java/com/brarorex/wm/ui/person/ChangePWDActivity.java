/*
 * Sets a new password for the phone number passed as the "phone" extra. It checks both input
 * fields, then sends the number, the new password and stage "4" to the server. When the reply
 * holds a message, it shows that message, clears the stored password and user id, keeps the phone
 * as the saved user name and closes. Message wraps getDataFromServer and handles the reply
 * according to index; only index 0 is used.
 */
package com.brarorex.wm.ui.person;

import android.os.Bundle;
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
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;

import java.util.HashMap;

public class ChangePWDActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rel_back;
	private EditText edt_newpwd,edt_renewpwd;
	private TextView tv_comment;
	/**
	 * Null when the starting intent has no "phone" extra.
	 */
	private String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd);
		if (getIntent() != null) {
			phone = getIntent().getStringExtra("phone");
		}
		init();
		
	}
	private void init() {
		rel_back = (RelativeLayout) findViewById(R.id.rel_back_changepwd);
		edt_newpwd = (EditText) findViewById(R.id.edt_newpwd_changepwd);
		edt_renewpwd = (EditText) findViewById(R.id.edt_renewpwd_changepwd);
		tv_comment = (TextView) findViewById(R.id.tv_comment_changepwd);
		rel_back.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back_changepwd:
			finish();
			break;
		case R.id.tv_comment_changepwd:
			// Both inputs are trimmed, so leading and trailing spaces never become part of the
			// password.
			String newPasswordStr = edt_newpwd.getText().toString().trim();
			String confirmPasswordStr = edt_renewpwd.getText().toString().trim();
			// The checks run in order and only the first failure is shown: empty, then the
			// CommonUtil.isValidPwd rule, then a mismatch with the confirmation.
			if (newPasswordStr.equals("")) {
				ToastUtil.show(this, "请输入新密码！");
			} else if (!CommonUtil.isValidPwd(newPasswordStr)) {
				ToastUtil.show(this, "密码必须长度为8-16位，最少包含2个字符和2个数字！");
			} else if (!newPasswordStr.equals(confirmPasswordStr)) {
				ToastUtil.show(this, "两次输入密码不一致！");
			}  else {
				RequestVo reqVo = new RequestVo();
				reqVo.requestUrl = "http://203.0.113.10:8080/api/user/findPassword";
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("phone", EmojiFilter.filterEmoji(phone));
				hm.put("stage", "4");
				hm.put("newpassword", EmojiFilter.filterEmoji(newPasswordStr));
				reqVo.reqMap = hm;
				reqVo.parserJson = new FindPasswordParser();
				// Index 0 selects the success branch in Message's callback.
				Message(true, 1, reqVo,0);
			}
			break;
		}
	}
	/**
	 * addHeader and type are not used; the call below always passes true and 1.
	 */
	private void Message(Boolean addHeader, int type, RequestVo vo,final int index) {
		getDataFromServer(true,1, vo, new DataCallback<Responses>() {
			
			@Override
			public void processData(Responses paramObject, boolean paramBoolean) {
				switch (index) {
				case 0:
					// Success depends only on a non-null response text; paramBoolean is not
					// checked, and otherwise the screen stays open with no message.
					if (paramObject != null&&paramObject.getResponse()!=null) {
						ToastUtil.show(ChangePWDActivity.this, paramObject.getResponse());
						// The phone is kept as the saved user name, while the saved password is
						// blanked and the user id is cleared.
						MySharedPreferences.setString(ChangePWDActivity.this, MySharedPreferences.userName, phone);
						MySharedPreferences.setString(ChangePWDActivity.this, MySharedPreferences.password,"");
						MySharedPreferences.clearUserid(ChangePWDActivity.this);
						finish();
					}
					break;
				default:
					break;
				}
			}
		});
		
	}
	@Override
	protected void onResume() {
		Log.i("速购私厨", "ChangePWDActivity");
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		Log.i("速购私厨", "ChangePWDActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
