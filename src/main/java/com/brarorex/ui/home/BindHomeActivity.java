/*
 * Confirms binding the current user to a room chosen earlier. onCreate reads the building, unit,
 * floor and room codes plus a display name from the intent. init shows the name with the owner
 * option preselected. The bind button sends these values with the stored user id and the chosen
 * role, and a response with code 1 sets RESULT_OK and closes the screen.
 */
package com.brarorex.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarorex.net.BaseUrl;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;

import java.util.HashMap;

/**
 * 绑定房屋：显示在 ChooseHomeActivity 选中的房屋，选择业主或租户后提交绑定。
 * 绑定成功返回 RESULT_OK，选择房屋页随之关闭。
 */
public class BindHomeActivity extends BaseFragment implements View.OnClickListener {
	private TextView titleView;// 标题
	private ImageView msgTipsView;
	private RadioButton ownerButton;

	/**
	 * These values go unchanged into the bind request and are not checked for null here.
	 */
	private String buildingCode;
	private String unitCode;
	private String floorName;
	private String roomCode;
	private String roomDetailName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_bind);
		buildingCode = getIntent().getStringExtra("buildingCode");
		unitCode = getIntent().getStringExtra("unitCode");
		floorName = getIntent().getStringExtra("floorName");
		roomCode = getIntent().getStringExtra("roomCode");
		roomDetailName = getIntent().getStringExtra("roomDetailName");
		init();
	}

	private void init() {
		findViewById(R.id.back).setOnClickListener(this);
		msgTipsView = (ImageView) findViewById(R.id.img_msg_tips);
		findViewById(R.id.rightBtn).setOnClickListener(
				new MessageBadgeClickListener(getApplicationContext(),
						msgTipsView));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("绑定房屋");

		((TextView) findViewById(R.id.tv_room)).setText(roomDetailName);
		// 默认业主
		ownerButton = (RadioButton) findViewById(R.id.rb_owner);
		ownerButton.setChecked(true);
		findViewById(R.id.btn_bind).setOnClickListener(this);
	}

	/**
	 * bindType 1 业主，2 租户（与 HomeActivityRoom.bindType 相同）
	 */
	private void bindRoom() {
		// The user id is read from local user storage at the moment of binding.
		String userId = new UserDao(this).queryValue(ConfigKeys.userId);
		RequestConfig config = new RequestConfig();
		config.url = BaseUrl.homeBaseUrl + BaseUrl.bindRooms;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("roomCode", roomCode);
		// If the owner button is not checked, "2" is sent.
		params.put("bindType", ownerButton.isChecked() ? "1" : "2");
		params.put("buildingCode", buildingCode);
		params.put("unitCode", unitCode);
		params.put("floorName", floorName);
		config.params = params;
		config.parser = new BaseReqParse();
		sendRequestWithLoading(1, true, config, new ResultCallback<BaseReq>() {
			@Override
			public void onResult(BaseReq result, boolean success) {
				// The server message is shown for every non-null response. Only code 1 ends the
				// screen; other codes leave the form open for another try.
				if (result != null) {
					ToastUtil.showToast(getApplicationContext(), result.getMsg());
					if (result.getCode() == 1) {
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_bind:
				bindRoom();
				break;
			default:
				break;
		}
	}
}
