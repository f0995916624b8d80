/*
 * Settings screen with one switch, automatic location, stored under the autoLocation key in
 * MySharedPreferences. init paints the check image from the stored flag. Each tap on the row reads
 * the flag again, inverts it, saves the new value and repaints the image with a toast.
 */
package com.brarorex.wm.ui.person;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private Button relBack;
	private TextView title;
	private RelativeLayout relLocation;
	private ImageView imgvLocation;
	private boolean autoLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		init();
	}

	private void init() {
		relBack = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		// The title and back button come from the shared views with ids title and back in the
		// setting layout.
		title.setText("设置");
		relBack.setOnClickListener(this);

		relLocation = (RelativeLayout) findViewById(R.id.rel_location_setting);
		relLocation.setOnClickListener(this);
		imgvLocation = (ImageView) findViewById(R.id.imgv_location_setting);
		// True is passed as the default, so the box starts checked unless false has been saved.
		if (MySharedPreferences.getString(this, "autoLocation", true)) {
			imgvLocation.setImageResource(R.drawable.btn_choice);
		} else {
			imgvLocation.setImageResource(R.drawable.btn_unchoice);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.rel_location_setting:
			// Inverts the stored value, not the field, so the field's earlier value is never
			// consulted. For example, stored true gives false, which unchecks the box and saves
			// false.
			autoLocation = !MySharedPreferences.getString(this, "autoLocation", true);
			if (autoLocation) {
				imgvLocation.setImageResource(R.drawable.btn_choice);
				MySharedPreferences.setBoolean(this, "autoLocation", true);
				ToastUtil.show(this, "自动定位已打开");
			} else {
				imgvLocation.setImageResource(R.drawable.btn_unchoice);
				MySharedPreferences.setBoolean(this, "autoLocation", false);
				ToastUtil.show(this, "自动定位已关闭");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		Log.i("速购私厨", "SettingActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "SettingActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
