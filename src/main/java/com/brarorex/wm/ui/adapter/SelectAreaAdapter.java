/*
 * Grid adapter that shows one district name per cell from the list given at construction;
 * positions double as item ids.
 */
package com.brarorex.wm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.wm.model.vo.main.AreaLocation;

import java.util.List;

/**
 * 选择行政区的网格适配器，显示区名
 */
public class SelectAreaAdapter extends BaseAdapter {

	private Context context;
	private List<AreaLocation> list;

	public SelectAreaAdapter(Context context, List<AreaLocation> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero cells.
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
		if (convertView == null) {
			// A cell is inflated only when no recycled one is offered; the name is rewritten on
			// every call, so reused cells stay correct.
			convertView = View.inflate(context, R.layout.wm_item_select_area, null);
		}
		TextView tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
		tv_area_name.setText(list.get(position).getArea_name());
		return convertView;
	}

}
