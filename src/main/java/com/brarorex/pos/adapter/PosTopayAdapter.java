/*
 * Lists the goods being paid for, one row per Goods entry, with code, unit and unit price on one
 * line plus name, quantity and subtotal. It follows the same inflate-once, holder-in-tag recycling
 * as the order list and reads from the list passed to its constructor.
 */
package com.brarorex.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.pos.model.vo.Goods;
import com.brarorex.ui.R;

import java.util.List;

public class PosTopayAdapter extends BaseAdapter {
	private List<Goods> goodsList;
	private Context context;

	public PosTopayAdapter(Context context, List<Goods> goodsList) {
		this.goodsList = goodsList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// With no list the adapter reports zero rows.
		if (goodsList != null)
			return goodsList.size();

		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		if (goodsList != null)
			return goodsList.get(position);

		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pos_item_topay_goods, null);

			holder.tv_goods_info = (TextView) convertView
					.findViewById(R.id.tv_goods_info);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.tv_goods_name = (TextView) convertView
					.findViewById(R.id.tv_goods_name);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Goods model = goodsList.get(position);
		// Code, unit and O_lsj are joined into one string with wide space gaps, so they share one
		// text view rather than three.
		holder.tv_goods_info.setText("商品编号:" + model.getO_code() + "      单位:"
				+ model.getO_unit() + "      单价:￥" + model.getO_lsj());
		// Vsl is shown after a multiplication sign as the quantity and Vcjje as the row subtotal,
		// both as returned without formatting.
		holder.tv_count.setText("×" + model.getVsl());
		holder.tv_price.setText("小计:￥" + model.getVcjje());
		holder.tv_goods_name.setText(model.getO_name());
		return convertView;
	}

	class ViewHolder {
		TextView tv_goods_info;
		TextView tv_count;
		TextView tv_goods_name;
		TextView tv_price;
	}
}
