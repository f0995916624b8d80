/*
 * Order-placed dialog built from the dialog_order_success layout at 65 percent of the display
 * width. Its two buttons forward to OrderSucessListener.toOrder and to toNetPay with the type
 * given at construction. Neither button dismisses the dialog, so the listener or caller must call
 * dismiss. Type 2 hides the pay button.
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

import com.brarorex.ui.R;

public class DialogOrderSucess {

	private OrderSucessListener listener;

	private Dialog dialog;
	private View view;
	private Window mWindow;
	int type;
	private Button btn_order;
	private Button btn_pay;

	public DialogOrderSucess(Context context, OrderSucessListener listener,int type) {
		this.listener = listener;
		// type is stored before init runs, because init reads it to decide whether the pay button
		// is shown.
		this.type=type;
		init(context);
		btn_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != DialogOrderSucess.this.listener) {
					DialogOrderSucess.this.listener.toOrder();
				}

			}
		});
		btn_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != DialogOrderSucess.this.listener) {
					// Hands the listener the same type that was given to the constructor.
					DialogOrderSucess.this.listener.toNetPay(DialogOrderSucess.this.type);
				}

			}
		});
	}

	public void init(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_order_success, null);

		dialog = new Dialog(context, R.style.mydialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		mWindow = dialog.getWindow();
		mWindow.getAttributes().x = 0;
		mWindow.getAttributes().y = 0;
		LayoutParams layoutParams = mWindow.getAttributes();
		// The width is zeroed first, so the branch always runs and the width always ends up as 65
		// percent of the display width.
		layoutParams.width=0;
		if (layoutParams.width==0) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			layoutParams.width = (int) (display.getWidth() * 0.65);
		}

		mWindow.setAttributes(layoutParams);



		btn_pay = (Button) view.findViewById(R.id.dialog_btn2);
		btn_order = (Button) view.findViewById(R.id.dialog_btn1);
		if (type==2) {
			btn_pay.setVisibility(View.GONE);
		}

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

	public interface OrderSucessListener {
		public void  toOrder();
		public void  toNetPay(int type);
	}

}
