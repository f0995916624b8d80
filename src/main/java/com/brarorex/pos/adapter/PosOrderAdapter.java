/*
 * Supplies a list view with one row per order item, showing its bill number, customer number,
 * amount, order time and status name as labelled text. Rows are inflated from one layout once and
 * then recycled: getView caches the row's text views in a ViewHolder stored as the row's tag, and
 * later calls reuse them. Count and item lookups read the list handed to the constructor.
 */
package com.brarorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.pos.model.vo.PosOrderItem;
import com.brarorex.ui.R;

import java.util.List;

public class PosOrderAdapter extends BaseAdapter {
	private List<PosOrderItem> orderList;
	private Context context;

	public PosOrderAdapter(Context context, List<PosOrderItem> polist) {
		// The caller's list is held, not copied, so later changes to it are what the next getCount
		// and getView calls see.
		this.orderList = polist;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view shows nothing instead of failing.
		if (orderList != null)
			return orderList.size();

		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		if (orderList != null)
			return orderList.get(position);

		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row pays for inflation and the seven findViewById lookups; a recycled row
		// fetches the same holder back from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pos_item_order, null);

			holder.tv_order_num = (TextView) convertView
					.findViewById(R.id.tv_order_num);
			holder.tv_member = (TextView) convertView
					.findViewById(R.id.tv_member);
			holder.tv_order_time = (TextView) convertView
					.findViewById(R.id.tv_order_time);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tv_qrcode = (TextView) convertView
					.findViewById(R.id.tv_qrcode);
			holder.tv_pay = (TextView) convertView
					.findViewById(R.id.tv_pay);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PosOrderItem model = orderList.get(position);
		holder.tv_order_num.setText("订单编号："+model.getMohbillno());
		holder.tv_member.setText("会员卡号："+model.getMohcustno());
		holder.tv_price.setText("订单金额：￥"+model.getMohoughtpay());
		holder.tv_order_time.setText("下单时间："+model.getMohfsdate());
		holder.tv_status.setText(model.getMohstatusname());
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_order_num;
		TextView tv_member;
		TextView tv_order_time;
		TextView tv_price;
		TextView tv_status;
		TextView tv_qrcode;
		TextView tv_pay;
	}

}
