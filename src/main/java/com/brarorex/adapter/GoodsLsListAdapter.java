/*
 * Shows a product list as a grid of two products per row. setData or addItems fold the flat
 * product list into Item pairs in mData, and getView binds each pair to a two-cell row. Each cell
 * shows the image, name, shop, prices, an optional prompt message, promotion labels picked by
 * keyword matches on the sale item names, and a not-sellable overlay. Tapping a cell opens
 * GoodsDetailActivity with that product's id under "pid". Row views are recycled through a Holder
 * tag, so getView hides every promotion label before turning on the ones that apply.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.Product;
import com.brarorex.vo.SaleItem;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GoodsLsListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Each entry is one row of up to two products; setData and addItems rebuild it from scratch
	 * rather than appending.
	 */
	private List<Item> mData = new ArrayList<Item>();
	private LayoutInflater inflater;

	/**
	 * The context inflates rows, is passed to FinalBitmap for images, and starts the detail
	 * activity on taps.
	 */
	public GoodsLsListAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces all rows with the given products paired in order, left then right; e.g. 5 products
	 * give 3 rows: (0,1), (2,3), (4, none), and an empty list leaves no rows.
	 */
	public void setData(List<Product> item) {
		// clear() calls notifyDataSetChanged before the new rows are added, and this method
		// notifies again once they are in.
		clear();
		int length;

		// length is size / 2 rounded up, so an odd last product still gets a row of its own: 4
		// gives 2, 5 gives 3.
		if (item.size() % 2 == 0) {
			length = item.size() / 2;
		} else {
			length = item.size() / 2 + 1;
		}
		for (int i = 0; i < length; i++) {
			Item it = new Item();
			it.mode1 = item.get(i * 2);
			// On the last row of an odd count the right slot stays null, which getView turns into
			// a hidden right cell.
			if (i * 2 + 1 < item.size()) {
				it.mode2 = item.get(i * 2 + 1);
			}
			mData.add(it);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Notifies right away, so a list bound to this adapter shows no rows until the next fill.
	 */
	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	/**
	 * Pairs items exactly as setData does and replaces the rows rather than adding to them, but
	 * only when rows already exist; on an empty adapter nothing changes and no notify is sent.
	 */
	public void addItems(List<Product> items) {
		if (mData.size() != 0) {
			clear();
			int length;

			if (items.size() % 2 == 0) {
				length = items.size() / 2;
			} else {
				length = items.size() / 2 + 1;
			}
			for (int i = 0; i < length; i++) {
				Item it = new Item();
				it.mode1 = items.get(i * 2);
				if (i * 2 + 1 < items.size()) {
					it.mode2 = items.get(i * 2 + 1);
				}
				mData.add(it);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Binds the left cell from mode1 every time and the right cell from mode2 only when present; a
	 * recycled view keeps whatever the previous bind left on it unless reset here.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.good_item_act, null);
			holder.left_Layout = (LinearLayout) convertView
					.findViewById(R.id.g_left_layout);
			holder.right_layout = (LinearLayout) convertView
					.findViewById(R.id.g_right_layout);
			holder.left_img = (ImageView) convertView
					.findViewById(R.id.g_left_img);
			holder.right_img = (ImageView) convertView
					.findViewById(R.id.g_right_img);
			holder.content1 = (TextView) convertView
					.findViewById(R.id.g_left_content);
			holder.g_left_rule = (TextView) convertView
					.findViewById(R.id.g_left_rule);
			holder.g_right_rule = (TextView) convertView
					.findViewById(R.id.g_right_rule);
			holder.content2 = (TextView) convertView
					.findViewById(R.id.g_right_content);
			holder.price_red1 = (TextView) convertView
					.findViewById(R.id.g_left_price1);
			holder.price_grey1 = (TextView) convertView
					.findViewById(R.id.g_left_price2);
			holder.price_red2 = (TextView) convertView
					.findViewById(R.id.g_right_price1);
			holder.price_grey2 = (TextView) convertView
					.findViewById(R.id.g_right_price2);
			// The strike-through flag is set once when the row is inflated; recycled views keep
			// it, so binding never sets it again.
			holder.price_grey1.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.price_grey2.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.lin_left = (LinearLayout) convertView
					.findViewById(R.id.lin_left);
			holder.lin_right = (LinearLayout) convertView
					.findViewById(R.id.lin_right);
			holder.img_left = convertView.findViewById(R.id.img_left);
			holder.img_right = convertView.findViewById(R.id.img_right);
			holder.tv_none_left = (TextView) convertView
					.findViewById(R.id.tv_none_left);
			holder.tv_none_right = (TextView) convertView
					.findViewById(R.id.tv_none_right);
			holder.shopnamel = (TextView) convertView
					.findViewById(R.id.g_left_shopname);
			holder.shopnamer = (TextView) convertView
					.findViewById(R.id.g_right_name);
			holder.vip_left = (TextView) convertView
					.findViewById(R.id.vip_left);
			holder.manjian_left = (TextView) convertView
					.findViewById(R.id.manjian_left);
			holder.xiangou_left = (TextView) convertView
					.findViewById(R.id.xiangou_left);
			holder.maizeng_left = (TextView) convertView
					.findViewById(R.id.maizeng_left);
			holder.manzeng_left = (TextView) convertView
					.findViewById(R.id.manzeng_left);
			holder.jiajiagou_left = (TextView) convertView
					.findViewById(R.id.jiajiagou_left);
			holder.tejia_left = (TextView) convertView
					.findViewById(R.id.tejia_left);
			holder.vip_right = (TextView) convertView
					.findViewById(R.id.vip_right);
			holder.manjian_right = (TextView) convertView
					.findViewById(R.id.manjian_right);
			holder.xiangou_right = (TextView) convertView
					.findViewById(R.id.xiangou_right);
			holder.maizeng_right = (TextView) convertView
					.findViewById(R.id.maizeng_right);
			holder.manzeng_right = (TextView) convertView
					.findViewById(R.id.manzeng_right);
			holder.jiajiagou_right = (TextView) convertView
					.findViewById(R.id.jiajiagou_right);
			holder.tejia_right = (TextView) convertView
					.findViewById(R.id.tejia_right);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A recycled row may still show labels from the product it held before, so all fourteen
		// labels start hidden and only matches turn them back on.
		holder.vip_left.setVisibility(View.GONE);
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
		// Final so the click listeners below capture this row's pair; rebinding a recycled view
		// replaces both listeners.
		final Item item = mData.get(position);
		// Attaches the product to the cell under its layout id; the listeners here read item
		// directly instead.
		holder.left_Layout.setTag(R.id.g_left_layout, item.mode1);
		holder.left_Layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				intent.putExtra("pid", item.mode1.getProduct_id());
				mContext.startActivity(intent);
			}
		});
		// Hands the image view and the getPic270 value to FinalBitmap to display.
		FinalBitmap.create(mContext).display(holder.left_img,
				item.mode1.getPic270());
		holder.content1.setText(item.mode1.getName());
		// A getZeroLimit of 1 forces the red price to ￥0; any other value shows the "value" entry
		// of the seckill price map.
		if (item.mode1.getZeroLimit() == 1) {
			holder.price_red1.setText("￥0");
		} else {
			holder.price_red1.setText("￥"
					+ item.mode1.getSeckillPrice().get("value"));

		}
		// A null or empty message hides the rule line and clears its text, so a recycled row
		// cannot show the previous product's message.
		if (item.mode1.getPromptMessage() != null
				&& !item.mode1.getPromptMessage().isEmpty()) {
			holder.g_left_rule.setText(item.mode1.getPromptMessage());
			holder.g_left_rule.setVisibility(View.VISIBLE);
		} else {
			holder.g_left_rule.setVisibility(View.GONE);
			holder.g_left_rule.setText("");
		}

		// The grey price is filled and struck through but set INVISIBLE, so it keeps its space in
		// the layout without showing.
		holder.price_grey1.setText("￥"
				+ item.mode1.getPrice().get("value"));
		holder.price_grey1.setVisibility(View.INVISIBLE);
		holder.shopnamel.setText(item.mode1.getShopName());
		// nCount caps how many sale items feed the label match: 2 when the vip label shows, 3
		// otherwise; e.g. a membership "1" product with four sale items has only its first two
		// names checked.
		int nCount = 0; // 优惠个数
		if (item.mode1.getMembership().equals("1")) {
			holder.vip_left.setVisibility(View.VISIBLE);
			nCount = 2;
		} else {
			holder.vip_left.setVisibility(View.GONE);
			nCount = 3;
		}
		List<SaleItem> listSaleLeft = item.mode1.getSaleInfo();
		String strPromoString = "";
		for (int i = 0; i < listSaleLeft.size(); i++) {
			if (i < nCount) {
				strPromoString += listSaleLeft.get(i).getName();
			}
		}
		// Each check is a substring test on the joined names, so several labels can show at once,
		// and their order follows the layout rather than the sale item order.
		if (strPromoString.contains("满减")) {
			holder.manjian_left.setVisibility(View.VISIBLE);
		}
		if (strPromoString.contains("限购")) {
			holder.xiangou_left.setVisibility(View.VISIBLE);
		}

		if (strPromoString.contains("买赠")) {
			holder.maizeng_left.setVisibility(View.VISIBLE);
		}
		if (strPromoString.contains("满赠")) {
			holder.manzeng_left.setVisibility(View.VISIBLE);
		}
		if (strPromoString.contains("加价购")) {
			holder.jiajiagou_left.setVisibility(View.VISIBLE);
		}
		if (strPromoString.contains("特价")) {
			holder.tejia_left.setVisibility(View.VISIBLE);
		}
		// Only the exact string "true" hides the not-sellable overlay; any other value shows both
		// img_left and tv_none_left.
		if (item.mode1.sellable.equals("true")) {
			holder.img_left.setVisibility(View.GONE);
			holder.tv_none_left.setVisibility(View.GONE);

		} else {
			holder.img_left.setVisibility(View.VISIBLE);
			holder.tv_none_left.setVisibility(View.VISIBLE);
		}

		if (item.mode2 != null) {
			holder.right_layout.setTag(R.id.g_right_layout, item.mode2);
			FinalBitmap.create(mContext).display(holder.right_img,
					item.mode2.getPic270());
			holder.content2.setText(item.mode2.getName());
			if (item.mode2.getPromptMessage() != null
					&& !item.mode2.getPromptMessage().isEmpty()) {
				holder.g_right_rule.setText(item.mode2.getPromptMessage());
				holder.g_right_rule.setVisibility(View.VISIBLE);
			} else {
				holder.g_right_rule.setVisibility(View.GONE);
				holder.g_right_rule.setText("");
			}
			// If either cell has a prompt message, both rule lines are made visible, so the side
			// without one shows its cleared blank text and both cells keep the same rows.
			if (holder.g_left_rule.getVisibility() == View.VISIBLE
					|| holder.g_right_rule.getVisibility() == View.VISIBLE) {
				holder.g_left_rule.setVisibility(View.VISIBLE);
				holder.g_right_rule.setVisibility(View.VISIBLE);
			}

			if (item.mode2.getZeroLimit() == 1) {
				holder.price_red2.setText("￥0");
			} else {
				holder.price_red2.setText("￥"
						+ item.mode2.getSeckillPrice().get("value"));
			}
			holder.price_grey2.setText("￥"
					+ item.mode2.getPrice().get("value"));
			holder.price_grey2.setVisibility(View.INVISIBLE);
			// Made visible again because a recycled row may have been bound before to a pair with
			// no right product.
			holder.right_layout.setVisibility(View.VISIBLE);
			holder.right_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							GoodsDetailActivity.class);
					intent.putExtra("pid", item.mode2.getProduct_id());
					mContext.startActivity(intent);
				}
			});
			holder.shopnamer.setText(item.mode2.getShopName());
			int nCount2 = 0; // 优惠个数
			if (item.mode2.getMembership().equals("1")) {
				holder.vip_right.setVisibility(View.VISIBLE);
				nCount2 = 2;
			} else {
				holder.vip_right.setVisibility(View.GONE);
				nCount2 = 3;
			}
			List<SaleItem> listSaleRight = item.mode2.getSaleInfo();
			String strPromoStringRight = "";
			for (int i = 0; i < listSaleRight.size(); i++) {
				if (i < nCount2) {
					strPromoStringRight += listSaleRight.get(i).getName();
				}
			}

			if (strPromoStringRight.contains("满减")) {
				holder.manjian_right.setVisibility(View.VISIBLE);
			}
			if (strPromoStringRight.contains("限购")) {
				holder.xiangou_right.setVisibility(View.VISIBLE);
			}

			if (strPromoStringRight.contains("买赠")) {
				holder.maizeng_right.setVisibility(View.VISIBLE);
			}
			if (strPromoStringRight.contains("满赠")) {
				holder.manzeng_right.setVisibility(View.VISIBLE);
			}
			if (strPromoStringRight.contains("加价购")) {
				holder.jiajiagou_right.setVisibility(View.VISIBLE);
			}
			if (strPromoStringRight.contains("特价")) {
				holder.tejia_right.setVisibility(View.VISIBLE);
			}
			if (item.mode2.sellable.equals("true")) {
				holder.img_right.setVisibility(View.GONE);
				holder.tv_none_right.setVisibility(View.GONE);
			} else {
				holder.img_right.setVisibility(View.VISIBLE);
				holder.tv_none_right.setVisibility(View.VISIBLE);
			}
		} else {
			// INVISIBLE rather than GONE keeps the right cell's space in the row, so the lone last
			// product stays in the left half.
			holder.right_layout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the child views found on one inflated row and rides on the row view's tag, so
	 * recycled rows skip the findViewById calls.
	 */
	class Holder {
		LinearLayout left_Layout;
		LinearLayout right_layout;
		ImageView left_img;
		ImageView right_img;
		TextView content1;
		TextView content2;
		TextView price_red1;
		TextView price_red2;
		TextView price_grey1;
		TextView price_grey2;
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
		View img_left;
		View img_right;
		LinearLayout lin_left;
		LinearLayout lin_right;
		TextView shopnamel;
		TextView shopnamer;
		TextView tv_none_left;
		TextView tv_none_right;
		TextView g_left_rule;
		TextView g_right_rule;
	}

	/**
	 * One grid row: mode1 fills the left cell and comes from an even index, and mode2 fills the
	 * right cell and is null only on the last row of an odd count.
	 */
	public class Item {
		public Product mode1;
		public Product mode2;
	}
}
