/*
 * Lists TuanPartner shops in a ListView, one row per partner. The logo loads through a FinalBitmap
 * created for this adapter, and the name and distance are written as text. Rows are inflated from
 * item_mask_main only when no recycled view is given, and their child views are cached in a
 * ShopViewHolder kept as the view's tag.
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

public class ShopAdapter extends BaseAdapter {
	private Context context;

	private FinalBitmap finalBitmap;

	private List<TuanPartner> shopList;

	public ShopAdapter(Context context, List<TuanPartner> shopList) {
		this.context = context;
		this.shopList = shopList;
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is only called for positions of a non-null list.
		return shopList == null ? 0 : shopList.size();
	}

	@Override
	public Object getItem(int position) {

		return shopList == null ? null : shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ShopViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mask_main, null);
			viewHolder.logoImage = (ImageView) convertView.findViewById(R.id.img_logo);
			viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
			viewHolder.distanceView=(TextView)convertView.findViewById(R.id.tv_distance);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ShopViewHolder) convertView.getTag();
		}
		// Positions come from the range set by getCount, so shopList is non-null here.
		TuanPartner tuanPartner = shopList.get(position);
		// When the logo object is null, no image load is started and the ImageView is cleared.
		if (tuanPartner.getLogoImage() != null) {
			finalBitmap.display(viewHolder.logoImage, tuanPartner.getLogoImage().getImgLink());
		} else {
			viewHolder.logoImage.setImageDrawable(null);
		}

		viewHolder.shopNameView.setText(tuanPartner.getPartnername());
		viewHolder.distanceView.setText(tuanPartner.getDistance());

		// The tag joins the address, a " |" separator and each column name, each with a leading
		// space: address "A" with columns X and Y gives "A | X Y", and with no columns it stays
		// "A".
		String tag = tuanPartner.getAddress();
		if (tuanPartner.getColumnList() != null && tuanPartner.getColumnList().size() > 0) {
			tag += " |";
			for (TuanPartner.Column inner : tuanPartner.getColumnList()) {
				tag += " " + inner.getColumnName();
			}

		}

		return convertView;
	}

	/**
	 * Holds the cached child views of one shop row, stored as the row's tag.
	 */
	class ShopViewHolder {
		ImageView logoImage;
		TextView shopNameView;
		 TextView distanceView;
	}

}
