/*
 * Shows a flat list of Product1 objects two per row. The constructor and addItems pair consecutive
 * products into Item rows, with mode1 on the left and mode2 on the right, which is null when the
 * count is odd. getView fills one inflated good_item_act2 row from an Item, reusing the row's
 * child views through a Holder kept in the view's tag. Because rows are reused, it first hides
 * every badge and blanks every text and image, then binds the left product and, if there is one,
 * the right product. Tapping either cell opens GoodsDetailActivity with that product's id under
 * the extra "pid", and the shared mApplication supplies the image loader for both pictures.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.Product1;
import com.brarorex.vo.SaleItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SpecialLsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Rows built from the products. getCount, getItem and getView all index into this list, not
	 * into list.
	 */
	private List<Item> mData;
	private Context mContext;
	private LinearLayout.LayoutParams layoutParams;
	private BrarorexApplication mApplication;
	/**
	 * The list passed to the constructor. addItems does not replace it; it only rebuilds mData.
	 */
	private List<Product1> list;
	

	/**
	 * One display row. The pairing loops always set mode1; mode2 is null only in the last row of
	 * an odd-length list.
	 */
	public class Item {
		public Product1 mode1;
		public Product1 mode2;
	}

	public SpecialLsAdapter(Context context, List<Product1> list) {
		mContext = context;
		this.list=list;
		inflater = LayoutInflater.from(context);
		mData = new ArrayList<Item>();
		layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 10, 0);
		mApplication = BrarorexApplication.mApplication;
		
		// The row count is the product count divided by two, rounded up: 5 products give 3 rows, 4
		// give 2, and 0 give none.
		int len = this.list.size() % 2 == 0 ? this.list.size() / 2
				: this.list.size() / 2 + 1;
		for (int i = 0; i < len; i++) {
			Item mI = new Item();

			// Row i takes products 2i and 2i+1. With 5 products, row 2 gets product 4 on the left
			// and no right product, because index 5 is not below the size.
			mI.mode1 = this.list.get(i * 2);

			if (i * 2 + 1 < this.list.size()) {
				mI.mode2 = this.list.get(i * 2 + 1);
			}
			mData.add(mI);

		}
	}

	/**
	 * Rebuilds the rows from the given list with the same pairing as the constructor, but only
	 * when rows already exist. On an adapter with no rows the call changes nothing. clear()
	 * notifies observers before the new rows are appended.
	 */
	public void addItems(List<Product1> list) {
		if(mData.size()!=0){
		this.clear();
		int len = list.size() % 2 == 0 ? list.size() / 2
				: list.size() / 2 + 1;
		for (int i = 0; i < len; i++) {
			Item mI = new Item();
			mI.mode1 = list.get(i * 2);
			if (i * 2 + 1 < list.size()) {
				mI.mode2 = list.get(i * 2 + 1);
			}
			mData.add(mI);
		}
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	
	/**
	 * Empties the rows and tells the attached list to redraw.
	 */
	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		// A new row inflates the layout and looks up all its child views once. A recycled row gets
		// them back from its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.good_item_act2, null);
			holder.left_Layout = (LinearLayout) convertView.findViewById(R.id.g_left_layout);
			holder.right_layout = (LinearLayout) convertView.findViewById(R.id.g_right_layout);

			holder.left_img = (ImageView) convertView.findViewById(R.id.g_left_img);
			holder.right_img = (ImageView) convertView.findViewById(R.id.g_right_img);

			holder.content1 = (TextView) convertView.findViewById(R.id.g_left_content);
			holder.content2 = (TextView) convertView.findViewById(R.id.g_right_content);

			holder.price_red1 = (TextView) convertView.findViewById(R.id.g_left_price1);
			holder.price_grey1 = (TextView) convertView.findViewById(R.id.g_left_price2);

			holder.price_red2 = (TextView) convertView.findViewById(R.id.g_right_price1);
			holder.price_grey2 = (TextView) convertView.findViewById(R.id.g_right_price2);
			// setFlags replaces the paint flags with strike-through plus anti-aliasing, so the
			// grey prices draw crossed out. This is done only at inflation because the paint stays
			// with the reused view.
			holder.price_grey1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.price_grey2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			holder.lin_left = (LinearLayout) convertView.findViewById(R.id.lin_left);
			holder.lin_right = (LinearLayout) convertView.findViewById((R.id.lin_right));

			holder.img_left = convertView.findViewById(R.id.img_left);
			holder.img_right = convertView.findViewById(R.id.img_right);

			holder.tv_none_left = (TextView) convertView.findViewById(R.id.tv_none_left);
			holder.tv_none_right = (TextView) convertView.findViewById(R.id.tv_none_right);
			holder.g_left_rule = (TextView) convertView.findViewById(R.id.g_left_rule);
			holder.g_right_rule = (TextView)convertView.findViewById(R.id.g_right_rule);
			
			holder.vip_left = (TextView)convertView.findViewById(R.id.vip_left);
			holder.manjian_left = (TextView)convertView.findViewById(R.id.manjian_left);;
			holder.xiangou_left = (TextView)convertView.findViewById(R.id.xiangou_left);;
			holder.maizeng_left = (TextView)convertView.findViewById(R.id.maizeng_left);;
			holder.manzeng_left = (TextView)convertView.findViewById(R.id.manzeng_left);;
			holder.jiajiagou_left = (TextView)convertView.findViewById(R.id.jiajiagou_left);;
			holder.tejia_left = (TextView)convertView.findViewById(R.id.tejia_left);;
			
			holder.vip_right = (TextView)convertView.findViewById(R.id.vip_right);
			holder.manjian_right = (TextView)convertView.findViewById(R.id.manjian_right);;
			holder.xiangou_right = (TextView)convertView.findViewById(R.id.xiangou_right);;
			holder.maizeng_right = (TextView)convertView.findViewById(R.id.maizeng_right);;
			holder.manzeng_right = (TextView)convertView.findViewById(R.id.manzeng_right);;
			holder.jiajiagou_right = (TextView)convertView.findViewById(R.id.jiajiagou_right);;
			holder.tejia_right = (TextView)convertView.findViewById(R.id.tejia_right);;
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();

		}
		
		/**
		 * 初始化
		 */
		holder.vip_left.setVisibility(View.GONE);
		// Every badge on both sides starts hidden, so a recycled row shows only the badges matched
		// below for its current products.
		holder.manjian_left.setVisibility(View.GONE);
		holder.xiangou_left.setVisibility(View.GONE);
		holder.maizeng_left.setVisibility(View.GONE);
		holder.manzeng_left.setVisibility(View.GONE);
		holder.jiajiagou_left.setVisibility(View.GONE);
		holder.tejia_left.setVisibility(View.GONE);
		
		holder.vip_right.setVisibility(View.GONE);
		holder.manjian_right.setVisibility(View.GONE);
		holder.xiangou_right.setVisibility(View.GONE);
		holder.maizeng_right.setVisibility(View.GONE);
		holder.manzeng_right.setVisibility(View.GONE);
		holder.jiajiagou_right.setVisibility(View.GONE);
		holder.tejia_right.setVisibility(View.GONE);
		
		final Item item = mData.get(position);
		// Texts and both images are cleared before binding, so nothing from the row's earlier
		// products survives, in particular in a right cell that now has no product.
		holder.content1.setText("");
		holder.price_red1.setText("");
		holder.price_grey1.setText("");
		mApplication.imageLoader.displayImage("", holder.left_img);

		holder.content2.setText("");
		holder.price_red2.setText("");
		holder.price_grey2.setText("");
		mApplication.imageLoader.displayImage("", holder.right_img);

		// The product is stored under a keyed tag on the left cell, separate from the Holder kept
		// in the row's own tag.
		holder.left_Layout.setTag(R.id.g_left_layout, item.mode1);
		// A new listener is set on each bind and captures this call's item, so a recycled row
		// opens the product it currently shows.
		holder.left_Layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent  = new Intent(mContext,GoodsDetailActivity.class);
				intent.putExtra("pid", item.mode1.getProduct_id());
				mContext.startActivity(intent);
			}
		});
		holder.content1.setText(item.mode1.getName());
