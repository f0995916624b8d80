/*
 * Lets the user enter invoice details in one of two modes, personal (name plus mobile number) or
 * company (company name plus taxpayer ID), and submits them to the server. The same two EditTexts
 * serve both modes: switchInvoiceType relabels them, clears them and swaps the title length limit,
 * and submitInvoice reads the shared type field to pick its messages, validation rules and request
 * fields. The submit button stays disabled from the moment the request is sent until its callback
 * runs. SpecialCharFilter limits which characters the title field accepts.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.FindPasswordParser;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.util.Validator;
import com.brarorex.vo.Responses;

import java.util.HashMap;

public class AddInvoiceActivity extends BaseFragment implements View.OnClickListener {

	private RelativeLayout backLayout, rightButtonLayout;
	private TextView titleView;
	private Button unitButton;
	private Button personButton;
	private TextView nameView, numNameText;
	private Button sureButton;
	private EditText titleEdit;
	private EditText phoneEdit;
	private Context mContext;
	private ImageView msgTipsImage;
	/**
	 * Set only by switchInvoiceType; submitInvoice reads it to choose prompts, the phone or tax ID
	 * check, and which request keys get the entered values.
	 */
	private int type = 0;// 0为个人，1为单位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_invoice);
		mContext = this;
		initViews();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		rightButtonLayout = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightButtonLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("发票");
		sureButton = (Button) findViewById(R.id.sure);
		sureButton.setOnClickListener(this);

		titleEdit = (EditText) findViewById(R.id.invoiceTitle);
		// Starts with the 20-character personal limit because type starts at 0. Filters run in
		// array order, so text rejected by SpecialCharFilter never reaches the length cap.
		titleEdit.setFilters(new InputFilter[] { new SpecialCharFilter(getApplicationContext()),
				new InputFilter.LengthFilter(20) });// 个人不能超过20个字符

		personButton = (Button) findViewById(R.id.btn_person);
		personButton.setOnClickListener(this);
		unitButton = (Button) findViewById(R.id.btn_unit);
		unitButton.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.tv_name);
		numNameText = (TextView) findViewById(R.id.tv_num_name);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);
	}

	private void switchInvoiceType(final int pType) {
		// Tapping the active mode's button returns here, so text already typed in that mode is
		// kept.
		if (this.type == pType) {
			return;
		}
		this.type = pType;
		if (pType == 0) {// 个人
			this.personButton.setBackgroundResource(R.drawable.half_circle_orange2);
			this.personButton.setTextColor(this.getResources().getColor(R.color.white));
			this.unitButton.setBackgroundResource(R.drawable.half_circle_gray);
			this.unitButton.setTextColor(this.getResources().getColor(R.color.txt_444444));

			this.numNameText.setText("手机号    ");
			this.nameView.setText("发票抬头");

			this.phoneEdit.setHint("请填写手机号");
			this.titleEdit.setHint("请填写发票抬头");
			// Both fields are cleared because in the other mode they held different data, for
			// example a tax ID where a phone number now belongs.
			this.phoneEdit.setText("");
			this.titleEdit.setText("");
			// The text is cleared before the filters change, so a value of up to 100 characters
			// from company mode cannot survive under the 20-character limit.
			this.titleEdit.setFilters(new InputFilter[] { new SpecialCharFilter(getApplicationContext()),
					new InputFilter.LengthFilter(20) });// 个人不能超过20个字符
		} else {// 单位
			this.personButton.setBackgroundResource(R.drawable.half_circle_gray);
			this.personButton.setTextColor(this.getResources().getColor(R.color.txt_444444));
			this.unitButton.setBackgroundResource(R.drawable.half_circle_orange2);
			this.unitButton.setTextColor(this.getResources().getColor(R.color.white));
			this.nameView.setText("单位名称");
			this.numNameText.setText("纳税人识别号");
			
			this.phoneEdit.setHint("请填写税号");
			this.titleEdit.setHint("请填写单位名称");
			this.phoneEdit.setText("");
			this.titleEdit.setText("");
			this.titleEdit.setFilters(new InputFilter[] { new SpecialCharFilter(getApplicationContext()),
					new InputFilter.LengthFilter(100) });// 单位不能超过100个字符
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_person:
			switchInvoiceType(0);
			break;
		case R.id.btn_unit:
			switchInvoiceType(1);
			break;
		case R.id.sure:
			submitInvoice();
			break;
		default:
			break;
		}
	}

	private void submitInvoice() {
		// Trimming makes a title of only spaces count as empty.
		String name = titleEdit.getText().toString().trim();
		if (name.length() == 0) {
			if (type == 0) {
				ToastUtil.showToast(mContext, "您还没有填写发票抬头！");
			} else {
				ToastUtil.showToast(mContext, "请填写单位名称");
			}
			return;
		}

		// Holds the mobile number in personal mode and the taxpayer ID in company mode.
		String phone = phoneEdit.getText().toString().trim();
		if (phone.length() == 0) {
			if (type == 0) {
				ToastUtil.showToast(mContext, "请填写手机号");
			} else {
				ToastUtil.showToast(mContext, "请填写纳税人识别号");
			}
			return;
		}

		if (type == 0 && !Validator.isValidPhone(phone)) {
			ToastUtil.showToast(mContext, "您的手机号不正确，请重新填写");
			return;
		}
		// Only the length of the taxpayer ID is checked, never its characters: an 18-character ID
		// passes and a 16-character one is rejected.
		if (type == 1 && phone.length() != 15 && phone.length() != 17 && phone.length() != 20 && phone.length() != 18) {
			ToastUtil.showToast(mContext, "请填写正确纳税人识别号");
			return;
		}

		// Blocks repeated taps while the request is in flight; the result callback turns clicks
		// back on.
		sureButton.setClickable(false);

		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/invoice/add";
		config.parser = new FindPasswordParser();
		HashMap<String, String> map = new HashMap<String, String>();
		// The entered name goes to ititle and also to iname or icompany, depending on the mode.
		// The other mode's keys are still sent, as empty strings.
		map.put("icontext", "商品明细");
		map.put("ititle", name);

		if (type == 0) {// 个人
			map.put("itype", "0");
			map.put("imobilephone", phone);
			map.put("iname", name);
			map.put("icompany", "");
			map.put("itaxpayerid", "");
		} else {// 单位
			map.put("itype", "1");
			map.put("imobilephone", "");
			map.put("iname", "");
			map.put("icompany", name);
			map.put("itaxpayerid", phone);
		}
		config.params = map;
		sendRequestWithLoading(1, true, config,
				new ResultCallback<Responses>() {

					@Override
					public void onResult(Responses result, boolean cancel) {
						// The screen closes only when the response carries a message, which is
						// shown first. Otherwise the screen stays open with the button enabled
						// again so the user can retry.
						if (result != null) {
							if (result.getResponse() != null) {
								ToastUtil.showToast(mContext, result.getResponse());
								finish();
							}
						}
						sureButton.setClickable(true);
					}
				});
	}

	/**
	 * Checks each insertion into the title field against a whitelist and turns away any insertion
	 * that contains a character outside it.
	 */
	public class SpecialCharFilter implements InputFilter {
		Context mContext;

		public SpecialCharFilter(Context context) {
			mContext = context;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			CharSequence inputStr = source;
			if (inputStr.toString().matches("([\u4e00-\u9fbb]|[a-z]|[0-9]|[A-Z]|')*")) {
				return inputStr;
			} else {
				ToastUtil.showToast(mContext, "不可以输入特殊符号");
				// Returning an empty string drops the whole insertion, so pasting "ab#" adds
				// nothing, not "ab".
				return "";
			}
		}
	}
}
