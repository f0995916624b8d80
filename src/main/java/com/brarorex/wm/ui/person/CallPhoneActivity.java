/*
 * Shows a two-button sheet. The call button opens the dialer with a fixed number filled in, and
 * cancel simply closes. finish is overridden to apply the slide-down exit, so both paths close
 * with that animation.
 */
package com.brarorex.wm.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;

public class CallPhoneActivity extends Activity implements View.OnClickListener {

	private TextView tv_call ,tv_cancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callphone);
		init();
	}
	private void init() {
		tv_call = (TextView) findViewById(R.id.tv_call_callphone);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel_callphone);
		tv_cancel.setOnClickListener(this);
		tv_call.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel_callphone:
			finish();
			break;
		case R.id.tv_call_callphone:
			Uri uri = Uri.parse("tel:4000000000");  
			// ACTION_DIAL only opens the dialer with the number filled in and does not place the
			// call itself.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
			startActivity(intent); 
			finish();
			// finish has already applied this same transition.
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			break;
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Applied on every call to finish, so each close of this screen uses the slide-down exit.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}
	@Override
	protected void onResume() {
		Log.i("速购私厨", "CallPhoneActivity");
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		Log.i("速购私厨", "CallPhoneActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
