/*
 * Lists partners, one row per TuanPartner, each showing a logo, name, distance, an address line
 * followed by column names, and a nested ListView of the partner's articles. The nested list is
 * driven by a TuanShopGoodsAdapter created anew on every bind with type 1. A show-all text, shown
 * only when there are more than three articles, flips that type between 0 and 1. Tapping any
 * nested article opens TuanShopActivity for the whole partner.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.ui.R;
import com.brarorex.ui.TuanShopActivity;
import com.brarorex.vo.TuanPartner;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TuanCategoryAdapter extends BaseAdapter {

	private List<TuanPartner> tuanPartners;
	private Context context;
	private FinalBitmap finalBitmap;

	public TuanCategoryAdapter(Context context, List<TuanPartner> list) {
		this.context = context;
		this.tuanPartners = list;
		// One FinalBitmap instance per adapter, used for every logo.
		finalBitmap = FinalBitmap.create(context);// 初始化FinalBitmap模块

	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return tuanPartners == null ? 0 : tuanPartners.size();
	}

	@Override
	public Object getItem(int position) {
		return tuanPartners == null ? null : tuanPartners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tuan_category, null);
			viewHolder.img_logo = (ImageView) convertView
					.findViewById(R.id.img_logo);
			viewHolder.tv_shop_name = (TextView) convertView
					.findViewById(R.id.tv_shop_name);
			viewHolder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			viewHolder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			viewHolder.lv_goods = (ListView) convertView
					.findViewById(R.id.lv_goods);
			viewHolder.tv_show_all = (TextView) convertView
					.findViewById(R.id.tv_show_all);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final TuanPartner tuanPartner = tuanPartners.get(position);
		// A partner without a logo image gets an empty image, not the one the recycled view last showed.
		if (tuanPartner.getLogoImage() != null) {
			finalBitmap.display(viewHolder.img_logo, tuanPartner.getLogoImage()
					.getImgLink());// 异步加载图片
		} else {
			viewHolder.img_logo.setImageDrawable(null);
		}
		viewHolder.tv_shop_name.setText(tuanPartner.getPartnername());
		viewHolder.tv_distance.setText(tuanPartner.getDistance());
		// Column names are appended after a bar: address "A" with columns X and Y gives "A | X Y".
		// With no columns, the address stands alone.
		String addString = tuanPartner.getAddress();
		if (tuanPartner.getColumnList() != null
				&& tuanPartner.getColumnList().size() > 0) {
			addString += " |";
			for (TuanPartner.Column column : tuanPartner.getColumnList()) {
				addString += " " + column.getColumnName();
			}
		}
		viewHolder.tv_add.setText(addString);
		if (tuanPartner.getArticleList() != null) {
			// A fresh nested adapter on each bind, so the show-all listener below toggles only the
			// adapter of the partner this row now shows.
			final TuanShopGoodsAdapter adapter = new TuanShopGoodsAdapter(
					context, tuanPartner.getArticleList());
			adapter.setType(1);
			viewHolder.lv_goods.setAdapter(adapter);
			// The toggle is offered only above three articles; with three or fewer it is hidden.
			if (tuanPartner.getArticleList().size() > 3) {
				viewHolder.tv_show_all.setVisibility(View.VISIBLE);
				viewHolder.tv_show_all.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (adapter.getType() == 0) {
							adapter.setType(1);
						} else {
							adapter.setType(0);
						}

					}
				});
				viewHolder.tv_show_all.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_show_all.setVisibility(View.GONE);
			}
		} else {
			// A partner without articles clears the nested list, so a recycled row does not keep
			// the previous partner's goods.
			viewHolder.lv_goods.setAdapter(null);
			viewHolder.tv_show_all.setVisibility(View.GONE);
		}
		// Every article in the nested list opens the same partner screen; the clicked position is
		// not used.
		viewHolder.lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, TuanShopActivity.class);
				intent.putExtra("partnerId", tuanPartner.getId());
				intent.putExtra("partnerName", tuanPartner.getPartnername());
				// NEW_TASK lets startActivity run from a context that is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView img_logo;
		TextView tv_shop_name;
		TextView tv_distance;
		TextView tv_add;
		ListView lv_goods;
		TextView tv_show_all;
	}

}
