/*
 * Screen that hosts a single SuGouFragment and serves as its DataListener. Message runs a request
 * through the inherited getDataFromServer, and results with loadType 3 go back to the fragment.
 * The other callbacks navigate home, open the category screen, or forward a count to the fragment.
 */
package com.brarorex.common.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brarorex.interfaces.DataListener;
import com.brarorex.net.RequestVo;
import com.brarorex.ui.BaseActivity;
import com.brarorex.ui.CategoryNewActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SuGouFragment;

/**
 * 旧版团购界面：承载旧版“我的”页SuGouFragment（index为1），替它请求数据（DataListener）并把结果交回它
 */
public class TuanGouWlfActivity extends BaseActivity implements DataListener {

	/**
	 * Created in onCreate. Every callback here dereferences it, so they rely on onCreate having
	 * run.
	 */
	private SuGouFragment sugouFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved fragments are not restored: a restored SuGouFragment has index 0 in onAttach and
		// takes this screen for MainActivity, so one new fragment is added on every create.
		super.onCreate(null);
		setContentView(R.layout.activity_tuangou_wlf);
		sugouFragment = new SuGouFragment();
		sugouFragment.index = 1;
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, sugouFragment).commit();
	}

	/**
	 * what为请求方式（0 GET，1 POST），isSuccess为是否显示加载框，loadType为3时结果交给SuGouFragment
	 */
	@Override
	public void Message(int what, boolean isSuccess, RequestVo requestVo, final int loadType) {
		// The callback ignores the boolean it receives and drops results for any loadType other
		// than 3.
		getDataFromServer(what, isSuccess, requestVo, new DataCallback<Object>() {
			@Override
			public void processData(Object paramObject, boolean paramBoolean) {
				if (loadType == 3) {
					sugouFragment.getDataFromServer(paramObject);
				}
			}
		});
	}

	@Override
	public void goHome() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("skipType", 3);// 主页tab
		startActivity(intent);
		// Finished after launching MainActivity so that this screen does not remain beneath it.
		finish();
	}

	@Override
	public void goCateGory() {
		startActivity(new Intent(this, CategoryNewActivity.class));
	}

	@Override
	public void updateProCount(int count) {
		sugouFragment.refrsh(count);
	}

	/**
	 * 登录状态变化后刷新：消息红点由主界面统一获取
	 */
	public void refash() {
		if (MainActivity.instance != null) {
			MainActivity.instance.refash();
		}
	}
}
