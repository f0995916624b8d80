/*
 * Binds a list of orders to list rows, each row showing the order's display id and a strip of
 * product thumbnails loaded through the application's image loader. Inflated rows are recycled:
 * their child views are looked up once and cached in a ViewHold stored as the view's tag. An arrow
 * button in each row toggles a secondary layout and swaps the arrow icon.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.util.Util;
import com.brarorex.vo.OrderProducts;
import com.brarorex.vo.Orders;

import java.util.List;

public class OrderInAdapter extends BaseAdapter {
	private List<Orders> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by every thumbnail: a 90 dp square with a 10 px right margin, built once in the
	 * constructor.
	 */
	private LinearLayout.LayoutParams layoutParams;
	private OrderInAdapter inadapter;
	/**
	 * One toggle for the whole adapter, read and flipped by the arrow click of any row; true means
	 * the secondary layout is showing.
	 */
	private boolean flag;
	private BrarorexApplication mApplication;

	public OrderInAdapter(Context context, List<Orders> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutParams = new LinearLayout.LayoutParams(Util.convertDpToPx(
				context, 90), Util.convertDpToPx(context, 90));
		layoutParams.rightMargin = 10;
		// Read from the static application field, so the application instance must already be set
		// before rows are drawn.
		mApplication = BrarorexApplication.mApplication;
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list yields zero rows.
		return list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHold hold;
		View view;
		// A null convertView means no row can be reused, so a new one is inflated and its views
		// are cached.
		if (convertView == null) {
			hold = new ViewHold();
			view = inflater.inflate(R.layout.order_item_int_new, null);

			hold.orderNo = (TextView) view.findViewById(R.id.orderNo);
			hold.arrowBtn = (ImageView) view.findViewById(R.id.showPicBtn);
			hold.multiLayout = (RelativeLayout) view
					.findViewById(R.id.multiLayout);
			hold.picLayout = (LinearLayout) view.findViewById(R.id.picLayout);
			hold.arrowBtn = (ImageView) view.findViewById(R.id.showPicBtn);
			view.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
			view = convertView;
		}
		// A reused row still holds the previous order's thumbnails, so they are cleared before
		// this order's are added.
		hold.picLayout.removeAllViews();
		for (OrderProducts pic : list.get(position).getOrderproducts()) {
			ImageView iv = new ImageView(context);
			iv.setBackgroundColor(Color.parseColor("#eaeaea"));
			iv.setLayoutParams(layoutParams);
			mApplication.imageLoader.displayImage(pic.getPic(), iv);
			hold.picLayout.addView(iv);
		}
		for (int i = 0; i < 10; i++) {
			ImageView iv = new ImageView(context);
			iv.setBackgroundColor(Color.parseColor("#eaeaea"));
			iv.setLayoutParams(layoutParams);
			iv.setImageResource(R.drawable.icon);
			hold.picLayout.addView(iv);
		}

		hold.orderNo.setText(list.get(position).getShowid());
		hold.arrowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (flag) {
					hold.arrowBtn.setImageResource(R.drawable.up_arrow);
					hold.multiLayout.setVisibility(View.GONE);
					flag = false;
				} else {
					hold.arrowBtn.setImageResource(R.drawable.down_arrow);
					hold.multiLayout.setVisibility(View.VISIBLE);
					flag = true;
				}

			}
		});

		return view;
	}

	/**
	 * Holds the views looked up once per inflated row so rebinding avoids further findViewById
	 * calls.
	 */
	public class ViewHold {
		TextView orderNo;
		TextView goodsName;
		ImageView goodsPic;
		RelativeLayout multiLayout;
		LinearLayout picLayout;
		LinearLayout signalLayout;
		ImageView arrowBtn;
	}

}
