package com.brarorex.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading dialog type; CustomDialog is the one that builds it.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Delegates to CustomDialog.create, so layout and theme are decided there, not here.
	 */
	public static CustomProgressDialog createDialog(Context context) {
		return CustomDialog.create(context);
	}
}
