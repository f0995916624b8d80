/*
 * Shows a list of strings in a list view, one row per element, with the string as the row's only
 * text. A new row is inflated, and its TextView cached in a holder set as the view's tag, only
 * when convertView is null. Otherwise the holder is read back from the tag, so findViewById runs
 * once per created row.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;

import java.util.List;

public class ConsumDetailAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;
	
	public ConsumDetailAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, not derived from the string.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConsumeNameViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ConsumeNameViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.consum_item, null);
			holder.nameText = (TextView) view.findViewById(R.id.name_tv_consumitem);
			
			view.setTag(holder);
		} else {
			holder = (ConsumeNameViewHolder) convertView.getTag();
			view = convertView;
		}
		
		// Setting the text on every bind overwrites whatever a recycled row showed before.
		holder.nameText.setText(list.get(position));
		
		return view;
	}
	
	class ConsumeNameViewHolder {
		TextView nameText;
		
	}
}
