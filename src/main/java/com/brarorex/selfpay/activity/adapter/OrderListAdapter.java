/*
 * Fills an adapter-backed list with one row per order summary, showing store, order number,
 * amount, creation time and a status label. Taps on the row's QR code and pay buttons go to an
 * OrderActionListener. Rows are reused with the convertView and view-holder pattern, so a row is
 * inflated and its views looked up only when no recycled view is passed in. Status text, status
 * colour and button visibility are worked out again from the paid and confirmed flags on each
 * getView call.
 */
package com.brarorex.selfpay.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.selfpay.data.model.OrderSummary;
import com.brarorex.ui.R;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Caller's list, read on each call; getCount reports 0 while it is null.
	 */
	private List<OrderSummary> orders;
	
	private OrderActionListener actionListener;
	
	public OrderListAdapter(Context context, List<OrderSummary> orders){	
		this.orders = orders;
		this.context = context;
	}
	
	public void setActionListener(OrderActionListener actionListener){
		this.actionListener = actionListener;
	}
	
	@Override
	public int getCount() {
		return orders!=null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders!=null ? orders.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		View item = null;
		// With no recycled view, a new row is inflated and its child views are cached in a holder
		// stored as the view's tag; otherwise the holder comes back from the recycled view's tag.
		if(convertView == null){
			holder = new OrderViewHolder();
			item = LayoutInflater.from(context).inflate(R.layout.self_item_order,null);
			holder.storeNameText = (TextView) item.findViewById(R.id.tv_store_name);
			holder.orderIdText = (TextView) item.findViewById(R.id.tv_order_id);
			holder.timeText = (TextView) item.findViewById(R.id.tv_order_time);
			holder.priceText = (TextView) item.findViewById(R.id.tv_price);
			holder.statusText = (TextView) item.findViewById(R.id.tv_status);		
			holder.qrcodeButton = (TextView) item.findViewById(R.id.tv_qrcode);	
			holder.payButton = (TextView) item.findViewById(R.id.tv_pay);
			
			item.setTag(holder);
		}else{
			holder = (OrderViewHolder) convertView.getTag();
			item = convertView;
		}
		
		// Reads orders directly; a null list gives a count of 0, so this line is reached only with
		// a list present.
		final OrderSummary order = orders.get(position);
		holder.storeNameText.setText(order.getStoreName());
		holder.orderIdText.setText("订单号："+order.getOrderId());
		holder.priceText.setText("订单金额：¥"+order.getOrderAmount());
		holder.timeText.setText("下单时间："+order.getCreateTime());
		// Unpaid orders show only a status with both buttons hidden. Paid orders show the QR code
		// button and a confirmed or unconfirmed status, each in its own colour. Every branch sets
		// both buttons' visibility because a recycled row may carry another order's state; the pay
		// button ends up hidden in all three cases.
		if(!order.getPaid()) {
			holder.payButton.setVisibility(View.GONE);
			holder.qrcodeButton.setVisibility(View.GONE);
			holder.statusText.setText("未支付");
			holder.statusText.setTextColor(Color.parseColor("#F75F22"));
		} else {
			holder.payButton.setVisibility(View.GONE);
			holder.qrcodeButton.setVisibility(View.VISIBLE);
			if(order.getConfirmed()){
				holder.statusText.setText("已核销");
				holder.statusText.setTextColor(Color.parseColor("#444444"));
			}else{
				holder.statusText.setText("未核销");
				holder.statusText.setTextColor(Color.parseColor("#F75F22"));
			}
		}
		// Handlers are replaced on every bind so that a recycled row reports the order it shows
		// now, not the one it showed before.
		holder.qrcodeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(actionListener !=null) actionListener.onQrcode(order);
			}
		});
		holder.payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(actionListener !=null) actionListener.onPay(order);
			}
		});
		
		return item;
	}

	class OrderViewHolder{
		TextView storeNameText;
		TextView orderIdText;
		TextView timeText;
		TextView priceText;
		TextView statusText;		
		TextView qrcodeButton;
		TextView payButton;
	}

	public interface OrderActionListener{
		public void onQrcode(OrderSummary order);
		public void onPay(OrderSummary order);
	}

}
