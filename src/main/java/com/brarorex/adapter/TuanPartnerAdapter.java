/*
 * Lists group-buy partners, one row per partner with a logo, name, distance and an address line
 * followed by the partner's column names. Each row holds a nested goods list backed by a fresh
 * TuanShopGoodsAdapter that starts at type 1. When a partner has more than three goods, a show-all
 * button toggles that adapter's type between 0 and 1. Tapping any goods entry opens
 * TuanShopActivity for the whole partner, passing its id and name.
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

public class TuanPartnerAdapter extends BaseAdapter {
	private List<TuanPartner> tuanPartners;
	private Context context;
	private FinalBitmap imageLoader;
	
	public TuanPartnerAdapter(Context context, List<TuanPartner> prds) {
		this.context = context;
		this.tuanPartners = prds;
		imageLoader = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, and getItem returns null for it.
		if(tuanPartners == null) {
			return 0;
		}
		return tuanPartners.size();
	}

	@Override
	public Object getItem(int position) {
		if(tuanPartners == null) {
			return null;
		}
		return tuanPartners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TuanPartnerViewHolder holder;
		if(view == null) {
			holder = new TuanPartnerViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_tuan_category, null);
			holder.logoImage = (ImageView)view.findViewById(R.id.img_logo);
			holder.shopNameText = (TextView)view.findViewById(R.id.tv_shop_name);
			holder.distanceText = (TextView)view.findViewById(R.id.tv_distance);
			holder.addressText = (TextView)view.findViewById(R.id.tv_add);
			holder.goodsList = (ListView)view.findViewById(R.id.lv_goods);
			holder.showAllButton = (TextView)view.findViewById(R.id.tv_show_all);
			view.setTag(holder);
		} else {
			holder = (TuanPartnerViewHolder) view.getTag();
		}
		final TuanPartner partner = tuanPartners.get(position);
		// With no logo the image is cleared, so a recycled row never shows the previous row's logo.
		if(partner.getLogoImage() != null) {
			imageLoader.display(holder.logoImage, partner.getLogoImage().getImgLink());
		} else {
			holder.logoImage.setImageDrawable(null);
		}
		holder.shopNameText.setText(partner.getPartnername());
		holder.distanceText.setText(partner.getDistance());
		String addr = partner.getAddress();
		// For example, address A with columns X and Y becomes "A | X Y". With no columns the
		// address is shown alone.
		if(partner.getColumnList() != null && partner.getColumnList().size() > 0) {
			addr += " |";
			for(TuanPartner.Column col : partner.getColumnList()) {
				addr += " " + col.getColumnName();
			}
		}
		holder.addressText.setText(addr);
		if(partner.getArticleList() != null) {
			
			// A new goods adapter is built on every bind, so the show-all state is not kept when
			// the row is redrawn. The click handler below captures this instance.
			final TuanShopGoodsAdapter goodsAdapter = new TuanShopGoodsAdapter(context, partner.getArticleList());
			goodsAdapter.setType(1);
			holder.goodsList.setAdapter(goodsAdapter);
			if(partner.getArticleList().size() > 3) {
				holder.showAllButton.setVisibility(View.VISIBLE);
				holder.showAllButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each tap flips the goods adapter between type 0 and type 1.
						if(goodsAdapter.getType() == 0) {
							goodsAdapter.setType(1);
						} else {
							goodsAdapter.setType(0);
						}
					}
				});
				holder.showAllButton.setVisibility(View.VISIBLE);
			} else {
				holder.showAllButton.setVisibility(View.GONE);
			}
		} else {
			// The adapter is cleared so a recycled row does not keep the previous partner's goods.
			holder.goodsList.setAdapter(null);
			holder.showAllButton.setVisibility(View.GONE);
		}
		// The tapped item's position is ignored, so every goods entry opens the same partner
		// screen. The new-task flag lets startActivity run from a context that is not an activity.
		holder.goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view, int pos,
					long id) {
				Intent intent = new Intent(context, TuanShopActivity.class);
				intent.putExtra("partnerId", partner.getId());
				intent.putExtra("partnerName", partner.getPartnername());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			
		});
		return view;
	}
	
	
	class TuanPartnerViewHolder {
		ImageView logoImage;
		TextView shopNameText;
		TextView distanceText;
		TextView addressText;
		ListView goodsList;
		TextView showAllButton;
	}

}
