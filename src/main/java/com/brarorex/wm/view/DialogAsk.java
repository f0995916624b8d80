/*
 * Confirm/cancel prompt built on a plain Dialog from the dialog_ask layout, sized to 65 percent of
 * the display width and not closed by outside taps. Each button first notifies the AskListener, if
 * one was given, and then dismisses the dialog. Callers may set the title text before calling
 * show().
 */
package com.brarorex.wm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.wm.overall.interfaces.AskListener;

public class DialogAsk {

	private AskListener listener;

	private Dialog dialog;
	private View view;
	private Window mWindow;
	private TextView title;
	private Button btn_comfirm;
	private Button btn_cancel;

	public DialogAsk(Context context, AskListener listener) {
		this.listener = listener;
		// init must run before the listeners are attached, because it is what looks up the two
		// buttons.
		init(context);
		btn_comfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != DialogAsk.this.listener) {
					DialogAsk.this.listener.confirm();
				}
				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != DialogAsk.this.listener) {
					DialogAsk.this.listener.cancel();
				}
				dialog.dismiss();
			}
		});
	}

	public void setTitleText(String text) {
		// The guard skips the update if the layout has no tv_title view.
		if (title != null) {
			title.setText(text);
		}
	}

	public void init(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_ask, null);

		dialog = new Dialog(context, R.style.mydialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		mWindow = dialog.getWindow();
		mWindow.getAttributes().x = 0;
		mWindow.getAttributes().y = 0;
		LayoutParams layoutParams = mWindow.getAttributes();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		// On a 1080 px wide display the window becomes (int)(1080 * 0.65) = 702 px wide.
		Double mdouble = Double.valueOf(0.65);
		layoutParams.width = (int) (display.getWidth() * mdouble);
		mWindow.setAttributes(layoutParams);

		title = (TextView) view.findViewById(R.id.tv_title);

		btn_comfirm = (Button) view.findViewById(R.id.dialog_btn1);
		btn_cancel = (Button) view.findViewById(R.id.dialog_btn2);

	}

	/**
	 * init sets this to false; passing true lets a tap outside close the dialog without notifying
	 * the listener.
	 */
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
