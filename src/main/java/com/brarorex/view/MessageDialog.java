/*
 * Wraps a one-button dialog from dialog_one_btn whose single button reports clicks to a
 * DismissListener. init builds and sizes the dialog and finds the text view and button, so it must
 * run first. The button gets a click handler only from the listener constructor or from
 * setListener. Clicking does not close the dialog by itself; the listener has to call dismiss.
 */
package com.brarorex.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class MessageDialog {
	private DismissListener listener;
	private Button leftButton;
	private Window window;
	private Dialog dialog;
	private TextView noticeText;
	private View view;

	public MessageDialog(android.content.Context context, DismissListener listener) {
		this.listener = listener;
		
		init(context);

		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
	}

	/**
	 * Leaves the button without a click handler until setListener is called.
	 */
	public MessageDialog(android.content.Context context) {
		init(context);
	}

	/**
	 * Installs a new handler that captures this listener, replacing any earlier one; a null
	 * listener makes the button do nothing.
	 */
	public void setListener(DismissListener listener) {
		this.listener = listener;

		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
	}


	public interface DismissListener {
		void onDismiss();
	}

	/**
	 * Renders tags in the message; showNotice below sets the text as plain characters instead.
	 */
	public void showNoticeHtml(String message) {
		if (this.noticeText != null) {
			this.noticeText.setText(Html.fromHtml(message));
		}
	}

	public void showNotice(String message, int type) {
		if (this.noticeText != null) {
			this.noticeText.setText(message);
		}
	}

	public void setLeftButtonText(String leftBtn) {
		this.leftButton.setText(leftBtn);
	}
	
	public void init(android.content.Context context) {		
		view = (LayoutInflater.from(context).inflate(R.layout.dialog_one_btn, null));
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		
		window = dialog.getWindow();
		window.getAttributes().x = 0;
		window.getAttributes().y = 0;
		WindowManager.LayoutParams params = window.getAttributes();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// 80% of the display width, narrower than the 90% used by ConfirmDialog; a 1080 px display
		// gives 864 px.
		params.width = (int) (0.8 * windowManager.getDefaultDisplay().getWidth());
		window.setAttributes(params);

		noticeText = (TextView) view.findViewById(R.id.notice);
		leftButton = (Button) view.findViewById(R.id.btn_left);
	}
	
	public void setCanceledOnTouchOutside(boolean value) {
		dialog.setCanceledOnTouchOutside(value);
	}
	
	/**
	 * Exposes the wrapped Dialog so callers can reach Dialog methods this class does not forward.
	 */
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
