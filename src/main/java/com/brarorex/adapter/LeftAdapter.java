/*
 * Lists categories, each row showing its title over its child titles joined by spaces. The second
 * line is hidden when a category has no children. When the hide flag is off, each bind moves the
 * title back to a horizontal offset of 0.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.brarorex.ui.R;
import com.brarorex.vo.SubCategory;

import java.util.List;

public class LeftAdapter extends BaseAdapter {

	private Context mContext;
	private List<SubCategory> subs;
	private boolean hideFlag;
	/**
	 * -1 marks no row as selected until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void setHideFlag(boolean hideFlag) {
		this.hideFlag = hideFlag;
	}

	public boolean isHideFlag() {
		return hideFlag;
	}

	public LeftAdapter(Context context, List<SubCategory> subs) {
		super();
		mContext = context;
		this.subs = subs;
	}

	@Override
	public int getCount() {
		return subs.size() > 0 ? subs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return subs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.category_two_item, null);
			holder.images = (ImageView) view.findViewById(R.id.images);
			holder.category_one = ((TextView) view
					.findViewById(R.id.category_one));
			holder.category_two = ((TextView) view
					.findViewById(R.id.category_two));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.category_one.setText(subs.get(i).getTitle());

		// Child titles join with a space after each one, so "A" and "B" become "A B ".
		List<SubCategory> scs = subs.get(i).getSub_categories();
		if (scs != null && scs.size() > 0) {
			StringBuffer s = new StringBuffer();

			for (SubCategory sc : scs) {
				s.append(sc.getTitle());
				s.append(" ");
			}
			holder.category_two.setVisibility(View.VISIBLE);
			holder.category_two.setText(s.toString());
		} else {
			// INVISIBLE rather than GONE keeps the line's space, so rows without children keep the
			// same layout.
			holder.category_two.setVisibility(View.INVISIBLE);
		}
		// The title's offset is reset only when the flag is off; with it on, whatever translation
		// a recycled view had stays in place.
		if (!hideFlag) {
			ViewHelper.setTranslationX(holder.category_one, 0);
		}
		return view;
	}

	public class ViewHolder {
		public ImageView images;
		public TextView category_one;
		public TextView category_two;
	}

}
