/*
 * Creates and shows a centered, lightly dimmed progress dialog whose spinner is a frame animation
 * on the spinnerImageView background, with an optional message. show only delegates to create.
 * create already displays the dialog and installs a back-key handler, so callers get a visible
 * dialog from either.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;

public class LoadingDialog2 extends ProgressHUD {

	public LoadingDialog2(final Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Starts the frame animation on every focus change. The cast requires the image's background
	 * in progress_hud to be an AnimationDrawable, or this throws ClassCastException.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = ((ImageView) findViewById(R.id.spinnerImageView));
		AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
		spinner.start();
	}


	

	public static LoadingDialog2 show(final Context context, CharSequence message, boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
		return create(context, message, indeterminate, cancelable, cancelListener);
	}

	public static LoadingDialog2 create(final Context context, CharSequence message, boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
		final LoadingDialog2 dialog = new LoadingDialog2(context, R.style.ProgressHUD);
		dialog.setTitle("");
		dialog.setContentView(R.layout.progress_hud);
		// An empty or null message hides the text view entirely instead of leaving a blank line.
		if ((message == null) || (message.length() == 0)) {
			dialog.findViewById(R.id.message).setVisibility(View.GONE);
		} else {
			TextView txt = (TextView) dialog.findViewById(R.id.message);
			txt.setText(message);
		}
		
		
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		// Back dismisses through this listener even when cancelable is false. dismiss bypasses
		// cancelListener, and returning false leaves the key unconsumed.
		dialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return false;
			}
		});
		return dialog;
	}
}
