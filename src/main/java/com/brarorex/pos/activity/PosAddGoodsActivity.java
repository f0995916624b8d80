/*
 * Finds a goods item by a typed number or a scanned barcode and hands it back to the calling
 * screen. readIntent picks up the member card passed in with isMember. queryGoods sends the code,
 * that card's number and type, and the stored market and terminal settings to the goods service.
 * On a match it opens GoodsDialog with the goods and member. Confirming the dialog returns the
 * goods through setResult and closes the activity.
 */
package com.brarorex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brarorex.net.RequestConfig;
import com.brarorex.pos.request.RequestHeaders;
import com.brarorex.pos.prefs.PrefStore;
import com.brarorex.pos.dialog.GoodsDialog;
import com.brarorex.pos.model.parses.GoodsParse;
import com.brarorex.pos.model.vo.Goods;
import com.brarorex.pos.model.vo.Member;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 添加商品，编号录入或扫码
 */
public class PosAddGoodsActivity extends BaseActivity {

	private Header[] headers;
	private RequestHeaders headerProvider;
	
	/**
	 * Equals 1 when the caller passed a member card. Any other value, including a missing extra
	 * (default 0), is treated as a non-member.
	 */
	private int memberFlag; 		// 会员标志
	private String cardNum, cardType;
	private Member member;
	
	private EditText numEdit;
	private GoodsDialog goodsDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_activity_add_goods);
		headerProvider = new RequestHeaders(this);
		headers = headerProvider.buildHeaders();
		init();
		readIntent();
	}
	
	private void readIntent() {
		Intent intent = getIntent();
		memberFlag = intent.getIntExtra("isMember", 0);
		if (memberFlag == 1) {
			cardNum = intent.getStringExtra("cardNum");
			cardType = intent.getStringExtra("cardType");
			member = (Member)intent.getSerializableExtra("member");
		} else {
			cardNum = "";
			cardType = "";
		}
	}
	
	private void init() {
		numEdit = (EditText)findViewById(R.id.edt_num);		
	}
	
	
	public void goodsConfirm(View v) {
		String code = numEdit.getText().toString().trim();
		// code is already trimmed, so an input of only spaces is also rejected here.
		if("".equals(code)) {
			ToastUtil.show(getApplicationContext(), "请输入商品编号");
			return;
		}
		queryGoods(code);		
	}
		
	public void scanBar(View v) {		
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		// Request code 1 is the only code onActivityResult acts on.
		startActivityForResult(intent, 1);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan, or one with no data, is ignored and leaves the screen open.
		if(requestCode==1 && resultCode == RESULT_OK) {
			if(data!=null) {
				String result = data.getStringExtra("result");
				queryGoods(result);
			}
		}
	}

	public void cancel(View v) {		
		finish();
	}

	private void queryGoods(String queryCode) {
		RequestConfig config = new RequestConfig();
		config.url = "http://pos.example/AutoCR/api/autoGoods/findgoods";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("vjygs", PrefStore.getValue(this, PrefStore.ojygs, ""));
		params.put("vmkt", PrefStore.getValue(this, PrefStore.omktid, ""));
		params.put("vsyjid", PrefStore.getValue(this, PrefStore.osyjid, ""));
		params.put("vcode", queryCode);
		params.put("vcardno", cardNum);
		params.put("vtype", cardType);
		config.params = params;
		config.parser = new GoodsParse();
		request(0, true, config,
				new Callback<Goods>() {

					@Override
					public void onResult(Goods goods, boolean success) {
						if (success && goods != null) {
							// A result of 1 opens the dialog. Any other result shows the server's
							// getMsg text as a toast.
							if (goods.getResult() == 1) {
								goodsDialog = new GoodsDialog(PosAddGoodsActivity.this, goods, member);
								GoodsDialog.Listener listener = new GoodsDialog.Listener() {

									@Override
									public void onConfirm(Goods goods) {
										returnGoods(goods);
										goodsDialog.dismiss();
									}
									
								};
								goodsDialog.setGoodsConfirmListener(listener);
								goodsDialog.show();							
							} else {
								ToastUtil.show(getApplicationContext(), goods.getMsg());
							}
						}
					}
				});
	}
	
	private void returnGoods(Goods goods) {
		Intent intent = new Intent();
		intent.putExtra("goods", goods);
		// The caller receives RESULT_OK with the goods under "goods". finish runs after setResult
		// so the result is set before this screen closes.
		setResult(RESULT_OK, intent);
		finish();
	}
}
