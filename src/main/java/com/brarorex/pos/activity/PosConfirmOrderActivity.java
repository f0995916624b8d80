/*
 * Shows an order's goods and total, and lets the user pay through PosWxPayActivity or abandon the
 * order. readIntent takes the bill number, the optional member, the structured order and the goods
 * list from the Intent, and init renders them as text. wxPay starts the payment screen with
 * request code 2, and a RESULT_OK reply opens PosMainActivity. The back button, the back key and
 * cancel all go through the same confirmation dialog.
 */
package com.brarorex.pos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarorex.pos.model.vo.Goods;
import com.brarorex.pos.model.vo.GoodsStrcutured;
import com.brarorex.pos.model.vo.Member;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;

import java.util.ArrayList;

public class PosConfirmOrderActivity extends BaseFragment {

	private GoodsStrcutured goodsStructured;	
	private ArrayList<Goods> goodsList;
	private Member member;
	
	private TextView goodsText, orderText;
	private String billno, totalAmount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_activity_confirm);
		readIntent();
		init();
	}
	
	private void readIntent() {
		Intent intent = getIntent();
        billno = intent.getStringExtra("billno");
        // member is optional. Without it, wxPay sends an empty card number.
        if (intent.hasExtra("member")) {
            member = (Member) intent.getSerializableExtra("member");
        }
        goodsStructured = (GoodsStrcutured) intent.getSerializableExtra("goodsStrcutured");        
        goodsList = (ArrayList<Goods>) intent.getSerializableExtra("goodsList");       
        // The displayed total is getZj of the structured order. A missing "goodsStrcutured" extra
        // makes this line throw a NullPointerException.
        totalAmount = goodsStructured.getZj();
	}
	
	private void init() {
		((TextView)findViewById(R.id.title)).setText("确认订单");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
        findViewById(R.id.rightBtn).setVisibility(View.INVISIBLE);
        goodsText = (TextView)findViewById(R.id.tv_goods_info);
        orderText = (TextView)findViewById(R.id.tv_order_info);
        
        String goodsInfo = "";
        // Each goods item becomes one line showing name, price and quantity. For example, name
        // "A", price 5 and quantity 2 give "A   价格:5×2".
        for (int i=0; i<goodsList.size(); i++) {
        	goodsInfo += goodsList.get(i).getO_name() + "   价格:" + goodsList.get(i).getO_lsj()
        			+ "×" + goodsList.get(i).getVsl();
        	goodsInfo += "\n";
        }
        goodsText.setText(goodsInfo);
        orderText.setText("订单号："+billno+"\n订单金额："+totalAmount);
        
	}
	
	public void wxPay(View v) {
		Intent intent = new Intent();
		intent.putExtra("billno", billno);
		intent.putExtra("goodsStrcutured", goodsStructured);
	    // vhykh carries the member's card code, or an empty string for a non-member order.
	    intent.putExtra("vhykh", member != null ? member.getO_Rcode() : "");
		intent.setClass(this, PosWxPayActivity.class);
		startActivityForResult(intent, 2);
	}
	
	public void cashPay(View v) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			
		} else if (requestCode == 2) {
			// Only a successful payment opens the main screen. This activity is not finished here.
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				intent.setClass(this, PosMainActivity.class);
				startActivity(intent);
			}
		}
	}
	
	public void cancel(View v) {
		showCancelDialog();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking the repeat count keeps a held back key from opening the dialog more than once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showCancelDialog();
		}
		return false;
	}
	
	/**
	 * Confirming finishes this screen without paying, while the negative button only closes the
	 * dialog.
	 */
	protected void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认不支付订单吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();						
						finish();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
