/*
 * Shows the messages of one type, given by the msgTypeId extra, through MsgPersonalAdapter over a
 * shared list of MsgCardList.MsgCard. onCreate sets up the views and adapter before reading the
 * extras and sending the request. The callback refills the shared list in place and shows or hides
 * the empty view. Unlike the card list, every tap is followed whatever the card's expiry, and
 * redirect type 14 opens the order list.
 */
package com.brarorex.ui.msg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.net.RequestConfig;
import com.brarorex.parse.MsgCardListParser;
import com.brarorex.ui.BaseFragment;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OrderListActivity;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.MsgCardList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgPersonaListlActivity extends BaseFragment implements View.OnClickListener {
	private String pageTitle;
	private RelativeLayout backButton;
	private RelativeLayout rightButton;
	private TextView titleView;

	private ListView listView;
	private LinearLayout emptyView;

	private MsgPersonalAdapter adapter;
	
	private String msgTypeId;

	
	/**
	 * Shared with the adapter and changed only through clear and addAll, so notifyDataSetChanged
	 * sees the new contents.
	 */
	private List<MsgCardList.MsgCard> cards = new ArrayList<MsgCardList.MsgCard>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_msg_main);

		init();			
		
    	msgTypeId = getIntent().getStringExtra("msgTypeId");
    	pageTitle = getIntent().getStringExtra("title");
    	
		loadCards();
	}
	
	private void init() {
		backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		rightButton = (RelativeLayout) findViewById(R.id.rightBtn);
		rightButton.setVisibility(View.INVISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("消息中心");
		emptyView = (LinearLayout) findViewById(R.id.lly_no_msg);
		
		listView = (ListView) findViewById(R.id.lv_msg);
		listView.setDividerHeight(0);
		// A fully transparent selector hides the pressed-row highlight.
		listView.setSelector(new ColorDrawable(0x00000000));

		adapter = new MsgPersonalAdapter(getApplicationContext(), cards);
		listView.setAdapter(adapter);
		
		bindItemClick();
	}
	
	private void bindItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MsgCardList.MsgCard selectedCard = cards.get(position);
				// There is no expiry check here, so every card is opened.
				openCard(selectedCard);
			}
		});
	}
	
	private void openCard(MsgCardList.MsgCard card) {

		Intent intent = new Intent();
		
		// Type 1 opens a web page with redirectParam1 as its url, and type 2 opens the coupon
		// screen. Type 14 opens the order list with redirectParam1 as pid, flag "index" and an
		// empty title. Any other type is ignored.
		switch(card.getRedirectType()) {
			case 1:
				intent.setClass(this, NormalWebActivity.class);
				intent.putExtra("url", card.getRedirectParam1());
				startActivity(intent);
				break;
			case 2:
				intent.setClass(this, GetCouponActivity.class);
				startActivity(intent);
				break;
			case 14:
				intent.setClass(this, OrderListActivity.class);		
				intent.putExtra("pid", card.getRedirectParam1());
				intent.putExtra("flag", "index");
				intent.putExtra("title", "");
				startActivity(intent);
				break;
		}
		
	}
	
	private void loadCards() {
		RequestConfig config = new RequestConfig();
    	config.url = "https://www.shop.example/api/msgpush/readMsgList";
    	HashMap<String, String> params = new HashMap<String, String>(); 
    	// msgTypeId comes from the intent in onCreate, so this must run after those extras are
    	// read.
    	params.put("msgtypeid", msgTypeId);
    	config.params = params;
    	config.parser = new MsgCardListParser();
    	
    	sendRequestWithLoading(1, true, config, new ResultCallback<MsgCardList>() {
			@Override
			public void onResult(MsgCardList result, final boolean isSuccess) {
				if (isSuccess && result != null) {
					// Clearing on every successful reply means an empty reply leaves no earlier
					// cards behind.
					cards.clear();
					// A result code other than 1 shows the server message but still shows any
					// cards the reply carries.
					if (result.getResult() != 1) {
						ToastUtil.showToast(getApplicationContext(), result.getMsg());
					}
					
					if(result.getMsgList() != null && result.getMsgList().size() > 0)
					{	
						emptyView.setVisibility(View.GONE);
						cards.addAll(result.getMsgList());
					}
					else
					{
						emptyView.setVisibility(View.VISIBLE);
					}
					
					adapter.notifyDataSetChanged();
					Log.e("-------", "11111111");
				} else {
					// On failure or a null result the list and empty view are left unchanged.
					ToastUtil.showToast(getApplicationContext(), "请检查网络后重试");
				}
				Log.e("-------", "222222222");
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
