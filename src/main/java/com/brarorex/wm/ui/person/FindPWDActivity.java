/*
 * Offers a choice between recovering the password by SMS or by email, and forwards to the matching
 * screen.
 */
package com.brarorex.wm.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.ui.BaseActivity;

public class FindPWDActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rel_back;
	private TextView tv_sms;
	private TextView tv_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpwd);
		init();
	}

	private void init() {
		rel_back = (RelativeLayout) findViewById(R.id.rel_back_findpwd);
		tv_sms = (TextView) findViewById(R.id.tv_sms_findpwd);
		tv_email = (TextView) findViewById(R.id.tv_email_findpwd);
		tv_sms.setOnClickListener(this);
		tv_email.setOnClickListener(this);
		rel_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back_findpwd:
			finish();
			break;
		case R.id.tv_sms_findpwd:
			// Each recovery choice starts its screen and then finishes this one, so pressing back
			// there skips this menu and returns to whatever opened it.
			startActivity(new Intent(FindPWDActivity.this,
					FindPWDBySMSActivity.class));
			finish();
			break;
		case R.id.tv_email_findpwd:
			startActivity(new Intent(FindPWDActivity.this,
					FindPWDByEmailActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Logs the screen name, then pairs StatService onResume here with onPause below so the
		// analytics library can time this page.
		Log.i("速购私厨", "FindPWDActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "FindPWDActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
