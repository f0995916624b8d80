/*
 * Serves as the entry screen for the treasure hunt. It sets up a titled header with a back button
 * and a message-badge button, and routes taps to the hunt, the prize list or a rules web page.
 * Starting the hunt needs a logged-in user and Bluetooth that is present and enabled on Android
 * 4.3 or later; otherwise the user is sent to login or asked to turn Bluetooth on. Both the header
 * back button and the hardware back key open MainActivity.
 */
package com.brarorex.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.view.ConfirmDialog;

public class TreasureHuntMainActivity extends BaseFragment implements View.OnClickListener{
	
	private ImageView msgTipsImage;
	private RelativeLayout rightLayout;
	private RelativeLayout backLayout;
	private TextView titleView;
	private ConfirmDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_treasure_main);
		
		init();
	}
	

	/**
	 * Login is checked before Bluetooth, so a logged-out user goes to LoginActivity without any
	 * Bluetooth alert. Every false result from isBluetoothReady leads to the enable-Bluetooth
	 * prompt, including the version and missing-adapter cases that already show their own alert.
	 */
	public void toFind(View v) {
		
		Intent intent = new Intent();
		
		if(ApiClient2.isLoggedIn(getApplicationContext())) {
			if(isBluetoothReady()){
				intent.setClass(this, TreasureHuntActivity.class);
				startActivity(intent);
			}else{
				showBluetoothDialog();
			}
		} else {
			intent.setClass(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Unlike toFind, one intent is built and started on both paths; only its target changes with
	 * the login state.
	 */
	public void toMine(View v) {

		Intent intent = new Intent();

		if(ApiClient2.isLoggedIn(getApplicationContext())) {
			intent.setClass(getApplicationContext(), XbPrizeListActivity.class);
		} else {
			intent.setClass(getApplicationContext(), LoginActivity.class);
		}
		startActivity(intent);
	}


	/**
	 * 蓝牙功能是否准备就绪.
	 * 
	 * @return true蓝牙已打开。<br>
	 *         false表示手机系统不足(Android4.3以下或属性->>关于手机->>android版本低于4.3)。<br>
	 *         false设备没有蓝牙功能。<br>
	 *         false蓝牙功能未开 <br>
	 */
	private boolean isBluetoothReady(){
		// JELLY_BEAN_MR2 is API 18 (Android 4.3); below it the user gets an alert and the
		// Bluetooth adapter is never queried.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			//设备系统版本号不够
			new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("手机系统4.3才可以参加该活动哦~").create().show(); 
			return false;
		}
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			//设备不具备蓝牙功能
			new AlertDialog.Builder(this).setTitle("错误").setMessage("你的设备不具备蓝牙功能!").create().show();
			return false;
		}
       // A present but switched-off adapter returns false without an alert here, leaving the
       // prompt to showBluetoothDialog.
       return mBluetoothAdapter.isEnabled(); 
	}

	public void toRule(View v) {

		Intent intent = new Intent(getApplicationContext(), NormalWebActivity.class);
		intent.putExtra("url", "https://xb.mall.example");

		startActivity(intent);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	private void init() {
		
		backLayout = (RelativeLayout) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		rightLayout = (RelativeLayout) findViewById(R.id.rightBtn);
		
		titleView.setText("牛城寻宝");
		backLayout.setOnClickListener(this);
		
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back:
			 startActivity(new Intent(this, MainActivity.class));
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
				
		// Returning true marks the back key as handled; super is not called, so MainActivity is
		// started instead of the default back handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, MainActivity.class));
			return true;
		}
		return false;
	}
	
	/**
	 * 提示开启蓝牙
	 */
	protected void showBluetoothDialog (){
		// confirmDialog is assigned before the dialog can be shown, so both callbacks can dismiss
		// it through the field.
		confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Request code 1 tags the system enable-Bluetooth request; the dialog is dismissed
				// whether or not the user then turns Bluetooth on.
				startActivityForResult(mIntent, 1);
				confirmDialog.dismiss();
			}
			@Override
			public void onCancel() {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.showNoticeHtml("打开蓝牙才可以寻宝哦~");
		confirmDialog.setButtonTexts("取消", "打开");
		confirmDialog.show();
	}

}
