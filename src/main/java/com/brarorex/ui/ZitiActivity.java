/*
 * Shows static self-pickup instructions. onCreate inflates the shared text layout and runs init,
 * which makes the back button finish the screen and gives the right header button a badge
 * listener. init then sets the title and body from the constant below.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.util.MessageBadgeClickListener;

/**
 * 自提说明界面
 * 
 */
public class ZitiActivity extends BaseFragment implements View.OnClickListener{
	private TextView titleView; // 标题显示
	private RelativeLayout backLayout; // 返回键
	private RelativeLayout rightBtnLayout;
	private TextView contentView;
	/**
	 * The embedded newlines split the text into two numbered sections with a blank line between
	 * them. The TextView renders the text as written.
	 */
	private String contentText = "1、什么是自提 \n自提是优选商城为方便顾客提货、验货，为顾客提供的一种固定地点提货的模式。为方便顾客有更多自提地点的选择，现优选网已开启合作店自提模式。顾客在提交订单时，选择“上门自提”，选择离自己近的提货地点，订单到达自提点后，会以短信形式告知顾客。\n\n2.、自提流程 \n下单并选择配送方式为“上门自提”→下单成功→到达自提点→\n出示相关信息（收货人姓名、联系方式）→提货 \n";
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
		rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(
				getApplicationContext(), msgTipsImage));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("自提说明");
		
		contentView = (TextView) findViewById(R.id.content);
		contentView.setText(contentText);
	}

	// 点击事件处理
	@Override
	public void onClick(View v) {
		// Only the back id is handled; clicks from any other view do nothing.
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;
		}
	}

}
