/*
 * Lists partner shops, each row showing a logo, name, distance, an address line extended by column
 * names, and a nested list of articles. Logos load through a FinalBitmap created in the
 * constructor. Article rows use a TextListAdapter set to type 1. Clicking any article row opens
 * TuanShopActivity for the whole shop and passes its id and name; the clicked article itself is
 * not passed.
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

public class ShopListAdapter extends BaseAdapter {
	private List<TuanPartner> partners;
	private Context context;
	private FinalBitmap bitmapLoader;

	public ShopListAdapter(Context context, List<TuanPartner> goodsList) {
		this.context = context;
		partners = goodsList;
		bitmapLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		if (partners == null) {
			return 0;
		} else {
			return partners.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (partners == null) {
			return null;
		} else {
			return partners.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopHolder holder = null;
		if (convertView == null) {
			holder = new ShopHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tuan_main_shop, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.address = (TextView) convertView.findViewById(R.id.tv_add);
			holder.goodsList = (ListView) convertView.findViewById(R.id.lv_goods);

			convertView.setTag(holder);
		} else {
			holder = (ShopHolder) convertView.getTag();
		}
		final TuanPartner partner = partners.get(position);
		// Without a logo the image is cleared, so a recycled row does not keep another shop's
		// logo.
		if (partner.getLogoImage() != null) {
			bitmapLoader.display(holder.logo, partner.getLogoImage().getImgLink());
		} else {
			holder.logo.setImageDrawable(null);
		}
		holder.shopName.setText(partner.getPartnername());
		holder.distance.setText(partner.getDistance());

		String address = partner.getAddress();
		// Column names follow a bar, each preceded by a space. For example, address "A" with
		// columns X and Y reads "A | X Y".
		if (partner.getColumnList() != null && partner.getColumnList().size() > 0) {
			address = address + " |";
			for (TuanPartner.Column column : partner.getColumnList()) {
				address = address + " " + column.getColumnName();
			}
		}
		holder.address.setText(address);

		// A new nested adapter is made on each bind. When there are no articles, the nested list
		// is only hidden and keeps whatever adapter it had.
		if (partner.getArticleList() != null && partner.getArticleList().size() > 0) {
			TextListAdapter adapter = new TextListAdapter(context, partner.getArticleList());
			adapter.setType(1);
			holder.goodsList.setAdapter(adapter);
			holder.goodsList.setVisibility(View.VISIBLE);
		} else {
			holder.goodsList.setVisibility(View.GONE);
		}

		// The clicked position is ignored; only the captured partner decides which shop opens.
		holder.goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, TuanShopActivity.class);
				intent.putExtra("partnerId", partner.getId());
				intent.putExtra("partnerName", partner.getPartnername());
				// NEW_TASK lets the activity start from a Context that is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		// Applied on every bind, so keyboard focus does not move into the nested list.
		holder.goodsList.setFocusable(false);

		return convertView;
	}

	class ShopHolder {
		ImageView logo;
		TextView shopName;
		TextView distance;
		TextView address;
		ListView goodsList;
	}
}
