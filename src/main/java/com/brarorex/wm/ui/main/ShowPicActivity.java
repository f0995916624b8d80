/*
 * Shows one image full-screen: onCreate reads a file path from the picpath extra and FinalBitmap
 * loads it into the ImageView. A tap on the root layout or the back key closes the screen with a
 * hold and fade-out transition.
 */
package com.brarorex.wm.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.ui.BaseWmActivity;

import net.tsz.afinal.FinalBitmap;

public class ShowPicActivity extends BaseWmActivity implements OnClickListener,
		OnTouchListener  {

	private RelativeLayout rootLayout;
	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_pic);

		rootLayout = (RelativeLayout) findViewById(R.id.all_rl);
		
		imageView = (ImageView) findViewById(R.id.imageview);
		rootLayout.setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		// getExtras is null when the starting intent has no extras, so callers need to supply
		// picpath.
		String picpath = bundle.getString("picpath");
		
		FinalBitmap fb = FinalBitmap.create(this);
		fb.display(imageView, picpath);
		

	}

	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.hold, R.anim.alpha_fade_out);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 当点击了返回键时
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.hold, R.anim.alpha_fade_out);

		}
		// Returns false for every key, back included, so no key is reported as handled here.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Never consumes a touch.
		return false;
	}
	
	@Override
	protected void onResume() {
		Log.i("示例应用", "ShowPicActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("示例应用", "ShowPicActivity");
		super.onPause();
		StatService.onPause(this);
	}

}
