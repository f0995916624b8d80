/*
 * Lists category names with one highlighted row. The list starts empty, so there are no rows until
 * setData supplies one. Both setData and setIndex store their value and call notifyDataSetChanged,
 * so the list redraws right away. The highlighted row is the one whose position equals the index
 * field, which starts at 0.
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
import com.brarorex.vo.Category;

import java.util.ArrayList;
import java.util.List;

public class ClassifyWlfAdapter extends BaseAdapter {
	private List<Category> categories= new ArrayList<Category>();
	private LayoutInflater inflater;
	private Context context;
	private BrarorexApplication mApplication;
	/**
	 * Position of the highlighted row; 0 highlights the first row until setIndex changes it.
	 */
	private int index=0;

	public ClassifyWlfAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mApplication = BrarorexApplication.mApplication;
	}

	@Override
	public int getCount() {
		return categories.size() > 0 ? categories.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return categories.get(arg0);
	}

	public void setData(List<Category> categories) {
		// The list replaces the old one by reference; later changes to it show only after another
		// notify.
		this.categories = categories;
		notifyDataSetChanged();
	}
	/**
	 * 设置选中项
	 */
	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * The parameter hides the field of the same name, so the field has to be read as this.index.
	 */
	@Override
	public View getView(final int index, View convertView, ViewGroup arg2) {
		Item item = null;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.classify_wlf_item, null);
			item.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(item);
		}else {
			item = (Item) convertView.getTag();
		}
		// The size check skips only the title text, but the highlight below is still applied.
		if(categories.size()>0){
			item.title.setText(categories.get(index).getName());
		}

		// Both branches set background and text color so recycled rows do not keep another row's
		// highlight.
		if(this.index == index){
			item.title.setBackgroundResource(R.drawable.fenlei_item_false_bg);
			item.title.setTextColor(context.getResources().getColor(R.color.yellow));
		}else {
			item.title.setBackgroundResource(R.drawable.fenlei_item_bg);
			item.title.setTextColor(context.getResources().getColor(R.color.shenhui));
		}
		return convertView;
	}

	public class Item {
		ImageView images;
		TextView title;
	}

}
