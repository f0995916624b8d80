/*
 * Shows a fixed page on checking network settings, with a title and a back control that closes it.
 */
package com.brarorex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 无网络说明界面：从网络异常提示条进入，说明如何检查网络设置
 */
public class NoNetWorkActivity extends BaseFragment implements View.OnClickListener {
	private TextView titleView; // 标题显示
	private RelativeLayout backLayout; // 返回键

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_network);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.no_network_title);
	}

	@Override
	public void onClick(View v) {
		// The back control is the only view registered with this listener.
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
