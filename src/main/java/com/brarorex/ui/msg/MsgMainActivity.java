/*
 * Shows the top level of the message lists: groups fetched from the server on every onResume, so
 * the list refreshes whenever the screen returns to the front. A tap routes by the group's
 * msgType. Types "0" and "1" open the card list and the personal list, passing the type id and
 * title. Type "2" opens a web page with the group's parameter as its url.
 */
package com.brarorex.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.MsgMainListParse;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.MsgMain;
import com.brarorex.vo.MsgMainList;

import java.util.ArrayList;
import java.util.List;

public class MsgMainActivity extends BaseFragment implements View.OnClickListener {
	private RelativeLayout backButton;
	private RelativeLayout rightButton;
	private TextView titleView;

	private ListView listView;

	private MsgMainAdapter adapter;
	
	
	/**
	 * Shared with the adapter and replaced in place with clear and addAll, so the adapter keeps
	 * the same list object.
	 */
	private List<MsgMain> messages = new ArrayList<MsgMain>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_main);
		init();			
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Loading here rather than in onCreate refetches the groups each time the screen resumes,
		// including after returning from a sub-list.
		loadMessages();
	}
	
	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		rightButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("消息中心");
		
		listView = (ListView) findViewById(R.id.lv_msg);

		adapter = new MsgMainAdapter(getApplicationContext(), messages);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
				// 0、1进入对应的消息列表，2打开网页链接
				Intent intent = new Intent();
				// msgType is compared as a string. Any value other than the three handled ones
				// leaves the tap with no effect, even though the extra has already been put.
				String selectedMsgId = messages.get(position).getMsgType();
				intent.putExtra("msgTypeId", selectedMsgId);
				if("0".equals(selectedMsgId)) {
					intent.putExtra("title", messages.get(position).getTitle());
					intent.setClass(getApplicationContext(), MsgCardListActivity.class);
					startActivity(intent);
				}
				else if("1".equals(selectedMsgId)){
					intent.putExtra("title", messages.get(position).getTitle());
					intent.setClass(getApplicationContext(), MsgPersonaListlActivity.class);
					startActivity(intent);
				} else if("2".equals(selectedMsgId)) {
					intent.putExtra("url", messages.get(position).getParameter());
					intent.setClass(getApplicationContext(), NormalWebActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	private void loadMessages() {
		RequestConfig config = new RequestConfig();
    	config.url = "https://www.shop.example/api/msgpush/secondLevelRed";
    	config.parser = new MsgMainListParse();
    	sendRequestWithLoading(0, true, config, new ResultCallback<MsgMainList>() {
			@Override
			public void onResult(MsgMainList result, final boolean isSuccess) {
				if (isSuccess && result != null) {
					// Only a result code of 1 replaces the rows, and then getUnReadList must be
					// non-null for addAll. Any other code keeps the current rows and shows the
					// server message.
					if (result.getResult() == 1) {
						messages.clear();
						messages.addAll(result.getUnReadList());
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToast(getApplicationContext(), result.getMsg());
					}
				} else {
					// A failed request or null result keeps the existing rows.
					ToastUtil.showToast(getApplicationContext(), "请检查网络后重试");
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
		}

	}
}
