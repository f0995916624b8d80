/*
 * Lists subcategory titles and paints the row at selectPos white and every other row light gray.
 * selectPos starts at 0, so the first row is highlighted until setSelectPos is called.
 * setSelectPos only stores the index, so rows repaint on the next getView pass, for example after
 * notifyDataSetChanged.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.SubCategory;

import java.util.List;

public class CategoryAAdapter extends BaseAdapter{
	private List<SubCategory> categoryList;
	private Context context;
	private int selectPos;

	public CategoryAAdapter(Context context, List<SubCategory> categoryList){
		this.context=context;
		this.categoryList=categoryList;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows instead of throwing.
		if(categoryList==null)return 0;
		return categoryList.size();
	}

	@Override
	public Object getItem(int arg0) {
		if(categoryList==null)return null;
		return categoryList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if(convertView==null) {
			holder=new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.item_category_a, null);
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set a background because a recycled row keeps the color it had for its old
		// position.
		if(selectPos==position){
			holder.tv_name.setBackgroundResource(R.color.white);
		}else{
			holder.tv_name.setBackgroundResource(R.color.bg_f4f4f4);
		}
		holder.tv_name.setText(categoryList.get(position).getTitle());
		return convertView;
	}

	class ViewHolder{
		TextView tv_name;
	}

	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
	}

	public int getSelectPos() {
		return selectPos;
	}
}
