/*
 * Loading dialog whose content is an animated image. show and dismiss keep the frame animation
 * running only while the dialog is visible.
 */
package com.brarorex.wm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.brarorex.ui.R;

public class WaitingDialog {

	private Dialog dialog;
	private View view;
	private Window mWindow;
	private ImageView imgv_loading;
	private AnimationDrawable animationDrawable;

	public WaitingDialog(Context context) {
		init(context);
	}

	public void init(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.view_loading_inside, null);
		imgv_loading = (ImageView) view.findViewById(R.id.img_dataloading);

		// The drawable of img_dataloading must be an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) imgv_loading.getDrawable();
		dialog = new Dialog(context, R.style.dialog);
		mWindow = dialog.getWindow();
		mWindow.getAttributes().x = 0;
		mWindow.getAttributes().y = 0;
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void show() {
		// Calling show on a dialog that is already visible does nothing, so repeated calls do not
		// restart the animation.
		if (dialog != null && !dialog.isShowing()) {
			animationDrawable.start();
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			animationDrawable.stop();
			dialog.dismiss();
		}
	}

	/**
	 * Hides only the image; the animation keeps its running state.
	 */
	public void setImageVisble(boolean isVisible) {
		if (imgv_loading != null) {
			if (isVisible) {
				imgv_loading.setVisibility(View.VISIBLE);
			} else {
				imgv_loading.setVisibility(View.GONE);
			}
		}
	}


}
