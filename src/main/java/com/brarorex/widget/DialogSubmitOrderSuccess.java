/*
 * Confirms a placed order by showing the amount and an optional marketing tip. The sure button
 * hands the pay way id, parent order id and price to GetTransNumber. setTips must be called before
 * the dialog is first created, because tips is read only in onCreate. The listener is read at
 * click time.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

/**
 * 下单成功：显示订单金额和营销提示，"去支付"通过 GetTransNumber.gettransNum 获取交易流水号并开始支付
 */
public class DialogSubmitOrderSuccess extends Dialog {
	private Context mContext;
	private String parentId;
	private String paywayId;
	private String price;
	private String tips;
	private TextView message, tip;
	private Button sure;
	private GetTransNumber listener;

	public DialogSubmitOrderSuccess(Context mContext, String parentId, String paywayId, String price) {
		super(mContext, R.style.CustomDialog);
		this.mContext = mContext;
		this.parentId = parentId;
		this.paywayId = paywayId;
		this.price = price;
	}

	public interface GetTransNumber {
		/**
		 * Takes the pay way before the parent id, while the constructor takes the parent id first;
		 * onClick passes them in this order.
		 */
		void gettransNum(String payWayId, String parentid, String price);
	}

	public void setTransNum(GetTransNumber listener) {
		this.listener = listener;
	}

	/**
	 * 营销信息
	 */
	public void setTips(String tips) {
		this.tips = tips;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_submit_order_success);
		// Casts the context to Activity, so a context that is not an Activity throws
		// ClassCastException here.
		int screenWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Example: a display 720 pixels wide gives a dialog 648 pixels wide.
		lp.width = (int) (screenWidth * 0.9);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		message = (TextView) findViewById(R.id.message);
		message.setText("订单金额：" + price);
		tip = (TextView) findViewById(R.id.tip);
		// A null or empty tip hides the view instead of leaving a blank line.
		if (TextUtils.isEmpty(tips)) {
			tip.setVisibility(View.GONE);
		} else {
			tip.setText(tips);
		}

		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes before the callback; with no listener set, the button only closes the
				// dialog.
				dismiss();
				if (listener != null) {
					listener.gettransNum(paywayId, parentId, price);
				}
			}
		});
	}
}
