/*
 * Shows an invite-friends screen. init binds the back and message buttons, sets the title, and has
 * FinalBitmap load a fixed remote image into the page's ImageView. onClick handles only the back
 * button, which closes the screen; the message button has its own MessageBadgeClickListener.
 */
package com.brarorex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.util.MessageBadgeClickListener;

import net.tsz.afinal.FinalBitmap;

/**
 * 邀请好友~
 *
 */
public class ShareActivity extends BaseFragment implements View.OnClickListener{

	private RelativeLayout backButton,rightButton;
	private Context mContext;
	private TextView titleText;
	private ImageView shareImage,msgTipsImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		mContext=this;
		init();
	}
	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		// The listener is handed the badge image msgTipsImage along with the application context.
		rightButton.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(),msgTipsImage));
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("邀请好友");
		shareImage=(ImageView) findViewById(R.id.img);
		// display hands the image address to FinalBitmap, which puts the loaded bitmap into
		// shareImage.
		FinalBitmap fb = FinalBitmap.create(this);
		fb.display(shareImage, "https://www.shop.example/zt/bz/images/APPxiazai.jpg");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
}
