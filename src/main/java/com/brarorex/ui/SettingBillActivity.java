/*
 * Screen for choosing whether a paper receipt is printed at checkout. It starts from the
 * "isPrintBill" extra and then replaces that with the server value on every resume. printBill is
 * the state shared by the query callback, the icon drawing and the row listeners. Tapping the row
 * that is not selected opens a confirm dialog, and confirming submits the setting. A success code
 * of 1 triggers a new query, so the icons always end up showing what the server stored.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.QuerySettingParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;
import com.brarorex.view.MessageDialog;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.QuerySetting;

import java.util.HashMap;

public class SettingBillActivity extends BaseFragment implements View.OnClickListener {

	private RelativeLayout rightBtnLayout;
	private ImageView unPrintIcon, printIcon;
	private RelativeLayout unPrintLayout, printLayout;
	private ConfirmDialog confirmDialog;
	private MessageDialog tipDialog;
	private Context mContext;
	private String memberId;
	/**
	 * These only pick the confirm message and have the opposite numbering to printBill: OPEN is 0,
	 * yet printBill 1 means printing.
	 */
	private int OPEN = 0, CLOSE = 1;
	private TextView tipsText;
	private int printBill = 1;// 1表示开启打印功能 0表示不开启打印小票

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting_bill);
		mContext = this;
		memberId = new UserDao(SettingBillActivity.this).queryValue(ConfigKeys.crmMemberId);
		// The extra defaults to 1 (printing) when the caller does not send it.
		printBill = this.getIntent().getIntExtra("isPrintBill", 1);
		init();
		updateTipsText();
		// Drawing runs after init because the views must be found first. The server query in
		// onResume may redraw this shortly after.
		updatePrintIcons();
	}

	private void init() {
		View backLayout = this.findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		rightBtnLayout = (RelativeLayout) findViewById(R.id.rightBtn);
		ImageView imgMsgTips = (ImageView) findViewById(R.id.img_msg_tips);
		rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), imgMsgTips));
		TextView titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("小票设置");
		titleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		unPrintLayout = (RelativeLayout) findViewById(R.id.rly_un_print);
		printLayout = (RelativeLayout) findViewById(R.id.rly_print);
		printIcon = (ImageView) findViewById(R.id.img_print);
		unPrintIcon = (ImageView) findViewById(R.id.img_un_print);
		tipsText = (TextView) findViewById(R.id.tv_tips2);
		TextView tipsText1 = (TextView) findViewById(R.id.tv_tips1);
		tipsText1.setText(Html
				.fromHtml("<font color='#0ca408'>节约一张纸，增添一份绿。</font>结账时，不打印纸质小票"));
	}

	/**
	 * Sets one radio image per row and re-attaches both row listeners on each call. The listeners
	 * read printBill when clicked, so tapping the row already selected does nothing. For example,
	 * with printBill 1, the no-print row asks for CLOSE and the print row is ignored.
	 */
	private void updatePrintIcons() {
		if (printBill == 1) {
			unPrintIcon.setImageResource(R.drawable.redio_unchecked);
			printIcon.setImageResource(R.drawable.radio_checked_c);
		} else {
			printIcon.setImageResource(R.drawable.redio_unchecked);
			unPrintIcon.setImageResource(R.drawable.radio_checked_c);
		}

		unPrintLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (printBill == 1) {
					confirmChange(CLOSE);
				}
			}
		});

		printLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (printBill == 0) {
					confirmChange(OPEN);
				}
			}
		});
	}

	private void updateTipsText() {
		if (printBill == 1) {
			tipsText.setText(Html
					.fromHtml("使用或者不使用电子小票，均不影响您使用<font color='#389FEC'>电子小票</font>享受售后权益"));
		} else {
			tipsText.setText(Html
					.fromHtml("使用或者不使用电子小票，均不影响您使用<font color='#389FEC'>电子小票</font>享受售后权益。"));
		}
	}

	// 点击关闭或者开启打印小票时的确认操作
	public void confirmChange(int isOpen) {
		// showConfirmDialog must run first because confirmDialog is null until its first call
		// creates it.
		showConfirmDialog(isOpen);
		confirmDialog.show();
	}

	private void showConfirmDialog(int isOpen) {
		String showText;
		if (isOpen == OPEN) {
			showText = "<P>请确认</P>确认结账时打印纸质小票吗？";
		} else {
			showText = "<P>请确认</P>确认结账时不打印纸质小票吗？";
		}
		// The dialog and its listener are built once and reused; only the message text changes per
		// call.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this);
			confirmDialog.setButtonTexts("取消", "确认");
			confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onCancel() {
					confirmDialog.dismiss();
				}

				@Override
				public void onConfirm() {
					// Submits before dismissing, so the loading shown by the request starts while
					// the dialog is still closing.
					submitBillSetting();
					confirmDialog.dismiss();
				}
			});
		}
		confirmDialog.setMessage(showText);
		// The notice dialog is built once with fixed text, and its listener only dismisses it.
		if (tipDialog == null) {
			tipDialog = new MessageDialog(this);
			tipDialog.showNoticeHtml("请到优选超市服务台开启打印小票");
			tipDialog.setListener(new MessageDialog.DismissListener() {
				@Override
				public void onDismiss() {
					tipDialog.dismiss();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume overwrites printBill with the server value, replacing the value that came in
		// the intent.
		loadBillSetting();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}

	private void submitBillSetting() {
		RequestConfig config = new RequestConfig();
		config.parser = new BaseReqParse();
		config.params = new HashMap<String, String>();
		config.url = "http://www.shop.example/api/eticket/setting";

		// The request carries only memId.
		config.params.put("memId", memberId);
		sendRequestWithLoading(1, true, config, new ResultCallback<BaseReq>() {

			@Override
			public void onResult(BaseReq response, boolean success) {

				if (response != null) {
					// Code 1 means success and triggers a reload. Any other code shows the
					// server's message, and a null response shows a slow-network notice.
					if (response.getCode() == 1) {
						ToastUtil.show(getApplicationContext(), "设置完成");
						updateTipsText();
						loadBillSetting();
					} else {
						ToastUtil.show(getApplicationContext(), response.getMsg());
					}
				} else {
					ToastUtil.show(getApplicationContext(),"当前网络慢，请稍后再试");
				}
			}
		});
	}

	private void loadBillSetting() {

		RequestConfig config = new RequestConfig();
		config.parser = new QuerySettingParse();
		config.params = new HashMap<String, String>();
		config.url = "http://www.shop.example/api/eticket/querySetting";

		config.params.put("memId", memberId);
		sendRequestWithLoading(0, true, config, new ResultCallback<QuerySetting>() {

			@Override
			public void onResult(QuerySetting response, boolean success) {
				// Same mapping as the settings screen: "N" gives 0, anything else gives 1, and a
				// null response gives 1. The icons are redrawn in every case.
				if (response != null) {
					if (response.getCsValue().equals("N")) {
						printBill = 0;
					} else {
						printBill = 1;
					}
				} else {
					printBill = 1;
				}
				updatePrintIcons();
			}

		});
	}
}
