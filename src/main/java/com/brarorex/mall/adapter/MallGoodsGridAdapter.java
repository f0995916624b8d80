/*
 * Binds a list of MallGoods to grid cells inflated from item_goodsgrid, showing each item's title
 * and its price after a "¥" sign. getView reuses recycled cells through a ViewHolder kept as the
 * view's tag, so findViewById runs only when a cell is first inflated.
 */
package com.brarorex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.mall.bean.MallGoods;
import com.brarorex.ui.R;

import java.util.List;

public class MallGoodsGridAdapter extends BaseAdapter{
	private List<MallGoods> list;
	private Context context;
	LayoutInflater inflater;
	public MallGoodsGridAdapter(List<MallGoods> list, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled cell is available, so a new one is inflated and its
		// child views are cached in a new holder; otherwise the holder saved by setTag is read
		// back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goodsgrid, null);
			holder = new ViewHolder();
			holder.shoppic = (ImageView) convertView.findViewById(R.id.goodsGridImg);
			holder.shoptitle = (TextView) convertView.findViewById(R.id.goodsGridTitle);
			holder.shopprice = (TextView) convertView.findViewById(R.id.goodsGridPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.shoptitle.setText(list.get(position).getTitle());
		// The price is joined to the currency sign by string concatenation, so getPrice's value is
		// shown in its string form.
		holder.shopprice.setText("¥"+list.get(position).getPrice());
		return convertView;
	}
	

	 class ViewHolder
	    {
	         ImageView shoppic;
	         TextView shoptitle,shopprice;
	         LinearLayout linear;
	    }
	
}
