/*
 * List adapter for an order's dish lines. Each row shows the dish name, the count prefixed with
 * "x", and the price prefixed with "￥", all taken from the list given at construction; positions
 * double as item ids.
 */
package com.brarorex.wm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.wm.model.vo.order.OrderFood;

import java.util.List;

/**
 * 订单详情中的菜品列表：名称、数量、价格
 */
public class OrderDetailFoodAdapter extends BaseAdapter {

	private List<OrderFood> list;
	private Context context;

	public OrderDetailFoodAdapter(List<OrderFood> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view requests no rows and getView is not
		// reached for it.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then recycled; every text is set on each call, so a reused
		// row never keeps an earlier dish's values.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.wm_item_order_food, null);
		}
		OrderFood food = list.get(position);
		TextView tv_food_name = (TextView) convertView.findViewById(R.id.tv_food_name);
		TextView tv_food_count = (TextView) convertView.findViewById(R.id.tv_food_count);
		TextView tv_food_price = (TextView) convertView.findViewById(R.id.tv_food_price);
		tv_food_name.setText(food.getSku_name());
		tv_food_count.setText("x" + food.getCount());
		tv_food_price.setText("￥" + food.getSku_money());
		return convertView;
	}

}
