package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading spinner dialog type; LoadingDialog2 is the one that builds it.
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context, int theme) {
		// The theme goes straight to Dialog.
		super(context, theme);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
		// The dialog comes from LoadingDialog2.create; this method adds nothing.
		return LoadingDialog2.create(context, message, indeterminate, cancelable, cancelListener);
	}
}