//左边
		if(item.mode1.getPromptMessage()==null||item.mode1.getPromptMessage().isEmpty()){
			holder.g_left_rule.setVisibility(View.GONE);
		}else{
			holder.g_left_rule.setText(item.mode1.getPromptMessage());
			holder.g_left_rule.setVisibility(View.VISIBLE);
		}
		
		// Up to three sale entries are scanned for badges. A product whose membership is "1" shows
		// the vip badge and scans only two. Example: with membership "1" and sale names A, B and
		// C, only A and B are joined.
		int max = 3;
		if(item.mode1.getMembership().equals("1")){
			holder.vip_left.setVisibility(View.VISIBLE);
			max = max-1;
		}else{
			holder.vip_left.setVisibility(View.GONE);
		}
		
		List<SaleItem> saleItem1 = item.mode1.getSaleInfo();
		String strTemp1 = "";
		// The scanned names are joined with no separator, so each badge check below is a substring
		// test over all of them together.
		for (int i = 0; i < saleItem1.size(); i++) {
			if (i < max) {
				SaleItem saleItem2 = saleItem1.get(i);
				strTemp1+=saleItem2.getName();
			}
		}
		// Each of the six label strings turns on its own badge. Several can show at once, and none
		// show when the joined string contains none of them.
		if(strTemp1.contains("满减")){
			holder.manjian_left.setVisibility(View.VISIBLE);
		}
		if(strTemp1.contains("限购")){
			holder.xiangou_left.setVisibility(View.VISIBLE);
		}
		if(strTemp1.contains("买赠")){
			holder.maizeng_left.setVisibility(View.VISIBLE);
		}
		if(strTemp1.contains("满赠")){
			holder.manzeng_left.setVisibility(View.VISIBLE);
		}
		if(strTemp1.contains("加价购")){
			holder.jiajiagou_left.setVisibility(View.VISIBLE);
		}
		if(strTemp1.contains("特价")){
			holder.tejia_left.setVisibility(View.VISIBLE);
		}
		
		// A zeroLimit of "1" shows a red price of 0 in place of the seckill price. The grey text
		// always shows the regular price.
		if (item.mode1.getZeroLimit().equals("1")) {
			holder.price_red1.setText("￥" + 0);
		} else {
			holder.price_red1.setText("￥" + item.mode1.getSeckillPrice());
		}
		holder.price_grey1.setText("￥" + item.mode1.getPrice());
		mApplication.imageLoader.displayImage(item.mode1.getPic270(), holder.left_img);

		// A stock of exactly 0 shows the sold-out overlay image and text; any other value hides
		// them.
		if (item.mode1.stock == 0) {
			holder.img_left.setVisibility(View.VISIBLE);
			holder.tv_none_left.setVisibility(View.VISIBLE);
		} else {
			holder.img_left.setVisibility(View.GONE);
			holder.tv_none_left.setVisibility(View.GONE);
		}
		//右边
		if (item.mode2 != null) {
			// The right cell repeats the left cell's binding for mode2, using its own badge limit
			// max1.
			holder.right_layout.setTag(R.id.g_right_layout, item.mode2);
			
			mApplication.imageLoader.displayImage(item.mode2.getPic270(),
					holder.right_img);
			holder.content2.setText(item.mode2.getName());
			
			if(item.mode2.getPromptMessage()==null||item.mode2.getPromptMessage().isEmpty()){
				holder.g_right_rule.setVisibility(View.GONE);
			}else{
				holder.g_right_rule.setText(item.mode2.getPromptMessage());
				holder.g_right_rule.setVisibility(View.VISIBLE);
			}
			
			int max1 = 3;
			if(item.mode2.getMembership().equals("1")){
				holder.vip_right.setVisibility(View.VISIBLE);
				max1 = max1-1;
			}else{
				holder.vip_right.setVisibility(View.GONE);
			}
			
			List<SaleItem> saleItem2 = item.mode2.getSaleInfo();
			String strTemp2 = "";
			for (int i = 0; i < saleItem2.size(); i++) {
				if (i < max1) {
					SaleItem saleItem3 = saleItem2.get(i);
					strTemp2+=saleItem3.getName();
				}
			}
			
			if(strTemp2.contains("满减")){
				holder.manjian_right.setVisibility(View.VISIBLE);
			}
			if(strTemp2.contains("限购")){
				holder.xiangou_right.setVisibility(View.VISIBLE);
			}
			if(strTemp2.contains("买赠")){
				holder.maizeng_right.setVisibility(View.VISIBLE);
			}
			if(strTemp2.contains("满赠")){
				holder.manzeng_right.setVisibility(View.VISIBLE);
			}
			if(strTemp2.contains("加价购")){
				holder.jiajiagou_right.setVisibility(View.VISIBLE);
			}
			if(strTemp2.contains("特价")){
				holder.tejia_right.setVisibility(View.VISIBLE);
			}
			
			if (item.mode2.getZeroLimit().equals("1")) {
				holder.price_red2.setText("￥" + 0);
			} else {
				holder.price_red2.setText("￥" + item.mode2.getSeckillPrice());
			}
			holder.price_grey2.setText("￥" + item.mode2.getPrice());
			
			// Made visible again because an earlier row with no right product may have left this
			// recycled row's right cell hidden.
			holder.right_layout.setVisibility(View.VISIBLE);
			if (item.mode2.stock == 0) {
				holder.img_right.setVisibility(View.VISIBLE);
				holder.tv_none_right.setVisibility(View.VISIBLE);
			} else {
				holder.img_right.setVisibility(View.GONE);
				holder.tv_none_right.setVisibility(View.GONE);
			}

			holder.right_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent  = new Intent(mContext,GoodsDetailActivity.class);
					intent.putExtra("pid", item.mode2.getProduct_id());
					mContext.startActivity(intent);
				}
			});

		} else {
			// INVISIBLE rather than GONE keeps the empty right cell's space in the row.
			holder.right_layout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Child views of one row, looked up once at inflation and stored in the row's tag.
	 */
	class Holder {
		LinearLayout left_Layout;
		LinearLayout right_layout;
		ImageView left_img;
		ImageView right_img;
		TextView content1;
		TextView content2;
		TextView price_red1;
		TextView price_grey1;
		TextView price_red2;
		TextView price_grey2;
		LinearLayout lin_left;
		LinearLayout lin_right;
		View img_left;
		View img_right;
		TextView tv_none_left;
		TextView tv_none_right;
		TextView g_left_rule;
		TextView g_right_rule;
		
		TextView vip_left;
		TextView manjian_left;
		TextView xiangou_left;
		TextView maizeng_left;
		TextView manzeng_left;
		TextView jiajiagou_left;
		TextView tejia_left;
		
		TextView vip_right;
		TextView manjian_right;
		TextView xiangou_right;
		TextView maizeng_right;
		TextView manzeng_right;
		TextView jiajiagou_right;
		TextView tejia_right;
		
	}

}
