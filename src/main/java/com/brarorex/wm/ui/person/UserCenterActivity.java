/*
 * Account screen that shows the stored user name and avatar, with links to change the password and
 * to log out. Logout posts an empty request to the logout endpoint through
 * BaseActivity.getDataFromServer and clears the stored cart size at once. The callback then clears
 * the user id and finishes the screen. The waiting dialog shown on logout is dismissed after each
 * reply.
 */
package com.brarorex.wm.ui.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brarorex.ui.R;
import com.brarorex.wm.model.parse.personcenter.FindPasswordParser;
import com.brarorex.wm.model.vo.person.Responses;
import com.brarorex.wm.net.RequestVo;
import com.brarorex.wm.overall.util.MySharedPreferences;
import com.brarorex.wm.overall.util.ToastUtil;
import com.brarorex.wm.ui.BaseActivity;
import com.brarorex.wm.view.WaitingDialog;

import java.util.HashMap;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rel_back, rel_changepwd;
	private TextView tv_username, tv_logout;
	private ImageView imgv_head;
	private WaitingDialog waitingDialog;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter);
		// Image options: the default head icon shows while loading, for an empty URL and on
		// failure; images are cached in memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_user_head)
				.showImageForEmptyUri(R.drawable.icon_user_head)
				.showImageOnFail(R.drawable.icon_user_head).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		init();
	}

	private void init() {
		waitingDialog = new WaitingDialog(this);
		rel_back = (RelativeLayout) findViewById(R.id.rel_back_usercenter);
		rel_back.setOnClickListener(this);
		imgv_head = (ImageView) findViewById(R.id.imgv_header_usercenter);
		tv_username = (TextView) findViewById(R.id.tv_username_usercenter);
		rel_changepwd = (RelativeLayout) findViewById(R.id.rel_changepwd_usercenter);
		tv_logout = (TextView) findViewById(R.id.tv_logout_usercenter);
		rel_changepwd.setOnClickListener(this);
		tv_logout.setOnClickListener(this);
		tv_username.setText(MySharedPreferences.getString(this,
				MySharedPreferences.userName, ""));
		// The stored picture URL defaults to empty, which shows the default head icon according to
		// the options above.
		ImageLoader.getInstance().displayImage(
				MySharedPreferences.getString(this, MySharedPreferences.picUrl,
						""), imgv_head, options);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_back_usercenter:
			finish();
			break;
		case R.id.rel_changepwd_usercenter:
			startActivity(new Intent(UserCenterActivity.this,
					ReplacePWDActivity.class));
			break;
		case R.id.tv_logout_usercenter:
			waitingDialog.show();
			RequestVo vo = new RequestVo();
			vo.requestUrl = "http://203.0.113.10:8080/api/user/logout";
			vo.parserJson = new FindPasswordParser();
			vo.reqMap = new HashMap<String, String>();
			Message(true, 1, vo, 0);
			// Cleared as soon as the request is issued, without waiting for the reply; the
			// callback clears it again on its logout paths.
			MySharedPreferences.setString(UserCenterActivity.this,
					"suGouSize", "");// 清空购物车
			break;
		default:
			break;
		}
	}

	private void Message(Boolean addHeader, int type, RequestVo vo,
			final int index) {
		getDataFromServer(addHeader, type, vo, new DataCallback<Object>() {

			@Override
			public void processData(Object paramObject, boolean paramBoolean) {
				if (paramBoolean) {
					// The result is serialized back to JSON only to measure its length, and that
					// length picks the branch below.
					String datast = JSON.toJSONString(paramObject);
					int length = datast.length();
					Responses vo = (Responses) paramObject;
					// For example, a 20-character serialization with null error text shows the
					// response, clears the user id and cart, and finishes. With non-null error
					// text it does nothing but dismiss. A 40-character one shows the error text
					// and still clears the user id and cart and finishes.
					if (length < 32) {
						if (vo != null && vo.getError().getText() == null) {
							ToastUtil.show(UserCenterActivity.this,
									vo.getResponse());
							MySharedPreferences
									.clearUserid(UserCenterActivity.this);
							MySharedPreferences
							.setString(UserCenterActivity.this,
									"suGouSize", "");// 清空购物车
							finish();
						}
					} else {
						ToastUtil.show(UserCenterActivity.this, vo.getError()
								.getText());
						MySharedPreferences
								.clearUserid(UserCenterActivity.this);
						MySharedPreferences
						.setString(UserCenterActivity.this,
								"suGouSize", "");// 清空购物车
						finish();
					}
				}
				waitingDialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		Log.i("速购私厨", "UserCenterActivity");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("速购私厨", "UserCenterActivity");
		super.onPause();
		StatService.onPause(this);
	}
}
