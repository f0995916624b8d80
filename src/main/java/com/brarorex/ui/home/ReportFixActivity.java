/*
 * Collects a repair, complaint or suggestion and posts it to the server. onCreate reads the
 * business type from the "type" extra, labels the title, tip and hint for it, then loads the
 * user's bound rooms and preselects the first. Photos are added through UploadPicActivity under
 * request code 1, and each returned url is appended to picList, which PicAdapter displays. confirm
 * checks name, phone, content and a selected room in that order, joins the photo urls and submits;
 * a code 1 reply closes the screen. toRoom and toType change the room and type before submission.
 */
package com.brarorex.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.BaseReqParse;
import com.brarorex.parse.HomeActivityRoomListReqParse;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.R;
import com.brarorex.ui.home.adapter.PicAdapter;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.StringUtils;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.BaseReq;
import com.brarorex.vo.HomeActivityRoom;
import com.brarorex.vo.HomeActivityRoomListReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportFixActivity extends BaseFragment implements View.OnClickListener{
	private RelativeLayout backButton, rightButton;
	private ImageView msgTipsImage;
	private TextView titleView;
	private RecyclerView picRecycler;
	private EditText nameEdit, phoneEdit, contentEdit;
	private TextView roomView,typeView;
	private PicAdapter picAdapter;
	/**
	 * Shared with PicAdapter; onActivityResult appends urls and confirm joins them into the
	 * imageList parameter.
	 */
	private List<String> picList = new ArrayList<String>();
	
	private TextView tipsView;
	
	/**
	 * Sent as a string in the busiType parameter; toType sets it to the chosen index plus one.
	 */
	private int busiType = 1; //1报修 2投诉 3建议

	UserDao userPrefs;
	
	/**
	 * Null until loadBoundRooms returns a non-empty list; confirm will not submit while it is
	 * null.
	 */
	private HomeActivityRoom selectedRoom;
	private ArrayList<HomeActivityRoom> boundRooms = new ArrayList<HomeActivityRoom>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_fix);
		// Must come before init, which prefills the name and phone fields from these preferences.
		userPrefs = new UserDao(this);
		init();

		
		// Read after init because the switch below writes to views that init looks up.
		busiType = getIntent().getIntExtra("type", 1);
		
		// A value outside 1 to 3 leaves the layout's default texts; case 3 sets only the tip and
		// hint.
		switch (busiType) {
		case 1:
			titleView.setText("房屋报修");
			tipsView.setText("报修事项");
			contentEdit.setHint("请输入报修事项,50字以内");
			break;
		case 2:
			titleView.setText("物业投诉");
			tipsView.setText("投诉事项");
			contentEdit.setHint("请输入投诉事项,50字以内");
			break;
		case 3:
			tipsView.setText("物业建议");
			contentEdit.setHint("请输入建议事项,50字以内");
			break;
		}
		loadBoundRooms();
	}
	
	/**
	 * 提交事项
	 */
	public void confirm(View v) {
		// Fields are checked in order and the first empty one stops submission with its own toast.
		String name = nameEdit.getText().toString().trim();
		if(StringUtils.isEmpty(name)) {
			ToastUtil.show(getApplicationContext(), "请输入联系人");
			return;
		}
		
		String phone = phoneEdit.getText().toString().trim();
		if(StringUtils.isEmpty(phone)) {
			ToastUtil.show(getApplicationContext(), "请输入联系电话");
			return;
		}
		
		String content = contentEdit.getText().toString().trim();
		if(StringUtils.isEmpty(content)) {
			ToastUtil.show(getApplicationContext(), "请输入事项");
			return;
		}
		if(selectedRoom == null) {
			ToastUtil.show(getApplicationContext(), "暂无可报修房屋");
			return;
		}
		// Stays empty when no photos were added; otherwise the urls are joined with the ','
		// separator, e.g. two urls a and b become "a,b".
		String imgUrl = "";
		if(picList.size() > 0) {
			imgUrl = StringUtils.join(picList.toArray(), ',');
		}
		String userId = userPrefs.queryValue(ConfigKeys.userId);
		
		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/repair/addRecord";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("busiType", busiType+"");
		params.put("linkPerson", name);
		params.put("linkPhone", phone);
		params.put("linkContent", content);
		params.put("imageList", imgUrl);
		params.put("roomCode", selectedRoom.getCode());
		config.params = params;
		config.parser = new BaseReqParse();
		// The server message is toasted for any non-null reply, but only code 1 finishes the
		// screen; a null result shows nothing.
		sendRequestWithLoading(11, true, config, new ResultCallback<BaseReq>() {
			@Override
			public void onResult(BaseReq result, boolean isLoadMore) {
				if(result != null) {
					ToastUtil.show(getApplicationContext(), result.getMsg());
					if(result.getCode() == 1) {
						finish();
					}
				}
			}
		});
	}
	
	
	/**
	 * 页面初始化
	 */
	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightButton.setOnClickListener(new MessageBadgeClickListener(
				getApplicationContext(), msgTipsImage));
		titleView = (TextView) findViewById(R.id.title);
		picRecycler = (RecyclerView) findViewById(R.id.rv_pic);
		typeView = (TextView) findViewById(R.id.tv_type);

		nameEdit = (EditText) findViewById(R.id.edt_name);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);
		contentEdit = (EditText) findViewById(R.id.edt_content);
		
		nameEdit.setText(userPrefs.queryValue(ConfigKeys.userName));
		phoneEdit.setText(userPrefs.queryValue(ConfigKeys.mobileKey));
		
		roomView = (TextView) findViewById(R.id.tv_room);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// Horizontal row of thumbnails whose height follows its content.
		layoutManager.setAutoMeasureEnabled(true);
		picRecycler.setLayoutManager(layoutManager);
		picAdapter = new PicAdapter(this, picList);
		picRecycler.setAdapter(picAdapter);
		
		picAdapter.setOnAddListener(new PicAdapter.OnAddListener() {
			
			@Override
			public void onAddClick() {
				String[] choice = { "拍照", "选择相册" };

				AlertDialog.Builder select = new AlertDialog.Builder(ReportFixActivity.this,
						AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				select.setTitle("选择照片方式");
				select.setItems(choice, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Option 0 sends picType 0 and any other option sends picType 1; the
						// chooser's result arrives under request code 1.
						Intent intent = new Intent();
						if (which == 0) {
							intent.putExtra("picType", 0);
						} else {
							intent.putExtra("picType", 1);
						}
						intent.putExtra("name", "punish");
						intent.setClass(getApplicationContext(), UploadPicActivity.class);
						startActivityForResult(intent, 1);
					}
				});
				select.show();

			}
		});
	}
	
	
	/**
	 * 加载用户已绑定的房屋列表
	 */
	private void loadBoundRooms() {

		String userId = userPrefs.queryValue(ConfigKeys.userId);

		RequestConfig config = new RequestConfig();
		config.url = "https://activity.mall.example/api/myProperty/getBindRooms";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);

		config.params = params;
		config.parser = new HomeActivityRoomListReqParse();

		sendRequestWithLoading(0, true, config, new ResultCallback<HomeActivityRoomListReq>() {
			@Override
			public void onResult(HomeActivityRoomListReq req, boolean stop) {

				// Non-success codes are silent; a success with no rooms toasts and leaves
				// selectedRoom null.
				if (req != null) {
					if (req.getCode() == 1) {
						if (req.getData() != null && req.getData().size() > 0) {
							// Appends without clearing; it runs once, from onCreate, and the first
							// room becomes the default selection.
							boundRooms.addAll(req.getData());
							roomView.setText(boundRooms.get(0).getRoomDetailName());
							selectedRoom = boundRooms.get(0);
						} else {
							ToastUtil.show(getApplicationContext(), "暂无可报修房屋");
						}
					}
				}

			}
		});
	}
	
	/**
	 * 切换房屋
	 */
	public void toRoom(View v) {
		// The list is empty until loadBoundRooms succeeds, so tapping early only shows the toast.
		if (boundRooms == null || boundRooms.size() == 0) {
			ToastUtil.show(this, "暂无可报修房屋");
			return;
		}

		// Labels are built in the same order as boundRooms, so the dialog's index maps straight
		// back to a room.
		final String[] items = new String[boundRooms.size()];
		for (int i = 0; i < boundRooms.size(); i++) {
			items[i] = boundRooms.get(i).getRoomDetailName();
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		dialog.setTitle("选择房屋");
		dialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedRoom = boundRooms.get(which);
				roomView.setText(boundRooms.get(which).getRoomDetailName());
			}
		});
		dialog.show();
	}
	
	/**
	 * 切换类型
	 */
	public void toType(View v) {

		final String[] items = new String[] {"报修", "投诉", "建议" };
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		dialog.setTitle("选择类型");
		dialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dial, int which) {
				// For example, choosing the second entry at index 1 gives busiType 2; the title
				// and hint set in onCreate are not changed.
				busiType = which + 1;
				typeView.setText(items[which]);
			}
		});
		dialog.show();
	}

	/**
	 * 跳转至选择界面
	 */
	public void newHome(View v) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ChooseHomeActivity.class);
		startActivity(intent);
		// Finishing after starting ChooseHomeActivity removes this form from the back stack.
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK adds a photo; the "url" extra is appended and the
		// thumbnails are refreshed.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String url = data.getStringExtra("url");
				picList.add(url);
				picAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is handled here; it closes the form.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	
	}

}
