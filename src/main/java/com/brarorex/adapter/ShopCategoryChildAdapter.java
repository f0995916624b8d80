/*
 * List adapter for a shop's sub-categories. Each row shows a ShopSubCategory's outer name, and
 * tapping the row's title area opens MallGoodsActivity for that category within the shop given to
 * the constructor. The category list and the shop id are fixed at construction.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.mall.ui.MallGoodsActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.ShopSubCategory;

import java.util.List;

/**
 * 商城分类页右侧的二级分类，点击进入该分类的商城商品
 */
public class ShopCategoryChildAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ShopSubCategory> categories;
	private String shopId;

	public ShopCategoryChildAdapter(Context context, List<ShopSubCategory> categories, String shopId) {
		this.context = context;
		this.categories = categories;
		this.shopId = shopId;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_category, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.categoryTitle);
			viewHolder.textLine = (LinearLayout) convertView.findViewById(R.id.titleLinear);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The click handler is replaced on every bind so that a recycled row opens the category at
		// its current position, not the one it showed before.
		viewHolder.title.setText(categories.get(position).getOuterName());
		viewHolder.textLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras passed are the shop id, the category's id, an empty keyword and a
				// jumpflag of "search".
				Intent it = new Intent(context, MallGoodsActivity.class);
				it.putExtra("shopId", shopId);
				it.putExtra("categoryId", categories.get(position).getId());
				it.putExtra("keyword", "");
				it.putExtra("jumpflag", "search");
				context.startActivity(it);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView title;
		LinearLayout textLine;
	}
}
