/*
 * Lists unpaid fee items, one row each with the fee name and its total amount marked as unpaid.
 * Tapping a row's detail area opens FeeDetailActivity with the item passed as a Serializable
 * extra. Tapping the row's pay button hands the item to an optional PayClickListener supplied by
 * the owner, as RoomAdapter2 does for each room.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.ui.home.FeeDetailActivity;
import com.brarorex.vo.HomeNoPayList;

import java.io.Serializable;
import java.util.List;

public class NoPayAdapter extends BaseAdapter {
	private List<HomeNoPayList> noPayList;
	private Context context;
	private PayClickListener payClickListener;

	/**
	 * 构造方法
	 */
	public NoPayAdapter(Context context, List<HomeNoPayList> list) {
		this.context = context;
		this.noPayList = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an error.
		if (noPayList != null) {
			return noPayList.size();
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		if (noPayList != null) {
			return noPayList.get(position);
		} else {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NoPayHolder holder = null;
		if (convertView == null) {
			holder = new NoPayHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_pay, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_fee_status);
			holder.payButton = (TextView) convertView.findViewById(R.id.btn_pay);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.lly1);
			convertView.setTag(holder);
		} else {
			holder = (NoPayHolder) convertView.getTag();
		}
		holder.titleView.setText(noPayList.get(position).getFeeFirstName());
		// The status line puts the total fee after a yuan sign and appends a fixed unpaid label;
		// for example, a total of 120 shows as ¥120 followed by the unpaid text.
		holder.statusView.setText("金额：¥" + noPayList.get(position).getTotalFee()
				+ "    未支付");
		// Listeners are attached again on every bind, so a recycled row always acts on its current
		// position, which is captured through the final parameter.
		holder.detailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent feeDetailIntent = new Intent();
				// The cast requires HomeNoPayList to implement Serializable, otherwise it throws
				// ClassCastException at click time.
				feeDetailIntent.putExtra("noPayList", (Serializable) noPayList.get(position));
				feeDetailIntent.setClass(context, FeeDetailActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
				// Activity.
				feeDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(feeDetailIntent);
			}
		});
		holder.payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the pay button does nothing.
				if (payClickListener != null) {
					payClickListener.onPayClick(noPayList.get(position));
				}
			}
		});
		return convertView;
	}

	/**
	 * The field is read only when a click happens, so the listener may be set or replaced after
	 * rows are shown.
	 */
	public void setPayClickListener(PayClickListener payClickListener) {
		this.payClickListener = payClickListener;
	}

	class NoPayHolder {
		LinearLayout detailLayout;
		TextView titleView, statusView, payButton;
	}

	/**
	 * Callback for the pay button, receiving the tapped fee item.
	 */
	public interface PayClickListener {
		void onPayClick(HomeNoPayList item);
	}
}
