/*
 * Shows a centered, lightly dimmed loading dialog with a spinning image and an optional message,
 * then turns it into a result state. create builds and shows the dialog and stores the image view.
 * showSuccess and showResult later stop the spin, swap in a result picture, set the message and
 * dismiss after a delay; showResult also finishes the given activity. Focus changes restart the
 * spin through onWindowFocusChanged.
 */
package com.brarorex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;

public class LoadingDialog extends Dialog {

	private ImageView loadingImage;

	public LoadingDialog(final Context context, int theme) {
		super(context, theme);
	}

	public ImageView getLoadingImage() {
		return loadingImage;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// loadingImage is also set in create(), so getLoadingImage() is usable before the first
		// focus change. The animation restarts on every focus change, whether focus is gained or lost.
		loadingImage = (ImageView) findViewById(R.id.img_loading);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.white_circle);
		loadingImage.startAnimation(animation);
	}

	/**
	 * Null or empty messages are ignored, leaving earlier text and visibility as they were; a
	 * non-empty message also makes the view visible again after create hid it.
	 */
	public void setMessage(CharSequence message) {
		if ((message != null) && (message.length() > 0)) {
			findViewById(R.id.message).setVisibility(View.VISIBLE);
			TextView txt = (TextView) findViewById(R.id.message);
			txt.setText(message);
			txt.invalidate();
		}
	}

	/**
	 * Shows the dialog before returning, so callers receive an already visible dialog; dimAmount
	 * 0.2 darkens the screen behind it only slightly.
	 */
	public static LoadingDialog create(final Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
		final LoadingDialog dialog = new LoadingDialog(context, R.style.ProgressHUD);
		dialog.setTitle("");
		dialog.setContentView(R.layout.view_open_door);
		dialog.loadingImage = (ImageView) dialog.findViewById(R.id.img_loading);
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
		// Back dismisses through this listener whatever cancelable says, because a dialog consults
		// its key listener first. dismiss does not run cancelListener. Returning false leaves the
		// key event unconsumed.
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
	
	/**
	 * new Handler() binds to the calling thread's looper, so call this on the UI thread. Any
	 * exception is only printed, such as a missing image view on a dialog not built by create. The
	 * dialog closes 3000 ms later.
	 */
	public static void showSuccess(final LoadingDialog dialog) {
		try {
			if (dialog != null) {
				dialog.getLoadingImage().clearAnimation();
				dialog.getLoadingImage().setImageResource(R.drawable.loading_opendoor_s);
				dialog.setMessage("开门成功");

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 3000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as showSuccess, with a caller-supplied message and a 2000 ms delay, after which
	 * the given activity is also finished.
	 */
	public static void showResult(final LoadingDialog dialog, String message, final Activity activity) {
		try {
			if (dialog != null) {
				dialog.getLoadingImage().clearAnimation();
				dialog.getLoadingImage().setImageResource(R.drawable.loading_opendoor_s);
				dialog.setMessage(message);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						activity.finish();
					}
				}, 2000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
