/*
 * Looks up a member card from a typed phone number or a scanned code, and forwards the matched
 * card to the shopping cart screen. confirm and onActivityResult both call queryMember, which
 * sends the stored market settings and the code to the member service. On a match, the callback
 * hides the entry panel, shows the card panel and stores cardNum, cardType and member. When a
 * phone lookup finds nothing, it offers to create a member instead. toNext sends whatever those
 * three fields hold, so they are null until a lookup succeeds.
 */
package com.brarorex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.pos.request.RequestHeaders;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.pos.model.parses.MemberParse;
import com.brarorex.pos.model.vo.Member;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.view.ConfirmDialog;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 会员检索
 */
public class MemberActivity extends BaseActivity {

	private Header[] headers;
	private RequestHeaders headerProvider;
	
	private EditText phoneEdit;	
	private LinearLayout getCardLayout, cardInfoLayout;
	private TextView cardInfoText;
	
	/**
	 * Only a successful lookup in queryMember fills these fields. toNext forwards them as extras
	 * under the same names PosAddGoodsActivity reads.
	 */
	private String cardNum, cardType;
	private Member member;
	private ConfirmDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_activity_member);
		headerProvider = new RequestHeaders(this);
		headers = headerProvider.buildHeaders();
		
		initViews();
	}
	
	private void initViews() {
		phoneEdit = (EditText)findViewById(R.id.pos_user);		
		cardInfoLayout = (LinearLayout)findViewById(R.id.lly_card_info);
		getCardLayout = (LinearLayout)findViewById(R.id.lly_get_card);
		cardInfoText = (TextView)findViewById(R.id.tv_card_info);	
				
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.title)).setText("添加会员");
	}	
	
	/**
	 * Returns to the entry panel so another code can be entered. The card fields from the last
	 * match stay set.
	 */
	public void toBack(View v) {
		cardInfoLayout.setVisibility(View.GONE);
		getCardLayout.setVisibility(View.VISIBLE);
		phoneEdit.requestFocus();
	}
	public void toNext(View v) {
		Intent intent = new Intent();
		// The value 1 marks a member sale. A receiver of these extras reads the card fields only
		// when this flag is 1.
		intent.putExtra("isMember", 1);
		intent.putExtra("cardNum", cardNum);
		intent.putExtra("cardType", cardType);
		intent.putExtra("member", member);
		intent.setClass(this, PosShopCartActivity.class);
		startActivity(intent);			
	}
	public void cancel(View v) {		
		finish();
	}
	
	public void toScan(View v) {
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		// Request code 2 sends the scanner's reply to the branch of onActivityResult that reads
		// the "result" extra.
		startActivityForResult(intent, 2);		
	}

	public void confirm(View v) {
		// 如果输入手机号，则多前加“@”符合，和读卡区别开。
		String temp = phoneEdit.getText().toString().trim();
		if (temp == null || "".equals(temp)) {
			phoneEdit.setError("请输入会员卡手机号");
		} else {
			int queryType = 2;
			// 手机号
			if (11 == temp.length()) {
				temp = "@" + temp;
			}
			// queryType is not part of the request parameters. Only the code itself is sent as
			// vTrack.
			queryMember(temp, queryType);
		}
	}
	
	private void queryMember(final String queryCode, int queryType) {
		RequestConfig config = new RequestConfig();
		config.url = "http://pos.example/AutoCR/api/autoMember/member";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("vJygs", PrefStore.getValue(this, PrefStore.ojygs, ""));
		params.put("vMktcode", PrefStore.getValue(this, PrefStore.omktid, ""));
		params.put("vTrack", queryCode);
		config.params = params;
		config.parser = new MemberParse();
		request(0, true, config,
				new Callback<Member>() {

					@Override
					public void onResult(Member member, boolean success) {
						// A failed request or a null parse result leaves the screen unchanged,
						// with no message.
						if (success && member != null) {
							// A result of 1 means a card was found. The holder name and status are
							// shown, and the card is kept for toNext.
							if (member.getResult() == 1) {
								cardInfoLayout.setVisibility(View.VISIBLE);
								getCardLayout.setVisibility(View.GONE);
								cardInfoText.setText("持卡人:"+member.getO_Rname()+"\n卡状态:"+member.getO_Rstatus());
								cardNum = member.getO_Rcode();
								cardType = member.getO_Rtype();
								MemberActivity.this.member = member;
							} else if (queryCode.length() == 12) {
								// 手机号无会员卡，提示新增会员
								promptCreateMember(queryCode);
							}else {
								ToastUtil.show(
										getApplicationContext(),"未查询到会员卡，请重试或使用手机号查询");
							}
						}
					}
				});
	}
	
	/**
	 * phone is the query code as sent, so it still carries the leading "@" when passed to
	 * PosCreateMemberActivity.
	 */
	private void promptCreateMember(final String phone) {
		dialog = new ConfirmDialog(this);
		dialog.setMessage("此手机号无会员卡，生成新会员卡吗？");
		dialog.setButtons("取消", "确定");
		dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onConfirm() {
				// The dialog is dismissed after the create screen starts. The current activity
				// stays open beneath it.
				Intent intent = new Intent();
				intent.putExtra("phone", phone);
				intent.setClass(getApplicationContext(), PosCreateMemberActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
			
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 reads a "track" extra, and code 2 (toScan) reads "result". Both go to
			// queryMember unchanged, without the "@" prefix.
			case 1:
				if (data != null) {
					String result = data.getStringExtra("track");
					queryMember(result, 0);
				}
				break;
			case 2:
				if (data != null) {
					String result = data.getStringExtra("result");
					queryMember(result, 1);
				}
				break;
			}
		}
	}
}
