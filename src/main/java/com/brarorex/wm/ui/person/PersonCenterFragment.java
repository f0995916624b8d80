/*
 * Shows the personal-center screen as a fragment and routes taps on its rows to other screens. The
 * host activity is cast to two listener interfaces in onAttach, which the fragment lifecycle runs
 * before onCreateView. This lets init ask the host to hide a view and lets onClick ask it to open
 * activities. The order and address screens open only when a non-empty user id is stored in
 * MySharedPreferences; otherwise a toast is shown and the login screen opens. Resume and pause
 * forward to StatService in pairs.
 */
package com.brarorex.wm.ui.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.wm.overall.interfaces.ShowViewListener;
import com.brarorex.wm.overall.interfaces.SkipToActivityListener;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.order.OrderListActivity;

public class PersonCenterFragment extends Fragment implements View.OnClickListener {
	private SkipToActivityListener toActivityListener;
	private ShowViewListener showviewlistener;
	private View view;
	private RelativeLayout relSetting, relMyorder, relAddress, rel_feedback;
	private TextView tv_servicetel;
	private FragmentActivity context;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view.
		view = inflater.inflate(R.layout.personcenter, null);
		// Kept for preference reads, toasts and intents in onClick; at this point it is the host
		// activity.
		context = getActivity();
		init();
		return view;
	}

	private void init() {
		tv_servicetel = (TextView) view.findViewById(R.id.tv_servicetel_personcenter);
		rel_feedback = (RelativeLayout) view.findViewById(R.id.rel_feedback_personcenter);
		relSetting = (RelativeLayout) view.findViewById(R.id.rel_setting_personcenter);
		relMyorder = (RelativeLayout) view.findViewById(R.id.rel_myorder_personcenter);
		relAddress = (RelativeLayout) view.findViewById(R.id.rel_address_personcenter);
		relSetting.setOnClickListener(this);
		relMyorder.setOnClickListener(this);
		relAddress.setOnClickListener(this);
		tv_servicetel.setOnClickListener(this);
		rel_feedback.setOnClickListener(this);
		// Relies on onAttach having already stored the host as ShowViewListener; this runs on
		// every view creation.
		showviewlistener.hideView();
	}

	@Override
	@Deprecated
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException unless the host activity implements both
		// SkipToActivityListener and ShowViewListener.
		toActivityListener = (SkipToActivityListener) activity;
		showviewlistener = (ShowViewListener) activity;
	}

	@Override
	public void onResume() {
		Log.i("速购私厨", "PersonCenterFragment");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.tv_servicetel_personcenter:
			toActivityListener.skipToActivity(null, CallPhoneActivity.class);
			break;
		case R.id.rel_setting_personcenter:
			toActivityListener.skipToActivity(null, SettingActivity.class);
			break;
		case R.id.rel_myorder_personcenter:
			// A stored user id equal to the empty default means not logged in, so the toast and
			// login redirect run instead; the address row below uses the same test.
			if (!MySharedPreferences.getString(context, MySharedPreferences.userId, "").equals("")) {
				i = new Intent();
				i.setClass(context, OrderListActivity.class);
				this.startActivity(i);
			} else {
				ToastUtil.show(context, "查看我的订单需要登录后才能执行");
				toActivityListener.skipToActivity(null, LoginActivity.class);
			}
			break;
		case R.id.rel_address_personcenter:
			if (!MySharedPreferences.getString(context, MySharedPreferences.userId, "").equals("")) {
				i = new Intent();
				i.setClass(context, MyAddressActivity.class);
				this.startActivity(i);
			} else {
				ToastUtil.show(context, "查看地址管理需要登录后才能执行");
				toActivityListener.skipToActivity(null, LoginActivity.class);
			}
			break;
		case R.id.rel_feedback_personcenter:
			toActivityListener.skipToActivity(null, HelpFeedBackActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		Log.i("速购私厨", "PersonCenterFragment");
		super.onPause();
		StatService.onPause(this);
	}
}
