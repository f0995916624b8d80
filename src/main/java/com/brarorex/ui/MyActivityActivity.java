/*
 * Shows the user's activities, fetched from the activity-list endpoint, in a ListView. On success
 * the shared activities list is refilled and a new adapter is attached. Both the adapter and the
 * item-click handler read from that list, so row positions index it directly. A tapped item is
 * routed by its type: 1 opens its URL in NormalWebActivity, 2 opens ShakeRecordActivity when
 * logged in or LoginActivity otherwise, and any other type shows a not-supported toast.
 */
package com.brarorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.util.ToastUtil;
import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.net.RequestConfig;
import com.brarorex.net.ApiClient2;
import com.brarorex.parse.ActivityListParse;
import com.brarorex.vo.ActivityList;
import com.brarorex.vo.MyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyActivityActivity extends BaseFragment implements View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleView;
	private RelativeLayout rightBtn;
	private ImageView msgTipsImage;
	private ListView listView;
	/**
	 * Created at declaration and never reassigned in this class, so it is non-null whenever the
	 * adapter reads it.
	 */
	private List<MyActivity> activities = new ArrayList<MyActivity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_activity);
		// init must come first so listView exists when the response callback calls setupList.
		init();
		loadActivities();
	}

	private void loadActivities() {
		RequestConfig config = new RequestConfig();
		config.url = "https://www.shop.example/api/activityList";
		config.params = new HashMap<String, String>();
		config.parser = new ActivityListParse();
		
		sendRequestWithLoading(0, true, config, new ResultCallback<ActivityList>() {
			
			@Override
			public void onResult(ActivityList result, boolean fromCache) {
				// A null result means no usable response; a network toast is shown and the list is
				// left as it was.
				if (result == null){
					ToastUtil.showToast(MyActivityActivity.this
							.getApplicationContext(), "当前网络不稳定");
					return;
				}
				
				// An empty or missing list is treated as an error: the server's error text is
				// shown, and earlier entries stay on screen.
				if (result.getMenuList() == null
						|| result.getMenuList().size() < 1){
					ToastUtil.showToast(MyActivityActivity.this
							.getApplicationContext(), result.getError()
							.getText());
					return;
				}
				
				// Clearing before addAll keeps repeated loads from duplicating entries.
				activities.clear();
				activities.addAll(result.getMenuList());
				setupList();
			}
		});
	}

	private void setupList() {
		ActivityListAdapter adapter = new ActivityListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position from the ListView indexes activities directly, which matches the
				// adapter because it reads the same list.
				openActivity(activities.get(position));
			}
		});
	}

	protected void openActivity(MyActivity act) {
		switch (act.getType()) {
		case 1:
			Intent intent = new Intent(getApplicationContext(),
					NormalWebActivity.class);
			intent.putExtra("url", act.getUrl());
			startActivity(intent);
			break;
		case 2:// 摇一摇
			// The shake feature requires a logged-in user, so otherwise the login screen is opened
			// instead.
			if (ApiClient2.isLoggedIn(getApplicationContext())) {
				Intent intent2 = new Intent(getApplicationContext(),
						ShakeRecordActivity.class);
				startActivity(intent2);
			} else
				startActivity(new Intent(getApplicationContext(),
						LoginActivity.class));
			break;

		// Types other than 1 and 2 only show a toast saying this app version does not support the
		// activity.
		default:
			ToastUtil.showToast(getApplicationContext(), "此版本app暂不支持该活动。");
			break;
		}
	}

	private void init() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(this);
		rightBtn = (RelativeLayout) findViewById(R.id.rightBtn);
		msgTipsImage = (ImageView) findViewById(R.id.img_msg_tips);
		rightBtn.setOnClickListener(new MessageBadgeClickListener(
				getApplicationContext(), msgTipsImage));
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("我的活动");

		listView = (ListView) findViewById(R.id.lv_activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	class ActivityListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return activities != null ? activities.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return activities != null ? activities.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ActivityViewHolder holder = null;
			// The row layout is inflated once per recycled view, and its title TextView is cached
			// in the tag for reuse.
			if (convertView == null) {
				holder = new ActivityViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_my_activity, null);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tv_activity_name);
				convertView.setTag(holder);
			} else {
				holder = (ActivityViewHolder) convertView.getTag();
			}

			MyActivity item = activities.get(position);
			// Only the title is bound; a null entry is skipped without touching the row.
			if (item != null) {
				holder.titleText.setText(item.getTitle());
			}

			return convertView;
		}

	}

	class ActivityViewHolder {
		TextView titleText;
	}
}
