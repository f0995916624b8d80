/*
 * Shows a centred confirmation dialog after a group-buy order is submitted, in one of two modes
 * chosen by the constructor's isShow flag. With isShow true it shows the reward tip, a second tip
 * and the buy and detail buttons under a success title. With false it shows the message text and a
 * single confirm button under a system-notice title. Each button closes the dialog and then passes
 * itself to the listener from setTgSubmitOrderListener, so that listener must be set before the
 * dialog is shown.
 */
package com.brarorex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarorex.ui.R;

public class DialogTGSubmitOrder extends Dialog {
	private Context mContext;
	private Button buy, detail, sure;
	private String msg;
	private TextView message, dtip, tip, title;
	/**
	 * Receives the clicked button itself, detail, buy or sure, so the caller tells the three
	 * actions apart by comparing the view it is given.
	 */
	private TgSubmitOrderListener listener;
	/**
	 * Read only in onCreate, so changing the mode after the dialog has been created has no effect.
	 */
	private boolean isShow = true;

	public DialogTGSubmitOrder(Context mContext, String msg, boolean isShow) {
		super(mContext, R.style.CustomDialog);
		this.mContext = mContext;
		this.msg = msg;
		this.isShow = isShow;
	}

	public interface TgSubmitOrderListener {
		void tgSubmitOrder(View view);
	}

	public void setTgSubmitOrderListener(TgSubmitOrderListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tgsubmitorder);
		// The context is cast to Activity to read the display size, so the dialog must be built
		// with an Activity context; the width is 90% of the screen, e.g. 1080 px gives 972.
		int screenWidth = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		int screenHeigh = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getHeight();

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (screenWidth * 0.9);
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);

		getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		tip = (TextView) findViewById(R.id.tip);
		// Html.fromHtml renders the font tag, so the reward part of the tip is drawn in the tag's
		// colour while the rest keeps the layout's colour.
		String s = "团购订单按照系统确认短信验证时间为准，前三单中每单将会得到<font color='#f4891d'> 10个乐豆 </font>奖励！";
		tip.setText(Html.fromHtml(s));
		dtip = (TextView) findViewById(R.id.dtip);
		title = (TextView) findViewById(R.id.title);

		sure = (Button) findViewById(R.id.sure);

		message = (TextView) findViewById(R.id.message);

		detail = (Button) findViewById(R.id.detail);

		buy = (Button) findViewById(R.id.buy);

		// Both branches set the same six views in opposite ways: true shows the tips with buy and
		// detail, false shows message with sure.
		if (isShow) {
			tip.setVisibility(View.VISIBLE);
			dtip.setVisibility(View.VISIBLE);
			message.setVisibility(View.GONE);
			buy.setVisibility(View.VISIBLE);
			detail.setVisibility(View.VISIBLE);
			sure.setVisibility(View.GONE);
			title.setText("下单成功！");
		} else {
			tip.setVisibility(View.GONE);
			dtip.setVisibility(View.GONE);
			message.setVisibility(View.VISIBLE);
			buy.setVisibility(View.GONE);
			detail.setVisibility(View.GONE);
			sure.setVisibility(View.VISIBLE);
			title.setText("系统提示");
		}
		// The text is set in either mode but is only visible when isShow is false; a null or empty
		// msg leaves the layout's own text.
		if (!TextUtils.isEmpty(msg)) {
			message.setText(msg);
		}

		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three handlers use the same order: dismiss first, then call the listener
				// with the button that was clicked.
				dismiss();
				listener.tgSubmitOrder(detail);
			}
		});
		buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.tgSubmitOrder(buy);
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.tgSubmitOrder(sure);
			}
		});
	}
}
