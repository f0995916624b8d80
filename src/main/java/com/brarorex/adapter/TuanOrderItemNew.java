/*
 * Binds group-buy orders to a compact list row with order number, total, quantity, pay state,
 * product name and image. Rows are inflated once and reused through an Item holder kept in the
 * view's tag. Each bind rewrites all six views from the order at that position.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.TGOrder;

import java.util.List;

/**
 * 我的团购列表适配器
 *
 */
public class TuanOrderItemNew extends BaseAdapter {
	private Context mContext;
	private List<TGOrder> list;
	private LayoutInflater inflater;
	private BrarorexApplication mApplication;
	public TuanOrderItemNew(Context mContext, List<TGOrder> list) {
		this.mContext = mContext;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
		mApplication = BrarorexApplication.mApplication;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup paranet) {
		Item item = null;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.item_tuan_order, null);
			// In this layout the holder's orderNo and orderState are found under the tv_num and
			// tv_status ids.
			item.orderNo = (TextView) convertView.findViewById(R.id.tv_num);
			item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
			item.count = (TextView) convertView.findViewById(R.id.count);
			item.orderState = (TextView) convertView.findViewById(R.id.tv_status);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(item);
		}else {
			item = (Item) convertView.getTag();
		}
		// Labels are prefixed in text: an order id 1001 shows 订单编号：1001 and a count of 2 shows
		// 数量：2.
		item.orderNo.setText("订单编号："+list.get(position).getId());
		item.totalPrice.setText("¥" + list.get(position).getTotalprice());
		item.count.setText("数量："+list.get(position).getCount() );
		item.orderState.setText(list.get(position).getPayState());
		item.name.setText(list.get(position).getName());
		// The application's shared loader fetches the product picture into the reused image view.
		mApplication.imageLoader.displayImage(list.get(position).getPic(), item.pic);
		
		return convertView;
	}

	/**
	 * 组合控件
	 *
	 */
	public class Item {
		TextView orderNo;//单号
		TextView orderState;//订单状态
		TextView name;//商品名
		TextView count;//订单数量
		TextView totalPrice;//订单总价
		ImageView pic;//商品图片
	}

	@Override
	public int getCount() {
		if (list.size()>0) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
