/*
 * Shows a prize dialog built from a Msg. The title gets a congratulation prefix unless the type
 * marks no prize, and the OK button closes the dialog. The Msg is kept by the constructor and read
 * once in onCreate.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.Msg;

/**
 * 摇一摇中奖弹框：显示"恭喜您获得"和奖品名称（未中奖时只显示提示），点确定关闭。
 */
public class BingoDialog extends Dialog {

	private Msg msg;

	public BingoDialog(Activity context, Msg msg) {
		super(context, R.style.CustomDialog);
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bingo);
		TextView titleText = (TextView) findViewById(R.id.tv_bingo_title);
		// With a null Msg or null title, the layout's own text stays in place and no prize name
		// appears. Example: type 1 with title X shows 恭喜您获得X.
		if (msg != null && msg.getTitle() != null) {
			// type 3 is no prize: the app's own "再接再厉" notes (ShakeActivity1.showPrizeMessage)
			titleText.setText(msg.getType() == 3 ? msg.getTitle() : "恭喜您获得" + msg.getTitle());
		}
		Button okButton = (Button) findViewById(R.id.btn_bingo_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
