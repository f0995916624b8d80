/*
 * Supplies a fixed ten rows, each inflated from special_item with its child views cached in an
 * Item holder in the view's tag. No data is bound, so each row shows the layout as inflated.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarorex.ui.R;

public class SuGouAdapter extends BaseAdapter{
	
	private  Context mContext;  
	public SuGouAdapter(Context context){
		mContext = context;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public Object getItem(int position) {
		// There is no backing data, so every position returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = null;
		// Views are looked up only when a row is first inflated. Reused rows take the holder back
		// from the tag.
		if (convertView ==null) {
			item = new Item();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.special_item, null);
			
			item.good = (ImageView) convertView.findViewById(R.id.good);
			item.manzeng = (TextView) convertView.findViewById(R.id.manzeng);
			item.goodName = (TextView) convertView.findViewById(R.id.goodName);
			item.price = (TextView) convertView.findViewById(R.id.price);
			item.oldPrice = (TextView) convertView.findViewById(R.id.oldprice);
			convertView.setTag(item);
			
		}else {
			item = (Item) convertView.getTag();
		}
		
		
		return convertView;
	} 
	
	
	class Item{
		ImageView good;
		TextView manzeng,goodName,price,oldPrice;

	}

}
