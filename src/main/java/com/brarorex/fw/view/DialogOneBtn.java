/*
 * Wraps a single-button notice dialog built from fw_dialog_onebtn. The constructor calls init to
 * inflate the layout, size the window and find the title and button, and then attaches a click
 * handler. That handler calls the AskListener's confirm when a listener is set and then dismisses
 * the dialog in every case. The remaining public methods pass show, dismiss and outside-touch
 * cancelling straight through to the underlying Dialog.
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

public class DialogOneBtn {

	private Dialog dialog;
	private View view;
	private Window mWindow;

	private Button   btn_comfirm;
	private AskListener listener;
	private TextView title;



	public DialogOneBtn(Context activity, AskListener listener) {
		super();
		this.listener = listener;
		init(activity);

		btn_comfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		
				if(DialogOneBtn.this.listener != null) {
					DialogOneBtn.this.listener.confirm();
				} 
				// Dismissal comes after the listener call, so a null listener still closes the
				// dialog.
				dialog.dismiss();
			}
		});
	
	}
	
	public void setTitleText(String str) {
		if (title != null)
			title.setText(str);
	}

	public void  init(Context activity) {
		view = LayoutInflater.from(activity).inflate(
				R.layout.fw_dialog_onebtn, null);

		dialog = new Dialog(activity, R.style.mydialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		mWindow = dialog.getWindow();
		mWindow.getAttributes().x = 0;
		mWindow.getAttributes().y = 0;

		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Width is 65% of the display width, truncated, for example 702 pixels on a 1080-pixel
		// display.
		lp.width = (int) (0.65 * display.getWidth());

		mWindow.setAttributes(lp);

		title = (TextView) view.findViewById(R.id.tv_title);
		btn_comfirm = (Button)view.findViewById(R.id.dialog_btn1);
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
