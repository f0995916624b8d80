/*
 * Binds a list of group-buy products to list rows, reusing inflated rows through an Item holder
 * stored in each row's tag. For each position getView fills the image, name, sale price,
 * struck-through old price, supplier name and remaining days from the product at that index.
 * Count, item and id all come straight from the same list.
 */
package com.brarorex.adapter;

import android.content.Context;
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

/**
 * 商品列表适配器
 */
public class TuanGouListsAdapter extends BaseAdapter{
	/**
	 * Held by reference, not copied, so changes the caller makes show after a data-set refresh;
	 * getCount, getItem and getView all index into it directly.
	 */
	private List<TGProduct> list;
	private Context mContext;
	private BrarorexApplication mApplication;

	public TuanGouListsAdapter(Context mContext, List<TGProduct> tGProduct) {
		this.mContext = mContext;
		this.list = tGProduct;
		mApplication = BrarorexApplication.mApplication;
	}
    @SuppressWarnings("static-access") 
	@Override
	public View getView(int position, View convertView, ViewGroup paranet) {
    	Item item = null;
    	if (convertView == null) {
    		item = new Item();
    		convertView = LayoutInflater.from(mContext).inflate(R.layout.tuangou_lists_item,null);
    		item.image = (ImageView) convertView.findViewById(R.id.image);
    		item.name = (TextView) convertView.findViewById(R.id.name);
			item.price = (TextView) convertView.findViewById(R.id.price);
			item.oldPrice = (TextView) convertView.findViewById(R.id.oldPrice);
			// Strike-through is set once at inflation because the paint stays with the recycled
			// view; setFlags replaces the paint's flags with exactly strike-through plus
			// anti-alias.
			item.oldPrice.getPaint().setFlags(item.oldPrice.getPaint().STRIKE_THRU_TEXT_FLAG | item.oldPrice.getPaint().ANTI_ALIAS_FLAG);
			item.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			item.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(item);
		}else {
			 item = (Item) convertView.getTag();
		}
    	{
    		// A recycled row is blanked before the new product is bound.
    		mApplication.imageLoader.displayImage("", item.image);
    		item.name.setText("");
    		item.price.setText("");
    		item.oldPrice.setText("");
    		item.tv_shop_name.setText("");
    		item.time.setText("");
    	}
    	mApplication.imageLoader.displayImage(list.get(position).getPic(), item.image);
    	item.name.setText(list.get(position).getName());
		// Prices are parsed as floats, so a text such as 0.00 compares equal to 0 and is shown as
		// ¥ 0 instead of ¥0.00; a non-numeric or null price makes parseFloat throw.
		if (Float.parseFloat(list.get(position).getSales_price())==0) {
			item.price.setText("¥ 0");
		}else {
			item.price.setText("¥"+list.get(position).getSales_price());
		}
		if (Float.parseFloat(list.get(position).getPrice())==0) {
			item.oldPrice.setText("¥ 0");
		}else {
			item.oldPrice.setText("¥"+list.get(position).getPrice());
		}
		// Any non-null product type hides the old price; with a null type its visibility is left
		// as it was.
		if (list.get(position).getProduct_type()!=null) {
			if (list.get(position).getProduct_type().equalsIgnoreCase("1")) {
				item.oldPrice.setVisibility(View.GONE);
			} else {
				item.oldPrice.setVisibility(View.GONE);
			}
		}
		// A count-down of 3 is shown as 剩余时间3天.
		item.time.setText("剩余时间"+list.get(position).getCount_down()+"天");
		item.tv_shop_name.setText(list.get(position).getSuppliername());
		return convertView;
	}

	class Item {
		ImageView image;
		TextView name;
		TextView price;
		TextView oldPrice;
		TextView tv_shop_name;
		TextView time;
	}
	@Override
	public int getCount() {
		if (list.size()>0) {
			return list.size();
		}else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}
}
