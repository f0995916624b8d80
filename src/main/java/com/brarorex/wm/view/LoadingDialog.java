/*
 * Shows a dialog holding a frame-animated image that starts its animation when the dialog appears
 * and stops it when the dialog closes; outside touches do not cancel it unless a caller enables
 * that.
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

public class LoadingDialog {
	private ImageView loadingImage;
	private AnimationDrawable frameAnimation;
	private View view;
	private Dialog dialog1;
	private Window dialogWindow;

	public LoadingDialog(Context context) {
		init(context);
	}

	public void init(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.view_loading_inside, null);
		loadingImage = (ImageView) view.findViewById(R.id.img_dataloading);


		// The layout's image must hold an AnimationDrawable, otherwise this cast throws
		// ClassCastException.
		frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
		// 初始化Dialog窗
		dialog1 = new Dialog(context, R.style.dialog);
		dialogWindow = dialog1.getWindow();
		dialogWindow.getAttributes().x = 0;
		dialogWindow.getAttributes().y = 0;
		dialog1.setContentView(view);
		dialog1.setCanceledOnTouchOutside(false);
	}
	

	public void setCanceledOnTouchOutside(boolean b){
		dialog1.setCanceledOnTouchOutside(b);
	}

	public Dialog getDialog() {
		return dialog1;
	}

	public void show() {
		// The isShowing checks turn repeated show or dismiss calls into no-ops, so the animation
		// starts and stops once per visible period.
		if (dialog1 != null && !dialog1.isShowing()) {
			frameAnimation.start();
			dialog1.show();
		}
	}

	public void dismiss() {
		if (dialog1 != null && dialog1.isShowing()) {
			frameAnimation.stop();
			dialog1.dismiss();
		}
	}
}
