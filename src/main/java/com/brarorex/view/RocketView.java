/*
 * Shows a rocket animation inside a dialog that does not close on outside touches by default. The
 * constructor inflates the layout, ties the animator to the rocket image, starts it, and builds
 * the dialog. show() restarts the animation, opens the dialog and wires the speed button, where
 * each press makes the animation run faster. dismiss() cancels the animation, closes the dialog
 * and resets the press count, so the next show starts again from the slowest speed.
 */
package com.brarorex.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.brarorex.ui.R;

/**火箭加载**/
public class RocketView {
	private Dialog dialog;
	private Window mWindow;
	/**
	 * Counts speed-button presses since the last dismiss and picks the next animation duration;
	 * only dismiss() sets it back to zero.
	 */
	private int clickTimes = 0;
	private Animator animator;
	private ImageView imgv_loading;
	private View view;
	private Button btn_speed;

	public RocketView(Context mContext) {
		init(mContext);
	}

	public void init(Context mContext) {
		view = LayoutInflater.from(mContext).inflate(R.layout.view_rocket, null);
		imgv_loading = (ImageView) view.findViewById(R.id.img_rocket);
		animator = AnimatorInflater.loadAnimator(mContext, R.animator.translate_animat);
		animator.setTarget(imgv_loading);
		// The animation already runs at construction, before the dialog is shown.
		animator.start();
		dialog = new Dialog(mContext, R.style.dialog);
		mWindow = dialog.getWindow();
		mWindow.getAttributes().x = 0;
		mWindow.getAttributes().y = 0;
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		btn_speed = (Button) view.findViewById(R.id.btn_speed);
	}

	public void setCanceledOnTouchOutside(boolean mBoolean) {
		dialog.setCanceledOnTouchOutside(mBoolean);
	}

	/**获取Dialog成员**/
	public Dialog getDialog() {
		return dialog;
	}

	public void show() {
		if (dialog != null) {
			if (!dialog.isShowing()) {
				animator.start();
				dialog.show();
				// The listener is set again on each show, replacing the previous one, while
				// clickTimes carries over until dismiss() resets it.
				btn_speed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Durations step down from 1700 to 1400 to 1100 ms, then stay at 800 ms
						// from the fourth press on; a fifth or tenth press also gets 800.
						if(clickTimes == 0){
							animator.setDuration(1700);
							animator.start();
							clickTimes = clickTimes + 1;
						}else if(clickTimes == 1){
							animator.setDuration(1400);
							animator.start();
							clickTimes = clickTimes + 1;
						}else if(clickTimes == 2){
							animator.setDuration(1100);
							clickTimes = clickTimes + 1;
							animator.start();
						}else{
							animator.setDuration(800);
							clickTimes = clickTimes + 1;
							animator.start();
						}
					}
				});
			}
		}
	}

	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				animator.cancel();
				dialog.dismiss();
				clickTimes = 0;
			}
		}
	}
	
	public void setImageVisble(boolean isVisbale) {
		if(imgv_loading != null){
			if(isVisbale){
				imgv_loading.setVisibility(View.VISIBLE);
			}
			else{
				// GONE also frees the image's layout space, unlike INVISIBLE.
				imgv_loading.setVisibility(View.GONE);
			}
		}
	}
}
