/*
 * Asks for the email address used at registration and sends a password recovery request for it.
 * The click handler checks that the address is non-empty and valid per CommonUtil, then shows the
 * waiting dialog. It sends the email with stage 2 to the findPassword endpoint, parsed by
 * FindPasswordParser. The callback in Message closes the dialog and shows the server's reply.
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
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.WaitingDialog;

import java.util.HashMap;

/**
 * 通过邮件找回
 */
public class FindPWDByEmailActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rel_back;
	private TextView tv_comment;
	private EditText edt_email;
	private WaitingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwdemail);
		init();
	}

	private void init() {
		dialog = new WaitingDialog(FindPWDByEmailActivity.this);
		dialog.dismiss();
		rel_back = (RelativeLayout) findViewById(R.id.rel_back_findpwdemail);
		edt_email = (EditText) findViewById(R.id.edt_code_findpwdemail);
		tv_comment = (TextView) findViewById(R.id.tv_comment_findpwdemail);
		rel_back.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back_findpwdemail:
			finish();
			break;
		case R.id.tv_comment_findpwdemail:
			String emailStr = edt_email.getText().toString().trim();
			if (emailStr.equals("")) {
				ToastUtil.show(FindPWDByEmailActivity.this, "请输入您注册时的email地址！");
			} else if (!CommonUtil.isValidEmail(emailStr)) {
				ToastUtil.show(FindPWDByEmailActivity.this, "您输入的email格式不正确！");
			} else {
				dialog.show();
				RequestVo reqVo = new RequestVo();
				reqVo.requestUrl = "http://203.0.113.10:8080/api/user/findPassword";
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("email", EmojiFilter.filterEmoji(emailStr));
				// Stage 2 marks this email request; the SMS screen sends stage 3 to the same path
				// when it submits a code.
				hm.put("stage", String.valueOf(2));
				reqVo.reqMap = hm;
				reqVo.parserJson = new FindPasswordParser();
				Message(true, 1, reqVo, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * getDataFromServer is called with true and 1 as its first two arguments, and index picks the
	 * branch the callback takes.
	 */
	private void Message(Boolean addHeader, int type, RequestVo vo,
			final int index) {
		getDataFromServer(true, 1, vo, new DataCallback<Responses>() {
			@Override
			public void processData(Responses paramObject, boolean paramBoolean) {
				switch (index) {
				case 0:
					dialog.dismiss();
					// Only a non-null reply carrying response text is shown, and then the screen
					// closes; otherwise the dialog is gone but the user stays and can try again.
					if (paramObject != null && paramObject.getResponse() != null) {
						ToastUtil.show(FindPWDByEmailActivity.this,
								paramObject.getResponse());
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
		// Same analytics pairing as the other screens: StatService onResume here, onPause below.
		Log.i("速购私厨", "FindPWDByEmailActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "FindPWDByEmailActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
