/*
 * Shows TGOrder records as ListView rows, building each row from item_mask_order once and reusing
 * its cached child views through an OrderViewHolder stored as the view tag. Each bind writes the
 * order id after a fixed prefix, the total price after a ¥ sign, the pay state and the name. It
 * hands the picture URL to the application's shared image loader.
 */
package com.brarorex.ui.mask.adapter;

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

public class OrderAdapter extends BaseAdapter {
	private Context mContext;
	private BrarorexApplication application;
	private List<TGOrder> list;
	private LayoutInflater inflater;
	
	public OrderAdapter(Context context,List<TGOrder> list){
		mContext=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
		// Images go through the shared application's image loader, so BrarorexApplication.instance
		// must be set before this adapter is built.
		application=BrarorexApplication.instance;
	}

	@Override
	public int getCount() {
		// This equals list.size(), since a size is never negative. The list must be non-null,
		// because there is no null check here.
		return list.size()>0?list.size():0;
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
		// The holder is either fresh, for a newly inflated row, or read back from the tag set when
		// that recycled row was first built.
		OrderViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new OrderViewHolder();
			convertView=inflater.inflate(R.layout.item_mask_order, null);
			viewHolder.numView=(TextView)convertView.findViewById(R.id.tv_num);
			viewHolder.totalPriceView=(TextView)convertView.findViewById(R.id.totalPrice);
			viewHolder.countView=(TextView)convertView.findViewById(R.id.count);
			viewHolder.statusView=(TextView)convertView.findViewById(R.id.tv_status);
			viewHolder.nameView=(TextView)convertView.findViewById(R.id.name);
			viewHolder.picView=(ImageView)convertView.findViewById(R.id.pic);
			viewHolder.pwsNumView=(TextView)convertView.findViewById(R.id.tv_pws_num);
			viewHolder.codeView=(TextView)convertView.findViewById(R.id.tv_code);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(OrderViewHolder)convertView.getTag();
		}
		// Each field is read through list.get(position) on every bind, so the list must still hold
		// this position when the ListView asks for the row.
		viewHolder.numView.setText("预约码："+list.get(position).getId());
		viewHolder.totalPriceView.setText("¥"+list.get(position).getTotalprice());
		
		viewHolder.statusView.setText(list.get(position).getPayState());
		viewHolder.nameView.setText(list.get(position).getName());
		application.imageLoader.displayImage(list.get(position).getPic(),viewHolder.picView);
		return convertView;
	}

	/**
	 * Holds the cached child views of one order row, with one instance per inflated row, reached
	 * through the row's tag.
	 */
	public class OrderViewHolder{
		TextView numView;
		TextView totalPriceView;
		TextView statusView;
		TextView nameView;
		TextView countView;
		ImageView picView;
		TextView pwsNumView;
		TextView codeView;
	}
}
