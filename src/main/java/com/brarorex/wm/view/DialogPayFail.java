/*
 * Payment-failure notice built from the dialog_pay_fail layout at 65 percent of the display width.
 * setTip sets its tip text, and its one button simply dismisses it.
 */
package com.brarorex.wm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class DialogPayFail {
	private TextView tv_tip;
	
	private Dialog dialog;
	private View view;
	private Window mWindow;
	private Button btn;
	
	
	public DialogPayFail(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_fail, null);
		
		dialog = new Dialog(context, R.style.mydialog);
		dialog.setContentView(view);
		// Outside taps do not close it; the button closes it without any callback.
		dialog.setCanceledOnTouchOutside(false);

		mWindow = dialog.getWindow();
		mWindow.getAttributes().x = 0;
		mWindow.getAttributes().y = 0;
		LayoutParams layoutParams = mWindow.getAttributes();
		// Zeroing the width makes the following branch always replace it with 65 percent of the
		// display width.
		layoutParams.width = 0;
		if (layoutParams.width == 0) {
			Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			layoutParams.width = (int) (display.getWidth() * 0.65);
		}

		mWindow.setAttributes(layoutParams);

		tv_tip = (TextView) view.findViewById(R.id.tv_tip);
		btn = (Button) view.findViewById(R.id.dialog_btn2);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	public Dialog getDialog() {
		return dialog;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Can be called before or after show, because the view was looked up in the constructor.
	 */
	public void setTip(String tip){
		this.tv_tip.setText(tip);
	}
}
