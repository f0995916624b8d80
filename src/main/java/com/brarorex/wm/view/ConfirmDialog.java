/*
 * Wraps a styled Dialog that has a title and two buttons, passes each button press to a
 * ConfirmListener and then closes the dialog. The constructor calls init before attaching the
 * click handlers, because those handlers go on the buttons that init looks up. show and dismiss
 * just delegate to the wrapped dialog.
 */
package com.brarorex.wm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.wm.dialog.ConfirmListener;

public class ConfirmDialog {
	private View view;
	private Dialog dialog;
	private Window dialogWindow;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleView;
	private ConfirmListener callback;
	
	public ConfirmDialog(Context context, ConfirmListener callback) {
		this.callback = callback;
		init(context);
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ConfirmDialog.this.callback != null) {
					ConfirmDialog.this.callback.confirm();
				}
				
				// The dialog is dismissed after the callback whether or not a callback was given,
				// so the listener runs while the dialog is still on screen.
				dialog.dismiss();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ConfirmDialog.this.callback != null) {
					ConfirmDialog.this.callback.cancel();
				}
				
				dialog.dismiss();
			}
		});
	}
	
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
	
	public void init(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_ask, null);
		
		dialog = new Dialog(context, R.style.mydialog);
		dialog.setContentView(view);
		// A touch outside does not close the dialog, so it ends only through a button or an
		// explicit dismiss.
		dialog.setCanceledOnTouchOutside(false);
		dialogWindow = dialog.getWindow();
		dialogWindow.getAttributes().x = 0;
		dialogWindow.getAttributes().y = 0;
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The window width is 65 percent of the display width; for example, a 1080 px display
		// gives (int) 702.0 = 702 px.
		lp.width = (int) (m.getDefaultDisplay().getWidth() * 0.65); 
		dialogWindow.setAttributes(lp);
		
		titleView = (TextView) view.findViewById(R.id.tv_title); 
		confirmButton = (Button) view.findViewById(R.id.dialog_btn1);
		cancelButton = (Button) view.findViewById(R.id.dialog_btn2);
	}
	
	public void show() {
		dialog.show();
	}
	
	public void dismiss() {
		dialog.dismiss();
	}
}
