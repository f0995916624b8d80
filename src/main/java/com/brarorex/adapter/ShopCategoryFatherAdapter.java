/*
 * Lists outer category names in a ListView, one title per row, and highlights the row at index
 * with its own background and yellow text. setIndex records the selected row and calls
 * notifyDataSetChanged so the previous highlight is cleared when rows are rebound. index starts at
 * 0, so the first category is highlighted at first.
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
import com.brarorex.mall.bean.OutCategory;
import com.brarorex.ui.R;

import java.util.List;

public class ShopCategoryFatherAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<OutCategory> categories;
	private BrarorexApplication mApplication;
	private int index = 0;

	public ShopCategoryFatherAdapter(Context context,
			List<OutCategory> categories) {
		this.context = context;
		this.categories = categories;
		this.inflater = LayoutInflater.from(context);
		mApplication = BrarorexApplication.mApplication;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.classify_wlf_item, null);
			item.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		if (categories.size() > 0) {
			item.title.setText(categories.get(position).getOuterName());
		}
		// The selected row uses fenlei_item_false_bg and yellow text; the others use
		// fenlei_item_bg and shenhui text. Both branches run on every bind because rows are
		// recycled.
		if (index == position) {
			item.title.setBackgroundResource(R.drawable.fenlei_item_false_bg);
			item.title.setTextColor(context.getResources().getColor(
					R.color.yellow));
		} else {
			item.title.setBackgroundResource(R.drawable.fenlei_item_bg);
			item.title.setTextColor(context.getResources().getColor(
					R.color.shenhui));
		}
		return convertView;
	}

	/**
	 * Per-row view cache stored as the convertView tag; getView only fills in title.
	 */
	public class Item {
		TextView title;
		ImageView images;
	}
}
