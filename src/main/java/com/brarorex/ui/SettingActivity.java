/*
 * Settings screen that toggles push delivery, opens other screens (sending logged-out users to
 * LoginActivity first), and asks the server about app updates, logout and the paper-receipt
 * preference. Server replies come back through ResultCallback objects passed to the base class's
 * sendRequest and sendRequestWithLoading. Login state is re-read in onResume on every visit, so
 * the logout button and the receipt text follow it. When the user is logged in, the receipt
 * preference is queried into printBill, which toSetBill hands to SettingBillActivity as the
 * "isPrintBill" extra.
 */
package com.brarorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.brarorex.net.ApiClient2;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseEntityParse;
import com.brarorex.parse.ClientUpdateParser;
import com.brarorex.parse.QuerySettingParse;
import com.brarorex.right.RightLoginActivity;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.PrefUtil;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseEntity;
import com.brarorex.vo.ClientUpdate;
import com.brarorex.vo.QuerySetting;
import com.brarorex.widget.UpdateDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;

public class SettingActivity extends BaseFragment implements View.OnClickListener {
	private TextView titleView;
	private RelativeLayout backLayout, rightBtnLayout;
	private ImageView msgTipsIcon;
	private Switch pushSwitch;
	private Button logoutButton;
	private RelativeLayout checkLayout;
	private Context mContext;
	private String memberId;
	private TextView onlineBillText;
	private final int REQUEST_CODE = 100;
	/**
	 * Receipt preference: 1 means print a paper receipt and 0 means don't. It stays 1 until the
	 * query answers.
	 */
	private int printBill = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		mContext = this;
		// memberId is read again in loadBillSetting before every query, so a login made after
		// onCreate is still picked up.
		memberId = new UserDao(SettingActivity.this).queryValue(ConfigKeys.crmMemberId);
		init();

	}

	private void init() {
		backLayout = (RelativeLayout) this.findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		rightBtnLayout = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsIcon = (ImageView) findViewById(R.id.img_msg_tips);
		rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(getApplicationContext(), msgTipsIcon));
		logoutButton = (Button) findViewById(R.id.logout_btn_setting);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("设置");
		pushSwitch = (Switch) this.findViewById(R.id.sh_push);
		// pushEnabled is static, so the switch shows the last choice made on any instance during
		// this process and starts false. It is set before the listener is attached, so restoring
		// it does not call enable or disable.
		pushSwitch.setChecked(pushEnabled);
		pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					pushEnabled = true;
					MiPushClient.enablePush(getApplicationContext());
					// Both branches update the static flag first, so the next instance of this
					// screen shows the same state.
					com.brarorex.wm.util.DisplayUtils.AlertUtil.show(getApplicationContext(),"优选推送暂停使用");
				} else {
					pushEnabled = false;
					MiPushClient.disablePush(getApplicationContext());
					com.brarorex.wm.util.DisplayUtils.AlertUtil.show(getApplicationContext(),"优选推送已关闭");
				}
				pushToggleCount++;
			}
		});

		checkLayout = (RelativeLayout) findViewById(R.id.rly_check);
		// The check row is always hidden from this screen.
		checkLayout.setVisibility(View.GONE);
		onlineBillText = (TextView) findViewById(R.id.tv_online_bill);

	}

	int pushToggleCount = 0;
	static boolean pushEnabled;

	public void toCheck(View view) {
		if (ApiClient2.isLoggedIn(SettingActivity.this)) {
			Intent intent = new Intent(SettingActivity.this, RightLoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
		}
	}

	// 安全中心
	public void toSeftyCenter(View view) {
		if (ApiClient2.isLoggedIn(mContext)) {
			Intent intent = new Intent(getApplicationContext(), SafetyCenter.class);
			startActivity(intent);
		} else {
			Intent in = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(in);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login is checked on each resume, not once, because the user may log in or out on another
		// screen and come back.
		if (ApiClient2.isLoggedIn(mContext)) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
		if (ApiClient2.isLoggedIn(mContext)) {
			// Because this runs on every resume, coming back from SettingBillActivity refreshes
			// printBill and the receipt text.
			loadBillSetting();
			onlineBillText.setVisibility(View.VISIBLE);
		} else {
			onlineBillText.setVisibility(View.GONE);
		}
	}

	public void toMyInvite(View view) {
		if (ApiClient2.isLoggedIn(mContext)) {
			Intent intent = new Intent(mContext, InviteActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
		}

	}

	// 分享
	public void toShare(View view) {
		Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		// Both the back and send views close the screen.
		case R.id.send:
			this.finish();
			break;
		}
	}

	public void toMyAddress(View view) {
	}

	// 检查新版本号
	public void toCheckVersion(View view) {
		RequestConfig config = new RequestConfig();
		config.parser = new ClientUpdateParser();
		config.params = new HashMap<String, String>();
		config.url = "http://www.shop.example/api/client/update";
		sendRequest(1, true, config, new ResultCallback<ClientUpdate>() {
			@Override
			public void onResult(ClientUpdate response, boolean success) {
				if (response != null) {
					String type = response.getAndroid_type();
					// Keeps only the part before the first ';' and strips the "android:" prefix,
					// e.g. "android:Fix bugs;ios:..." gives "Fix bugs". An empty description
					// becomes "".
					String description = TextUtils.isEmpty(response.getDescript()) ? ""
							: response.getDescript().split(";")[0].replace("android:", "");
					String downloadUrl = response.getUrl();
					String version = response.getRevision();
					String localVersion = new UserDao(getApplicationContext()).queryValue(ConfigKeys.appVersionKey);
					// Versions are compared as integers with the dots removed. For example, local
					// "2.3.1" becomes 231 and remote "android:V2.4.0;ios:..." becomes 240; since
					// 240 > 231 the update dialog opens.
					int local = Integer.parseInt(localVersion.replace(".", ""));
					int remote = Integer
							.parseInt(version.split(";")[0].replace("android:V", "").replace(".", ""));
					if (remote > local) {
						updateDialog = new UpdateDialog(SettingActivity.this, type, description, downloadUrl);
						updateDialog.show();
					} else {
						ToastUtil.show(mContext, "当前已是最新版本！");
					}
				}
			}
		});
	}

	public void toAbout(View view) {
		Intent intent = new Intent(getApplicationContext(), AboutCenterActivity.class);
		startActivity(intent);
	}

	public void logout(View view) {
		RequestConfig config = new RequestConfig();
		config.parser = new BaseEntityParse();
		config.params = new HashMap<String, String>();
		config.url = "http://www.shop.example/api/user/logout";

		sendRequest(1, true, config, new ResultCallback<BaseEntity>() {
			@Override
			public void onResult(BaseEntity response, boolean sucess) {
				onLogoutResult(response);
			}
		});

	}

	/**
	 * 注销完成回调
	 *
	 * @param response
	 */
	private void onLogoutResult(BaseEntity response) {
		// Logout counts as successful only when a response arrived and its error is absent, has
		// null text or has empty text. Otherwise the user stays logged in and the screen stays
		// open.
		if (response != null
				&& (response.getError() == null || response.getError().getText() == null
						|| response.getError().getText().length() == 0)) {
			// Local login data is cleared only after the server confirms, and the "suGouSize"
			// preference is blanked as well.
			new UserDao(this).clearLogin();
			PrefUtil.putString(this, "suGouSize", "");
			this.logoutButton.setVisibility(View.GONE);
			this.finish();
		}
	}

	// 检查打印小票配置
	public void toSetBill(View view) {
		// printBill is whatever the last query set, or the default 1 if the query has not answered
		// yet.
		if(ApiClient2.isLoggedIn(mContext)){
			Intent intent = new Intent(mContext, SettingBillActivity.class);
			intent.putExtra("isPrintBill", printBill);
			startActivity(intent);
		}else{
			Intent in = new Intent(mContext,LoginActivity.class);
			startActivity(in);
		}
	}

	private void loadBillSetting() {

		// memberId is re-read so the query uses the member who is currently logged in.
		memberId = new UserDao(SettingActivity.this).queryValue(ConfigKeys.crmMemberId);
		RequestConfig config = new RequestConfig();
		config.parser = new QuerySettingParse();
		config.params = new HashMap<String, String>();
		config.url = "http://www.shop.example/api/eticket/querySetting";
		config.params.put("memId", memberId);

		sendRequestWithLoading(0, true, config, new ResultCallback<QuerySetting>() {

			@Override
			public void onResult(QuerySetting response, boolean sucess) {
				// A csValue of "N" gives 0; any other value gives 1. A null response resets
				// printBill to 1 but leaves the text as it was.
				if (response != null) {
					if (response.getCsValue().equals("N")) {
						printBill = 0;
						onlineBillText.setText("已选择不使用纸质小票");
					} else {
						printBill = 1;
						onlineBillText.setText("已选择使用纸质小票");
					}
				} else {
					printBill = 1;
				}
			}

		});
	}
}
