/*
 * Shows a help menu that opens the feedback form or the FAQ screen, with a back entry that closes
 * it.
 */
package com.brarorex.wm.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.ui.BaseActivity;

/**
 * 帮助反馈
 */
public class HelpFeedBackActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Three entries are wired in init, and onClick routes each one by its view id.
	 */
	private RelativeLayout relBack;
	private RelativeLayout relFeedback;
	private RelativeLayout relFAQ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpfeedback);
		init();
	}

	private void init() {
		relBack = (RelativeLayout) findViewById(R.id.rel_back_helpfeedback);
		relBack.setOnClickListener(this);
		relFeedback = (RelativeLayout) findViewById(R.id.rel_feedback_helpfeedback);
		relFeedback.setOnClickListener(this);
		relFAQ = (RelativeLayout) findViewById(R.id.rel_FAQ_helpfeedback);
		relFAQ.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back_helpfeedback:
			finish();
			break;
		// Unlike the password recovery menu, these entries start the next screen without finishing
		// this one, so back returns here.
		case R.id.rel_feedback_helpfeedback:
			startActivity(new Intent(HelpFeedBackActivity.this,
					FeedBackActivity.class));
			break;
		case R.id.rel_FAQ_helpfeedback:
			startActivity(new Intent(HelpFeedBackActivity.this,
					FAQActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Logs the screen name and reports the page resume to StatService, matched by the onPause
		// report below.
		Log.i("速购私厨", "HelpFeedBackActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "HelpFeedBackActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
