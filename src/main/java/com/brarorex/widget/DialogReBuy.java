/*
 * Asks whether to buy an order again, showing the server's note. When sure is pressed it answers
 * through reBuyListenere with the order id; cancel only closes the dialog. The window is set to
 * 90% of the display width and centered vertically.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

/**
 * 再次购买提示：显示服务器返回的说明（mark），确定后以订单号回调 reBuyWay
 */
public class DialogReBuy extends Dialog {

	Button sure, cancel;
	TextView message;
	Context mContext;

	reBuyListenere listener;
	String orderId;
	String mark;

	public DialogReBuy(Context context, String orderId, String mark) {
		super(context, R.style.CustomDialog);
		mContext = context;
		this.orderId = orderId;
		this.mark = mark;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_rebuy);

		// Casts the context to Activity, so a context that is not an Activity throws
		// ClassCastException here.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) ((double) width * 0.9);
		lp.gravity = Gravity.CENTER_VERTICAL;
		getWindow().setAttributes(lp);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		message = (TextView) findViewById(R.id.message);
		message.setText(mark);

		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed first and the listener runs after; with no listener set,
				// the tap only closes it.
				dismiss();
				if (listener != null) {
					listener.reBuyWay(orderId);
				}
			}
		});
	}

	/**
	 * May be set at any time before sure is tapped, since the listener is read only at that
	 * moment.
	 */
	public void setreBuyListener(reBuyListenere listener) {
		this.listener = listener;
	}

	/**
	 * Receives, unchanged, the order id given to the constructor.
	 */
	public interface reBuyListenere {
		void reBuyWay(String oid);
	}
}
