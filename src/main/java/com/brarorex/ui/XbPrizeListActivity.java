/*
 * Shows the prizes the user has won. onCreate binds the views, then requests the prize list. The
 * request callback stores the parsed list in the shared prizeList field and attaches a new
 * PrizeAdapter, which reads that field for its count, items and rows. A result code other than 1
 * hides the list and shows the no-prize text, and a null result only shows a network toast.
 */
package com.brarorex.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.util.MessageBadgeClickListener;
import com.brarorex.util.ToastUtil;
import com.brarorex.net.RequestConfig;
import com.brarorex.parse.XbPrizeListParse;
import com.brarorex.vo.XbPrizeList;

import java.util.HashMap;
import java.util.List;

public class XbPrizeListActivity extends BaseFragment implements View.OnClickListener{
	
	private TextView titleView; //标题显示
	private RelativeLayout backLayout; //返回键
	private RelativeLayout rightBtnLayout;
	private ImageView msgTipsImage;
	private TextView noPrizeView;
	private ListView prizeListView;
	private PrizeAdapter adapter;
	private List<XbPrizeList.XbPrizeGot> prizeList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xb_prizelist);
		// init must run first because the request callback uses prizeListView and noPrizeView.
		init();
		loadPrizeList();
	}
	
	private void loadPrizeList() {
		RequestConfig config = new RequestConfig();
		config.url = "http://www.shop.example/api/marketing/treausre/prize";
		config.params = new HashMap<String, String>();
		config.parser = new XbPrizeListParse();
		sendRequestWithLoading(0,true,config, new ResultCallback<XbPrizeList>() {
			
			@Override
			public void onResult(XbPrizeList result, boolean loadFromCache) {
				if(result != null)
				{
					// Code 1 is the success path; every other code is treated as having no prizes.
					if (result.getResult() == 1) {
						// If the list itself is null, getCount returns 0, so the screen stays
						// blank and the no-prize text stays hidden.
						prizeList = result.getPrizelist();
						adapter = new PrizeAdapter();
						prizeListView.setAdapter(adapter);
					} else{
						prizeListView.setVisibility(View.GONE);
						noPrizeView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					ToastUtil.showToast(getApplicationContext(), "当前网络不稳定");
				}
			}
		});
	}
	
	private void init() {
		backLayout = (RelativeLayout)findViewById(R.id.back);
		titleView = (TextView)findViewById(R.id.title);
		rightBtnLayout = (RelativeLayout) this.findViewById(R.id.rightBtn);
		titleView.setText("我的宝贝");
		backLayout.setOnClickListener(this);
		msgTipsImage = (ImageView) this.findViewById(R.id.img_msg_tips);
		rightBtnLayout.setOnClickListener(new MessageBadgeClickListener(
				getApplicationContext(), msgTipsImage));
		noPrizeView = (TextView)findViewById(R.id.tv_no_prize);
		prizeListView = (ListView)findViewById(R.id.lv_prize);
		// A colour of 0 is fully transparent, so pressing a row shows no highlight.
		prizeListView.setSelector(new ColorDrawable(0));
	}
	
	//点击事件处理
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.back:
				finish();
				break;
		}
	}
	
	/**
	 * As an inner class, the adapter reads the activity's prizeList on every call and keeps no
	 * copy of its own.
	 */
	class PrizeAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			if(prizeList != null)
			{
				return prizeList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (prizeList != null) {
				return prizeList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the row id, so ids follow list order rather than the prize.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PrizeViewHolder holder;
			// A new row is inflated once and its child views are cached in a holder stored as the
			// tag; a recycled row reuses that holder and skips the lookups.
			if (convertView == null) {
				holder = new PrizeViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_xb_prize, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
				holder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
				holder.openView = (TextView) convertView.findViewById(R.id.tv_open);
				holder.arrowImage = (ImageView) convertView.findViewById(R.id.img_arr);
				convertView.setTag(holder);
			} else {
				holder = (PrizeViewHolder) convertView.getTag();
			}
			// There is no null check here because rows are only requested when getCount is above
			// 0, which requires prizeList to be non-null.
			XbPrizeList.XbPrizeGot prize = prizeList.get(position);
			holder.nameView.setText(prize.getName());
			holder.dateView.setText("  " + prize.getDateVOStr());
			holder.detailView.setText(prize.getSummary());
			// Status 1 shows the claimed label; any other value shows the unclaimed label.
			if (prize.getStatus() == 1) {
				holder.statusView.setText("已领取");
			} else {
				holder.statusView.setText("未领取");
			}
			final View detailView = holder.detailView;
			final ImageView arrowImage = holder.arrowImage;
			// The detail is collapsed on every bind, so a recycled row that was expanded starts
			// collapsed again; expansion is not remembered per position.
			detailView.setVisibility(View.GONE);
			// A fresh listener is set on each bind and captures this row's detail view and arrow,
			// so a tap only toggles its own row.
			holder.openView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// If the detail is hidden, a tap shows it and switches to the up arrow;
					// otherwise it hides the detail and switches to the down arrow.
					if (detailView.getVisibility() == View.GONE) {
						detailView.setVisibility(View.VISIBLE);
						arrowImage.setImageResource(R.drawable.up_arr_white);
					} else {
						detailView.setVisibility(View.GONE);
						arrowImage.setImageResource(R.drawable.down_arr_white);
					}
				}
			});
			return convertView;
		}
		
		class PrizeViewHolder{
			TextView nameView;
			TextView dateView;
			TextView openView;
			TextView detailView;
			TextView statusView;
			ImageView arrowImage;
		}
		
	}
	
}
