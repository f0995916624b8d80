/*
 * Shows pickup branches in a ListView as selectable cards, each with a title, phone number and
 * address. Only the row at selectPos gets an orange border, orange text and a checked radio icon.
 * setSelectPos stores the new index and calls notifyDataSetChanged, so every visible row is
 * rebound and the old selection loses its highlight. getCount and getItem treat a null list as
 * empty.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.SelfAddressBranch;

import java.util.ArrayList;

public class SelfAddAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts at 0, so the first branch is preselected; a value outside the list range highlights
	 * no row.
	 */
	private int selectPos = 0;
	private ArrayList<SelfAddressBranch> selfAddressBranchList;

	class ViewHolder {
		LinearLayout lly_main;

		TextView tv_detail;
		TextView tv_name;
		ImageView is_check;
	}

	public SelfAddAdapter(Context context, ArrayList<SelfAddressBranch> selfAddressBranchList) {
		this.context = context;
		this.selfAddressBranchList = selfAddressBranchList;
	}

	@Override
	public int getCount() {
		return selfAddressBranchList == null ? 0 : selfAddressBranchList.size();
	}

	@Override
	public Object getItem(int position) {
		return selfAddressBranchList == null ? null : selfAddressBranchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_self_add, null);
			holder.lly_main = (LinearLayout) convertView.findViewById(R.id.lly_main);
			holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.is_check = (ImageView) convertView.findViewById(R.id.is_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both states are set explicitly because the convertView may come from a row that was
		// previously selected.
		if (position == selectPos) {
			holder.lly_main.setBackgroundResource(R.drawable.border_orange);
			holder.tv_detail.setTextColor(context.getResources().getColor(R.color.txt_f75f22));
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.txt_f75f22));
			holder.is_check.setImageResource(R.drawable.redio_checked);
		} else {
			holder.lly_main.setBackgroundResource(R.drawable.border_white);
			holder.tv_detail.setTextColor(context.getResources().getColor(R.color.txt_444444));
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.txt_444444));
			holder.is_check.setImageResource(R.drawable.redio_unchecked);
		}
		// getView is only asked for positions below getCount, so with a null list this get is
		// never reached.
		SelfAddressBranch item=selfAddressBranchList.get(position);
		holder.tv_name.setText(item.getTitle());
		// Phone and address go on two labelled lines, and a null field shows as "null".
		holder.tv_detail.setText("电话："+item.getContact()+"\n"+"地址："+item.getAddress());
		return convertView;
	}

	public void setSelectPos(int pos) {
		selectPos = pos;
		notifyDataSetChanged();
	}

	public int getSelectPos() {
		return selectPos;
	}

}
