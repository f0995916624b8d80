/*
 * Shows a second about page with a back button, a message-centre button with its badge, and
 * handlers that open fixed web pages in NormalWebActivity through a "url" extra. Device management
 * opens directly for logged-in users, and everyone else is sent to the login screen.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.util.MessageBadgeClickListener;

public class AboutJlyActivity extends BaseFragment implements
		View.OnClickListener {
	private TextView titleView;
	// 带返回功能的头标题
	private RelativeLayout backButton;
	
	//消息中心
    private RelativeLayout rightButton;
    //是否有新消息
    private ImageView msgTipsImage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_jly);
		init();
	}

	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		//消息中心
        rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
        msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
        // The message button's listener gets the application context and the badge image, as on
        // the other about page.
        rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsImage));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("关于晨光");

	}
	public void toShop(View view){
		Intent intent=new Intent(getApplicationContext(),NormalWebActivity.class);
		intent.putExtra("url","https://www.store.example/zt/app/static/shop/shop_index.html");
		startActivity(intent);
	}
	public void toGroup(View view){
		Intent intent=new Intent(getApplicationContext(),NormalWebActivity.class);
		intent.putExtra("url","https://www.store.example/zt/app/static/profile/profile/index.html");
		startActivity(intent);
	}
	public void toTheWin(View view){
		Intent intent=new Intent(getApplicationContext(),NormalWebActivity.class);
		intent.putExtra("url","http://win.mall.example/m/index.asp");
		startActivity(intent);
	}
	public void toDeviceManage(View view) {
		// The login check uses the application context; when it passes, DeviceManageActivity
		// opens, otherwise LoginActivity.
		if (ApiClient2.isLoggedIn(getApplicationContext())) {
			Intent intent=new Intent(getApplicationContext(),DeviceManageActivity.class);
			startActivity(intent);
		}else{
			Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener in this class; the send case would
		// also finish the activity.
		switch (v.getId()) {
		case R.id.send:
			finish();
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
