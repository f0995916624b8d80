/*
 * Shows one text with a sure button and a cancel button, taking all labels and click listeners
 * from the constructor. Neither button closes the dialog by itself; each caller listener decides
 * what happens, including calling dismiss. The window is 90% of the screen width and vertically
 * centred.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class Dialog_1Txt_2Btn extends Dialog {

	private Context context;
	private Button btnSure;
	private Button btnCancel;
	private TextView tvTxt;
	private String txt = "";
	private String btn1, btn2;
	private View.OnClickListener onClickListener1, onClickListener2;

	/**
	 * btn1 and onClickListener1 belong to the sure button, btn2 and onClickListener2 to the cancel
	 * button; labels are used as given, with no default text.
	 */
	public Dialog_1Txt_2Btn(Context context, String txt, String btn1,
			String btn2, View.OnClickListener onClickListener1,
			View.OnClickListener onClickListener2) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.txt = txt;
		this.btn1 = btn1;
		this.btn2 = btn2;
		this.onClickListener1 = onClickListener1;
		this.onClickListener2 = onClickListener2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_2btn_dialog);
		// The cast needs an Activity context; e.g. 1080 px gives a width of 972.
		int screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		int screenHeigh = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.9);
		lp.gravity = Gravity.CENTER_VERTICAL;
		getWindow().setAttributes(lp);

		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		btnSure = (Button) findViewById(R.id.sure_btn_coupon2btndialog);
		btnCancel = (Button) findViewById(R.id.cancel_btn_coupon2btndialog);

		tvTxt = (TextView) findViewById(R.id.content_tv_coupon2btndialog);
		tvTxt.setText(txt);
		btnSure.setText(btn1);
		btnSure.setOnClickListener(onClickListener1);
		btnCancel.setText(btn2);
		btnCancel.setOnClickListener(onClickListener2);
	}

}
