/*
 * Binds a list of group-buy partner shops to a list view, one row per shop with logo, name and
 * distance. Rows are recycled: the first bind inflates the layout and caches its child views in a
 * holder stored as the view's tag, and later binds reuse that holder. Logos load through one
 * FinalBitmap instance shared by every row.
 */
package com.brarorex.ui.mask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.vo.TuanPartner;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MaskMainAdapter extends BaseAdapter {
	private Context context;
	private List<TuanPartner> tuanPartners;
	private FinalBitmap finalBitmap;

	public MaskMainAdapter(Context context, List<TuanPartner> tuanPartners) {
		this.context = context;
		this.tuanPartners = tuanPartners;
		// Created once per adapter so all rows share one image loader instead of making one per
		// bind.
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getView, which indexes the
		// list without checking for null.
		if (tuanPartners == null) {
			return 0;
		}
		return tuanPartners.size();
	}

	@Override
	public Object getItem(int position) {
		if(tuanPartners==null){
			return null;
		}
		return tuanPartners.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row's place in the list rather than the
		// shop itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh view needs inflating and lookups; a recycled view already carries its
		// holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mask_main, null);
			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_logo);
			holder.tv_shop_name = (TextView) convertView
					.findViewById(R.id.tv_shop_name);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TuanPartner tuanPartner = tuanPartners.get(position);
		// Rows without a logo skip loading and clear the image left by a recycled row.
		if (tuanPartner.getLogoImage() != null) {
			finalBitmap.display(holder.img_logo, tuanPartner.getLogoImage()
					.getImgLink());
		} else {
			holder.img_logo.setImageDrawable(null);
		}
		// Text is set on every bind, so a recycled row never keeps the previous shop's name or
		// distance.
		holder.tv_shop_name.setText(tuanPartner.getPartnername());
		holder.tv_distance.setText(tuanPartner.getDistance());
		//商家地址和标签
        String dec = tuanPartner.getAddress();
        if(tuanPartner.getColumnList()!=null&&tuanPartner.getColumnList().size()>0){
        	dec+=" |";
        	for(TuanPartner.Column column:tuanPartner.getColumnList()){
        		dec+=" "+column.getColumnName();
        	}
        }
		return convertView;
	}

	class ViewHolder {
		ImageView img_logo;
		TextView tv_shop_name;
		TextView tv_distance;
	}

}
