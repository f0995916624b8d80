/*
 * Lets the user confirm a rebate amount, pre-filled from count. The amount goes to a
 * DialogFanliListener only after checks against the account balance and a maximum. The constructor
 * stores the three strings. onCreate sets the window width, fills the amount view and wires the
 * buttons.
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

import com.brarorex.interfaces.DialogFanliListener;
import com.brarorex.ui.R;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.util.ToastUtils;

public class DialogFanliCard extends Dialog{

	TextView title,discountCoupons;
	Context mContext;	
	Button sure;
	Button cancel;
	DialogFanliListener listener;
	String count,max_count,accountBalance;
	
	public void setFanliListener(DialogFanliListener listener){
		this.listener = listener;
	}
	
	public DialogFanliCard(Context mContext,String count,String max_count,String accountBalance) {
		
		super(mContext, R.style.CustomDialog);
		this.count = count;
		this.max_count = max_count;
		this.accountBalance = accountBalance;
		this.mContext = mContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_discount_fenli);
	
		int width = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		int hight = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = (int) (0.9 * width);
		// Only the width is changed; the height stays as the window attributes already had it.
		lp.gravity = Gravity.CENTER;
		this.getWindow().setAttributes(lp);
		this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		
		title = (TextView) this.findViewById(R.id.title);
		discountCoupons = (TextView) this.findViewById(R.id.discountCoupons);
		discountCoupons.setText(count);
		sure = (Button) this.findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// With no listener set, confirm does nothing and the dialog stays open.
				if(listener != null){
					// An empty amount skips all checks, reports "0.0" and closes.
					if (!TextUtils.isEmpty(discountCoupons.getText().toString())) {
						String amountText = MyTimeUtils.FormatNum2(discountCoupons.getText().toString());
						Double amount = Double.parseDouble(amountText);
						// max_count and accountBalance must be numeric strings, since both are
						// parsed on every non-empty confirm.
						Double maxAmount = Double.parseDouble(max_count);
						Double balance = Double.parseDouble(accountBalance);
						// The balance check runs first, so an amount above both limits shows only
						// the balance message. For example, 50 with balance 30 and maximum 40
						// shows the balance toast. A refused amount leaves the dialog open for
						// editing.
						if (amount > balance) {
							ToastUtils.show(mContext, "输入的金额不能大于帐户余额！");
						} else if (amount > maxAmount) {
							ToastUtils.show(mContext, "总支付金额大于支付上限！");
						} else {
							// The formatted string amountText is passed on, not amount.toString(), keeping the
							// text that FormatNum2 produced.
							listener.doExecfinli(amountText);
							dismiss();
						}
						
					} else {
						listener.doExecfinli("0.0");
						dismiss();
					}
				}
				
			}
		});
		cancel = (Button) this.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
}
