/*
 * Shows group-buy products as list rows with an image, name, sale price, struck-through original
 * price, supplier name and remaining days. getView first blanks every field and then fills it from
 * the product, so a recycled row does not keep another product's values. Images go through the
 * application's shared image loader.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.vo.TGProduct;

import java.util.List;

public class TuanProductAdapter extends BaseAdapter {
	private Context mContext;
	private List<TGProduct> list;
	private BrarorexApplication application;
	public TuanProductAdapter(Context context, List<TGProduct> list) {
		mContext = context;
		this.list = list;
		// BrarorexApplication.instance must already be set, since its image loader is used on
		// every bind.
		application = BrarorexApplication.instance;
	}

	@Override
	public int getCount() {
		return list.size()>0? list.size() :0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TuanProductViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new TuanProductViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tuangou_lists_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.price);
			viewHolder.oldPriceText = (TextView) convertView.findViewById(R.id.oldPrice);
			// The strike-through is set once at inflate, because the paint belongs to the view and
			// stays with it through recycling.
			viewHolder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			viewHolder.shopNameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
			viewHolder.countdownText = (TextView)convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (TuanProductViewHolder) convertView.getTag();
		}
		application.imageLoader.displayImage("", viewHolder.imageView);
		viewHolder.nameText.setText("");
		viewHolder.priceText.setText("");
		viewHolder.oldPriceText.setText("");
		viewHolder.shopNameText.setText("");
		viewHolder.countdownText.setText("");
		application.imageLoader.displayImage(list.get(position).getPic(), viewHolder.imageView);
		
		viewHolder.nameText.setText(list.get(position).getName());
		// Prices are strings parsed as floats. Any zero value, such as "0" or "0.00", shows as "¥
		// 0", while "12.5" shows as "¥12.5". A null or non-numeric price throws.
		if(Float.parseFloat(list.get(position).getSales_price()) == 0){
			viewHolder.priceText.setText("¥ 0");
		}else{
			viewHolder.priceText.setText("¥" + list.get(position).getSales_price());
		}
		if(Float.parseFloat(list.get(position).getPrice()) == 0){
			viewHolder.oldPriceText.setText("¥ 0");
		}else{
			viewHolder.oldPriceText.setText("¥" + list.get(position).getPrice());
		}
		// With any non-null product type, the original price is hidden. With a null type its
		// visibility is not touched, so the row keeps whatever it had.
		if(list.get(position).getProduct_type()!=null){
			if(list.get(position).getProduct_type().equalsIgnoreCase("1")){
				viewHolder.oldPriceText.setVisibility(View.GONE);
			}else{
				viewHolder.oldPriceText.setVisibility(View.GONE);
			}
		}
		// For example, a countdown of 3 shows the remaining-time label, then 3, then the day unit.
		viewHolder.countdownText.setText("剩余时间" + list.get(position).getCount_down() + "天");
		viewHolder.shopNameText.setText(list.get(position).getSuppliername());

		return convertView;
	}
	
	class TuanProductViewHolder{
		ImageView imageView;
		TextView nameText;
		TextView countdownText;
		TextView priceText;
		TextView oldPriceText;
		TextView shopNameText;
	}

}
