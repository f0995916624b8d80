/*
 * Shows rules text given to the constructor and closes on the button. Its constructor takes an
 * Activity, so it can only be built from one. The text is set exactly as given.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

/**
 * 摇一摇活动规则弹框：显示规则文字（shooks/declare 的 response），点知道了关闭。
 */
public class RulesDialog extends Dialog {

	private String rules;

	public RulesDialog(Activity context, String rules) {
		super(context, R.style.CustomDialog);
		this.rules = rules;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rules);
		TextView rulesText = (TextView) findViewById(R.id.tv_rules);
		rulesText.setText(rules);
		Button closeButton = (Button) findViewById(R.id.btn_rules_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
