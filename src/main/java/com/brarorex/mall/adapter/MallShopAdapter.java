/*
 * Binds each MallShop in the given list to a row inflated from item_mallshop, reusing recycled
 * rows through a ViewHolder stored as the row's tag. Each call to getView first hides all seven
 * badge icons. It then sets the title, price, image, prompt text and the shouqing button, and
 * turns badges back on from the item's membership flag and its sale-info names. The adapter keeps
 * the caller's list reference, so count and items follow that list as it stands at each call.
 */
package com.brarorex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.mall.bean.MallShop;
import com.brarorex.ui.R;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.vo.SaleItem;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MallShopAdapter extends BaseAdapter {

	private List<MallShop> list;
	private Context c;
	LayoutInflater inflater;

	public MallShopAdapter(List<MallShop> list, Context c) {
		this.list = list;
		this.c = c;
		inflater = LayoutInflater.from(this.c);
	}

	@Override
	public int getCount() {
		// Calls size() on the stored list, so the list passed to the constructor must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mallshop, null);
			viewHolder.shoppic = (ImageView) convertView.findViewById(R.id.shopPic);
			viewHolder.shoptitle = (TextView) convertView.findViewById(R.id.shopTitle);
			viewHolder.shopprice = (TextView) convertView.findViewById(R.id.shopPrice);
			viewHolder.shouqing = (Button) convertView.findViewById(R.id.shouqing);
			viewHolder.good_rule = (TextView)convertView.findViewById(R.id.good_rule);

			viewHolder.vip_left = (ImageView) convertView.findViewById(R.id.vip_left);
			viewHolder.manjian_left = (ImageView) convertView.findViewById(R.id.manjian_left);
			viewHolder.xiangou_left = (ImageView) convertView.findViewById(R.id.xiangou_left);
			viewHolder.maizeng_left = (ImageView) convertView.findViewById(R.id.maizeng_left);
			viewHolder.manzeng_left = (ImageView) convertView.findViewById(R.id.manzeng_left);
			viewHolder.jiajiagou_left = (ImageView) convertView.findViewById(R.id.jiajiagou_left);
			viewHolder.tejia_left = (ImageView) convertView.findViewById(R.id.tejia_left);

			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled convertView still shows the badges of the item it last displayed, so all are
		// hidden here before this item's own flags switch some back on.
		viewHolder.vip_left.setVisibility(View.GONE);
		viewHolder.manjian_left.setVisibility(View.GONE);
		viewHolder.xiangou_left.setVisibility(View.GONE);
		viewHolder.maizeng_left.setVisibility(View.GONE);
		viewHolder.manzeng_left.setVisibility(View.GONE);
		viewHolder.jiajiagou_left.setVisibility(View.GONE);
		viewHolder.tejia_left.setVisibility(View.GONE);

		viewHolder.shoptitle.setText(list.get(position).getTitle());
		// The double price is turned into a string, passed through MyTimeUtils.FormatYtoJ, and
		// prefixed with "¥ ".
		viewHolder.shopprice.setText("¥ "+MyTimeUtils.FormatYtoJ(Double.toString(list.get(position).getShowPrice().getPriceValue())));
		FinalBitmap fb = FinalBitmap.create(c);
		fb.display(viewHolder.shoppic, list.get(position).getPic270());
		// Prompt text is shown only when it is non-null and non-empty; otherwise the view is
		// hidden so a reused row does not keep an earlier item's message.
		if (list.get(position).getPromptMessage()!=null&& !list.get(position).getPromptMessage().isEmpty()){
			viewHolder.good_rule.setText(list.get(position).getPromptMessage());
			viewHolder.good_rule.setVisibility(View.VISIBLE);
		}else {
			viewHolder.good_rule.setVisibility(View.GONE);
		}

		// The shouqing button appears only for items whose isSellable is false.
		if(list.get(position).isSellable()){
			viewHolder.shouqing.setVisibility(View.GONE);
		}else {
			viewHolder.shouqing.setVisibility(View.VISIBLE);
		}
		// 设置商品属性
		int viflen = 3;
		// viflen caps how many sale-info entries feed the badge check: an item whose membership is
		// "1" shows vip_left and lowers the cap from 3 to 2.
		if (list.get(position)!=null){
			if(list.get(position).getPromotion().getMembership().equals("1")){
				viewHolder.vip_left.setVisibility(View.VISIBLE);
				viflen = 2;
			}else {
				viewHolder.vip_left.setVisibility(View.GONE);
			}
		}
		if (list==null||list.get(position).getSaleInfo() == null || list.get(position).getSaleInfo().size()<=0) {
		}else {
			String temp = "";
			List<SaleItem> saleInfo = list.get(position).getSaleInfo();
			// The names of the first viflen entries are concatenated; for example, with names [a,
			// b, c, d] and viflen 2, temp is "ab" and c and d are ignored.
			for (int i = 0; i < saleInfo.size(); i++) {
				if (i < viflen) {
					temp = temp + saleInfo.get(i).getName();
				}
			}
			// Each badge turns on when its keyword appears anywhere in the concatenated names, so
			// several can show at once; none are hidden here because the reset above already did
			// that.
			if (temp.contains("满减")) {
				viewHolder.manjian_left.setVisibility(View.VISIBLE);
			}
			if (temp.contains("限购")) {
				viewHolder.xiangou_left.setVisibility(View.VISIBLE);
			}
			if (temp.contains("买赠")) {
				viewHolder.maizeng_left.setVisibility(View.VISIBLE);
			}
			if (temp.contains("满赠")) {
				viewHolder.manzeng_left.setVisibility(View.VISIBLE);
			}
			if (temp.contains("加价购")) {
				viewHolder.jiajiagou_left.setVisibility(View.VISIBLE);
			}
			if (temp.contains("特价")) {
				viewHolder.tejia_left.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Holds a row's child views, found once when the row is inflated and reused on every later
	 * bind of that row.
	 */
	class ViewHolder {
		ImageView shoppic;
		TextView shoptitle;
		TextView shopprice;
		TextView good_rule;

		Button shouqing;

		ImageView vip_left;
		ImageView manjian_left;
		ImageView xiangou_left;
		ImageView maizeng_left;
		ImageView manzeng_left;
		ImageView jiajiagou_left;
		ImageView tejia_left;
	}
}
