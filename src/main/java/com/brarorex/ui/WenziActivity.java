/*
 * Shows a fixed membership-agreement text screen. onCreate inflates the layout and runs init,
 * which makes the back button finish the screen and gives the right header button a
 * MessageBadgeClickListener. It then fills the title, the agreement heading and the body from
 * constants. It uses the same layout as ZitiActivity but also shows the heading view.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.util.MessageBadgeClickListener;

/**
 * 会员协议文字说明界面
 * 
 */
public class WenziActivity extends BaseFragment implements View.OnClickListener{
	private TextView titleView; // 标题显示
	private RelativeLayout backLayout; // 返回键
	private RelativeLayout rightBtnLayout;
	private TextView contentView;
	/**
	 * The agreement body is shown exactly as written here, so changing the wording means editing
	 * this constant.
	 */
	private String contentText = "我已阅读并了解此品牌专柜及本网站的条款条件、隐私政策，并且同意接受其中所有的条款，同时授权品牌专柜通过优选获取账户绑定的手机号，向我发送短信、彩信或致电。";
	private ImageView msgTipsImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ziti);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	// 初始化界面控件
	private void init() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		rightBtnLayout = (RelativeLayout) this.findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) this.findViewById(R.id.img_msg_tips);
		// The listener gets the application context and the badge image, so this screen holds no
		// badge logic of its own.
		rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(
				getApplicationContext(), msgTipsImage));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("会员规则");
		
		contentView = (TextView) findViewById(R.id.content);
		contentView.setText(contentText);
		
		TextView contentTitleView = (TextView) findViewById(R.id.content_title);
		contentTitleView.setText("品牌会员卡注册及绑定协议");
		// Made visible explicitly here; ZitiActivity inflates the same layout and never touches
		// this view.
		contentTitleView.setVisibility(View.VISIBLE);
	}

	// 点击事件处理
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the back id is handled; clicks from any other view do nothing.
		switch (id) {
		case R.id.back:
			finish();
			break;
		}
	}

}
