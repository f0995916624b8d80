/*
 * Lets a user change the password: three fields are checked locally, then sent to the
 * update-password endpoint through BaseActivity.getDataFromServer. On success the stored user id
 * is cleared and the login screen replaces this one, so the user must sign in again. If the server
 * returns error text, that text is shown and the screen stays open. The forgot link opens
 * FindPWDActivity instead.
 */
package com.brarorex.wm.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.wm.model.parse.personcenter.FindPasswordParser;
import com.brarorex.vo.BaseEntity;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.util.CommonUtil;
import com.brarorex.wm.overall.util.EmojiFilter;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.WaitingDialog;

import java.util.HashMap;

public class ReplacePWDActivity extends BaseActivity implements View.OnClickListener {
	private EditText edt_oldpwd, edt_newpwd, edt_renewpwd;
	private TextView tv_comment, tv_forget;
	private RelativeLayout rel_back;
	private WaitingDialog waitingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replacepwd);
		init();
	}

	private void init() {
		waitingDialog = new WaitingDialog(this);
		rel_back = (RelativeLayout) findViewById(R.id.rel_back_replacepwd);
		rel_back.setOnClickListener(this);
		edt_oldpwd = (EditText) findViewById(R.id.edt_oldpwd_replacepwd);
		edt_newpwd = (EditText) findViewById(R.id.edt_newpwd_replacepwd);
		edt_renewpwd = (EditText) findViewById(R.id.edt_renewpwd_replacepwd);
		tv_comment = (TextView) findViewById(R.id.tv_comment_replacepwd);
		tv_comment.setOnClickListener(this);
		tv_forget = (TextView) findViewById(R.id.tv_forgetpwd_replacepwd);
		tv_forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back_replacepwd:
			finish();
			break;
		case R.id.tv_forgetpwd_replacepwd:
			startActivity(new Intent(ReplacePWDActivity.this, FindPWDActivity.class));
			break;
		case R.id.tv_comment_replacepwd:
			// All three inputs are trimmed, so leading or trailing spaces reach neither the checks
			// nor the server.
			String oldPwd = edt_oldpwd.getText().toString().trim();
			String newPwd = edt_newpwd.getText().toString().trim();
			String reNewPwd = edt_renewpwd.getText().toString().trim();
			if (oldPwd.equals("")) {
				ToastUtil.show(this, "请输入您的旧密码！");
			} else if (newPwd.equals("")) {
				ToastUtil.show(this, "请输入您的新密码！");
			} else if (!CommonUtil.isValidPwd(newPwd)) {
				ToastUtil.show(this, "密码必须长度为8-16位，最少包含2个字符和2个数字！");
			} else if (reNewPwd.equals("")) {
				ToastUtil.show(this, "请再次输入您的新密码！");
			} else if (!reNewPwd.equals(newPwd)) {
				ToastUtil.show(this, "两次输入的密码不一致！");
			} else {
				// Shown before the request; the callback dismisses it for index 0 whatever the
				// outcome.
				waitingDialog.show();
				final RequestVo reqVo = new RequestVo();
				reqVo.requestUrl = "http://203.0.113.10:8080/api/user/updatepass";
				HashMap<String, String> hm = new HashMap<String, String>();
				// Values pass through EmojiFilter.filterEmoji after the checks above, so the
				// filtered text is what gets sent, not the checked text.
				hm.put("oldpassword", EmojiFilter.filterEmoji(oldPwd));
				hm.put("password", EmojiFilter.filterEmoji(newPwd));
				hm.put("confirm", EmojiFilter.filterEmoji(reNewPwd));
				reqVo.reqMap = hm;
				reqVo.parserJson = new FindPasswordParser();
				// Index 0 selects the handled branch in the callback; the boolean and the 1 are
				// passed straight on to getDataFromServer.
				Message(true, 1, reqVo, 0);
			}
			break;
		default:
			break;
		}
	}

	private void Message(Boolean addHeader, int type, final RequestVo params,
			final int index) {
		getDataFromServer(addHeader, type, params, new DataCallback<Object>() {

			@Override
			public void processData(Object paramObject, boolean paramBoolean) {
				switch (index) {
				case 0:
					if (paramBoolean) {
						// A failed call, a null result or an empty-string result skips all
						// feedback, and only the dialog is dismissed.
						if (null != paramObject && !paramObject.equals("")) {
							BaseEntity be = (BaseEntity) paramObject;
							// Non-null error text means the change was refused, and the user stays
							// here to retry. With no error text, the response is shown and the
							// local session is dropped.
							if (be.getError().getText() != (null)) {
								ToastUtil.show(ReplacePWDActivity.this, be
										.getError().getText());
							} else {
								ToastUtil.show(ReplacePWDActivity.this,
										be.getResponse());
								MySharedPreferences
										.clearUserid(ReplacePWDActivity.this);
								Intent intent = new Intent(
										ReplacePWDActivity.this,
										LoginActivity.class);
								ReplacePWDActivity.this.startActivity(intent);
								ReplacePWDActivity.this.finish();
							}
						}
					}
					waitingDialog.dismiss();
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		Log.i("速购私厨", "ReplacePWDActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "ReplacePWDActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
