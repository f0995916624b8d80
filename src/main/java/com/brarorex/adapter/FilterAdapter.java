/*
 * Shows each string of a caller-owned list as one text row and reuses row views through a holder
 * kept in the view tag. A row is drawn in the accent color only when its position equals the pos
 * field, and in grey otherwise.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> list;
	
	public FilterAdapter(Context context, List<String> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null. An empty list gives zero rows.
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
	
	private int pos = -1;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FilterViewHolder viewHolder;
		// Only a new row is inflated and has its text view looked up. A recycled row reuses the
		// holder stored in its tag.
		if(convertView == null){
			viewHolder = new FilterViewHolder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.fw_item_filter, null);
			viewHolder.itemText = (TextView) convertView.findViewById(R.id.fw_tv_item);
			convertView.setTag(viewHolder);
			
		}else{	
			viewHolder = (FilterViewHolder) convertView.getTag();
		}
     
		viewHolder.itemText.setText(list.get(position));
		
		// Both branches set the color, so a recycled row that was highlighted before is reset to
		// grey.
		if(pos == position){
			viewHolder.itemText.setTextColor(Color.parseColor("#F75F22"));
		}else{
			viewHolder.itemText.setTextColor(Color.parseColor("#444444"));
		}
		
		return convertView;
	}
	
	class FilterViewHolder{
		TextView itemText;
	}

}
