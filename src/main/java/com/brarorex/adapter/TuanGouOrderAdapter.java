/*
 * Binds the user's group-buy orders to list rows, each showing order number, total, quantity, pay
 * state, creation time, product name, image and unit price. Rows are inflated once and reused
 * through an Item holder kept in the view's tag, and every bind rewrites the row's text and badge
 * visibility so a recycled row shows the new order. The label wording and price suffix switch on
 * whether the order is for a virtual product.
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
public class TuanGouOrderAdapter extends BaseAdapter {
	private Context mContext;
	private List<TGOrder> list;
	private LayoutInflater inflater;
	private BrarorexApplication mApplication;
	public TuanGouOrderAdapter(Context mContext, List<TGOrder> list) {
		this.mContext = mContext;
		this.list = list;
		// Built once here and reused for every row inflated in getView.
		inflater = LayoutInflater.from(mContext);
		mApplication = BrarorexApplication.mApplication;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup paranet) {
		Item item = null;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.tuangou_order_item, null);
			item.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
			item.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
			item.count = (TextView) convertView.findViewById(R.id.count);
			item.orderState = (TextView) convertView.findViewById(R.id.orderState);
			item.orderCreatetime = (TextView) convertView
					.findViewById(R.id.orderCreatetime);
			item.name = (TextView) convertView.findViewById(R.id.name);
			item.price = (TextView) convertView.findViewById(R.id.price);
			item.pic = (ImageView) convertView.findViewById(R.id.pic);
			item.zonge = (TextView) convertView.findViewById(R.id.zonge);
			item.danjiatv = (TextView) convertView.findViewById(R.id.danjiatv);
			item.tuan_order_call = (TextView) convertView.findViewById(R.id.tuan_order_call);
			convertView.setTag(item);
		}else {
			item = (Item) convertView.getTag();
		}
		item.orderNo.setText(list.get(position).getId());
		item.totalPrice.setText("￥" + list.get(position).getTotalprice());
		// Quantity gets the 件 unit, so a count of 2 reads 2件.
		item.count.setText(list.get(position).getCount() + "件");
		item.orderState.setText(list.get(position).getPayState());
		item.orderCreatetime.setText(list.get(position).getCreatetime());
		item.name.setText(list.get(position).getName());
        // Flag 1 shows 已回复, flag 2 shows 已查看 and any other value hides the badge; each branch sets
        // visibility because the view may have been used for another order.
        if (list.get(position).getFalg()==1) {
			item.tuan_order_call.setVisibility(View.VISIBLE);
			item.tuan_order_call.setText("已回复");
		}else if(list.get(position).getFalg()==2){
			item.tuan_order_call.setVisibility(View.VISIBLE);
			item.tuan_order_call.setText("已查看");
		}else {
			item.tuan_order_call.setVisibility(View.GONE);
		}
		mApplication.imageLoader.displayImage(list.get(position).getPic(), item.pic);
		// Compared ignoring case, so True or TRUE also selects the virtual branch, and the value
		// must not be null; a virtual order priced 50 shows ￥50/券 with in-store labels, a physical
		// one shows ￥50 with total and unit-price labels.
		if (list.get(position).getVirtualProduct().equalsIgnoreCase("true")) {//虚拟商品
			item.zonge.setText("到店总额：");
			item.danjiatv.setText("到店价：");
			item.price.setText("￥"+list.get(position).getPrice()+"/券");
		}else {//实物商品
			item.zonge.setText("总       额：");
			item.danjiatv.setText("单价：");
			item.price.setText("￥"+list.get(position).getPrice());
		}
		return convertView;
	}

	/**
	 * 组合控件
	 *
	 */
	public class Item {
		TextView orderNo;//单号
		TextView orderState;//订单状态
		TextView orderCreatetime;//下单时间
		TextView name;//商品名
		TextView price;//商品价格
		TextView count;//订单数量
		TextView totalPrice;//订单总价
		/**
		 * Label texts that getView switches with the product kind.
		 */
		TextView zonge;
		TextView danjiatv;
		TextView tuan_order_call;//是否回复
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
