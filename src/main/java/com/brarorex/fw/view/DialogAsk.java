/*
 * Wraps a two-button confirmation dialog built from fw_dialog_ask and forwards button presses to
 * an AskListener. The constructor calls init to inflate and size the dialog before attaching the
 * click handlers, because the buttons are only looked up there. Confirm calls listener.confirm and
 * leaves the dialog open; cancel calls listener.cancel and then dismisses the dialog.
 */
package com.brarorex.fw.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.wm.overall.interfaces.AskListener;

public class DialogAsk {

	private Dialog dialog;
	private View view;
	private Window mWindow;

	private Button   btn_comfirm, btn_cancel;
	private AskListener listener;
	private TextView title;

	/**
	 * The first argument labels the cancel button and the second labels the confirm button. Call
	 * this only after construction, because the buttons are found in init.
	 */
	public void setBtnText(String str1, String str2) {
		btn_cancel.setText(str1);
		btn_comfirm.setText(str2);
	}

	public DialogAsk(Context activity, AskListener listener) {
		super();
		this.listener = listener;
		init(activity);

		btn_comfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		
				if(DialogAsk.this.listener != null) {
					DialogAsk.this.listener.confirm();
				} 
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(DialogAsk.this.listener != null) {
					DialogAsk.this.listener.cancel();
				}
				
				dialog.dismiss();
				
			}
		});
	
	}
	
	public void setTitleText(String str) {
		// title is null when the inflated layout has no tv_title, and in that case this call does
		// nothing.
		if (title != null)
			title.setText(str);
	}

	public void  init(Context activity) {
		view = LayoutInflater.from(activity).inflate(
				R.layout.fw_dialog_ask, null);

		dialog = new Dialog(activity, R.style.mydialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		mWindow = dialog.getWindow();
		mWindow.getAttributes().x = 0;
		mWindow.getAttributes().y = 0;

		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Dialog width is 65% of the display width, truncated, so a 1080-pixel display gives 702.
		lp.width = (int) (0.65 * display.getWidth());

		mWindow.setAttributes(lp);

		title = (TextView) view.findViewById(R.id.tv_title);
		btn_comfirm = (Button)view.findViewById(R.id.dialog_btn1);
		btn_cancel = (Button)view.findViewById(R.id.dialog_btn2);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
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

}
