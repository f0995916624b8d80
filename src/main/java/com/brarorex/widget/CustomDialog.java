/*
 * Loading dialog built through the static create factory. The factory inflates the loading layout,
 * makes the dialog cancelable with no cancel listener and centres it. Each call replaces the
 * single static instance reference with the new dialog.
 */
package com.brarorex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.brarorex.ui.R;

public class CustomDialog extends CustomProgressDialog {
	private Context context=null;
	private static CustomDialog instance=null;
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
	public static CustomDialog create(Context context) {
		instance = new CustomDialog(context,R.style.CustomDialog);
		instance.setContentView(R.layout.loading);
		instance.setCancelable(true);
		instance.setOnCancelListener(null);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (instance == null) {
			return;
		}

	}
	
}
