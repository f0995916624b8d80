/*
 * Shows the messages of one message type, taken from the msgTypeId intent extra, as cards in a
 * ListView. onCreate wires the views and adapter first, then reads the extras and requests the
 * list, so the adapter already holds the shared cards list when the reply arrives. The callback
 * refills that same list in place, notifies the adapter and shows an empty view when nothing comes
 * back. Tapping a card that has not expired opens a web page or the coupon screen, depending on
 * its redirect type.
 */
package com.brarorex.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtil;
import com.brarorex.vo.MsgCardList;
import com.brarorex.wm.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgCardListActivity extends BaseFragment implements View.OnClickListener {
	private String pageTitle;
	private RelativeLayout backButton;
	private RelativeLayout rightButton;
	private TextView titleView;

	private ListView listView;
	private LinearLayout emptyView;

	private MsgCardAdapter adapter;
	
	/**
	 * Sent as the msgtypeid request parameter. It is read from the intent before loadCards runs.
	 */
	private String msgTypeId;
	
	/**
	 * Shared with the adapter and changed only through clear and addAll, so the adapter keeps
	 * seeing the same list object.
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

		// 获取屏幕的大小
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		int width = wm.getDefaultDisplay().getWidth();
		// The adapter gets the display width minus 56dp in pixels: on a 1080px-wide screen where
		// 56dp is 168px, it gets 912.
		width = width -DensityUtil.dip2px(getApplicationContext(), 56);
	     		
		adapter = new MsgCardAdapter(getApplicationContext(), cards, width);
		listView.setAdapter(adapter);
		
		bindItemClick();
	}
	
	private void bindItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MsgCardList.MsgCard selectedCard = cards.get(position);				
				// Expired cards ignore the tap.
				if(selectedCard.getExpired() == false)
				{
					openCard(selectedCard);
				}
			}
		});
	}
	
	private void openCard(MsgCardList.MsgCard card) {
		Intent intent = new Intent();
		// Type 1 opens a web page with redirectParam1 as its url, type 2 opens the coupon screen
		// with no extras, and any other type does nothing.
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
		}
	}
	
	private void loadCards() {
		RequestConfig config = new RequestConfig();
    	config.url = "https://www.shop.example/api/msgpush/readMsgList";
    	HashMap<String, String> params = new HashMap<String, String>(); 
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
					// A result code other than 1 shows the server message but still goes on to
					// show any cards the reply carries.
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
				} else {
					// On failure or a null result the current cards and empty view stay as they
					// were.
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
