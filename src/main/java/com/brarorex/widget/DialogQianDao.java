/*
 * Shows a check-in message passed in as one ready-made string and closes on the button. Nothing
 * here builds the days or points wording; the caller supplies the full text.
 */
package com.brarorex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarorex.ui.R;

/**
 * 签到成功弹框：显示连续签到天数和获得的乐豆，点击"确定"关闭
 */
public class DialogQianDao extends Dialog {

	private String message;

	public DialogQianDao(Context context, String message) {
		super(context, R.style.CustomDialog);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_qiandao);
		TextView msg = (TextView) findViewById(R.id.tv_qiandao_msg);
		msg.setText(message);
		findViewById(R.id.btn_qiandao_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
