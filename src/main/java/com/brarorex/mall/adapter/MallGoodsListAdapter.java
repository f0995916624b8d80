/*
 * Binds SimplePorduct entries to rows inflated from item_goodslist, each showing a title, a
 * formatted price, an image loaded by FinalBitmap, a sold-out button, a prompt line and promotion
 * badges. getView first hides every badge on the row, which may be recycled. It then shows only
 * the badges that match the current product's membership flag and the names of its first sale
 * items. Tapping a row starts GoodsDetailActivity with the product id in the "pid" extra.
 */
package com.brarorex.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.mall.bean.SimplePorduct;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.R;
import com.brarorex.util.MyTimeUtils;
import com.brarorex.vo.SaleItem;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MallGoodsListAdapter extends BaseAdapter {
	private List<SimplePorduct> list;
	private Context context;
	LayoutInflater inflater;

	/**
	 * The caller's list is kept by reference, so getCount and getView reflect later changes to it
	 * once the adapter is notified.
	 */
	public MallGoodsListAdapter(List<SimplePorduct> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it shifts whenever items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goodslist, null);
			holder = new ViewHolder();
			holder.shoppic = (ImageView) convertView.findViewById(R.id.shopPic);
			holder.shoptitle = (TextView) convertView
					.findViewById(R.id.shopTitle);
			holder.shopprice = (TextView) convertView
					.findViewById(R.id.shopPrice);
			holder.shouqing = (Button) convertView.findViewById(R.id.shouqing);
			holder.vip_left = (ImageView) convertView.findViewById(R.id.vip_left);
			holder.manjian_left = (ImageView) convertView.findViewById(R.id.manjian_left);
			holder.xiangou_left = (ImageView) convertView.findViewById(R.id.xiangou_left);
			holder.maizeng_left = (ImageView) convertView.findViewById(R.id.maizeng_left);
			holder.manzeng_left = (ImageView) convertView.findViewById(R.id.manzeng_left);
			holder.jiajiagou_left = (ImageView) convertView.findViewById(R.id.jiajiagou_left);
			holder.tejia_left = (ImageView) convertView.findViewById(R.id.tejia_left);
			holder.good_rule = (TextView) convertView.findViewById(R.id.good_rule);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows are recycled, so all seven badges are reset to GONE before binding; without this, a
		// badge shown for an earlier product would remain on a product that lacks that promotion.
		holder.vip_left.setVisibility(View.GONE);
		holder.manjian_left.setVisibility(View.GONE);
		holder.xiangou_left.setVisibility(View.GONE);
		holder.maizeng_left.setVisibility(View.GONE);
		holder.manzeng_left.setVisibility(View.GONE);
		holder.jiajiagou_left.setVisibility(View.GONE);
		holder.tejia_left.setVisibility(View.GONE);

		if (list != null&&list.get(position)!=null) {
			holder.shoptitle.setText(list.get(position).getTitle());
			if(list.get(position).getShowPrice()!=null)
			{
				// The price value goes through MyTimeUtils.FormatYtoJ as a string from
				// Double.toString; when getShowPrice is null the price text is cleared.
				holder.shopprice.setText("¥"+ MyTimeUtils.FormatYtoJ(Double.toString(list.get(position).getShowPrice().getPriceValue())));
			} else {
				holder.shopprice.setText("");
			}

			//促销规则描述前3条
			int vipxzsl = 3;
			if(list.get(position)!=null) {
				// A membership value of "1" shows the vip badge and lowers the count of sale names
				// used for badges from 3 to 2.
				if(list.get(position).getPromotion().getMembership().equals("1")) {
					//会员专享
					holder.vip_left.setVisibility(View.VISIBLE);
					vipxzsl = 2;
				}else {
					holder.vip_left.setVisibility(View.GONE);
				}
			}
			if(list!=null&&list.get(position).getSaleInfo()!=null&&list.get(position).getSaleInfo().size()>0){
				List<SaleItem> salelist = list.get(position).getSaleInfo();
				String rulecontent = "";
				// Only the first vipxzsl names are joined, with no separator; with vipxzsl 2 and
				// names "满减", "特价", "限购" the text is "满减特价", so the manjian and tejia badges show
				// while xiangou stays hidden.
				for (int i = 0; i < salelist.size(); i++) {
					if(i<vipxzsl){
						rulecontent = rulecontent+salelist.get(i).getName();
					}
				}
                // Each keyword is a separate substring test on the joined text, so one product can
                // show several badges at once.
                if(rulecontent.contains("满减")){
					holder.manjian_left.setVisibility(View.VISIBLE);
				}
				if(rulecontent.contains("限购")){
					holder.xiangou_left.setVisibility(View.VISIBLE);
				}
				if(rulecontent.contains("买赠")){
					holder.maizeng_left.setVisibility(View.VISIBLE);
				}
				if(rulecontent.contains("满赠")){
					holder.manzeng_left.setVisibility(View.VISIBLE);
				}
				if(rulecontent.contains("加价购")){
					holder.jiajiagou_left.setVisibility(View.VISIBLE);
				}
				if(rulecontent.contains("特价")){
					holder.tejia_left.setVisibility(View.VISIBLE);
				}
			}

			FinalBitmap.create(context).display(holder.shoppic,list.get(position).getPic270());
			// Sellable products make the sold-out button INVISIBLE rather than GONE, so it keeps
			// its space and the row layout stays the same either way.
			if (list.get(position).isSellable()) {
				holder.shouqing.setVisibility(View.INVISIBLE);
			} else {
				holder.shouqing.setVisibility(View.VISIBLE);
			}
			if(list.get(position).getPromptMessage()!=null&&!list.get(position).getPromptMessage().isEmpty()){
				holder.good_rule.setText(list.get(position).getPromptMessage());
				holder.good_rule.setVisibility(View.VISIBLE);
			}else{
				holder.good_rule.setVisibility(View.GONE);
			}
		}

		// The listener is replaced on every bind and captures this call's final position, so a
		// recycled row always opens the product it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("pid", list.get(position).getId()); //获取当前的商品id
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView shoppic;
		TextView shoptitle, shopprice,good_rule;
		LinearLayout linear;
		Button shouqing;
		ImageView vip_left,manjian_left,xiangou_left,maizeng_left,manzeng_left,jiajiagou_left,tejia_left;
	}

}
