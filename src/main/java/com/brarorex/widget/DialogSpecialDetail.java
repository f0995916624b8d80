/*
 * Shows a topic's description text passed to the constructor and closes when the button is tapped.
 * The text is set as given, and a null text leaves the view empty.
 */
package com.brarorex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarorex.ui.R;

/**
 * 专题说明弹框：显示专题的说明文字，点击"知道了"关闭
 */
public class DialogSpecialDetail extends Dialog {

	private String detail;

	public DialogSpecialDetail(Context context, String detail) {
		super(context, R.style.CustomDialog);
		this.detail = detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_special_detail);
		TextView content = (TextView) findViewById(R.id.tv_special_detail);
		content.setText(detail);
		findViewById(R.id.btn_special_detail_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
