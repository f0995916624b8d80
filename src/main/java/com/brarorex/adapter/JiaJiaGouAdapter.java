/*
 * Shows a list of shop-cart products, each with a picture, name, price, a quantity the user can
 * step down or up, and a selection checkbox. The constructor copies each product's stock count
 * into its editable quantity and resets the static selection map to false for every index. The
 * minus, plus and checkbox clicks change that quantity or the map, redraw the list and report the
 * summed quantity of selected rows through GCallback. getSelectedCount and getSelectedItem read
 * the map by index, so its keys must match the list positions.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.dao.ShopCarDao;
import com.brarorex.ui.R;
import com.brarorex.util.ToastUtils;
import com.brarorex.vo.ShopcarProduct;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 家家购商品列表ListView的适配器
 */
public class JiaJiaGouAdapter extends BaseAdapter {

	private Context mContext;
	private ShopCarDao dao;// 操作数据库的类

	private ArrayList<ShopcarProduct> list;

	/**
	 * Holder of the row bound most recently; getView reassigns it on every call, so it never stays
	 * tied to one row.
	 */
	public Item item;
	// 用来控制CheckBox的选中状况
	public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	private GCallback callback;// 用于监听checkbox选中数量变化
	// 选中的商品
	private ArrayList<ShopcarProduct> selectedItem = new ArrayList<ShopcarProduct>();
	/**
	 * Used only for its shared image loader in getView.
	 */
	private BrarorexApplication mApplication;

	/**
	 * The map is static and shared by every instance, so building a new adapter wipes selections
	 * made through any earlier one. Each index below list.size() gets a false entry, which getView
	 * and the totals need because they unbox the value for every position.
	 */
	public JiaJiaGouAdapter(Context context,
							ArrayList<ShopcarProduct> list, GCallback callback) {
		this.mContext = context;
		dao = new ShopCarDao(mContext);
		this.list = list;
		isSelected.clear();
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setPro_count2(list.get(i).getPro_count());// 初始化商品数量
			isSelected.put(i, false);
		}
		this.callback = callback;
		this.mApplication = BrarorexApplication.mApplication;
	}

	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : 0;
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

		// Inflate and look up the views only for a new row and keep them in the tag; recycled rows
		// reuse the cached holder.
		if (convertView == null) {
			item = new Item();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.jiajiagou_item, null);
			item.goodsPic = (ImageView) convertView.findViewById(R.id.goodsPic);
			item.goodsName = (TextView) convertView
					.findViewById(R.id.goodsName);
			item.goodsPrice = (TextView) convertView
					.findViewById(R.id.goodsPrice);
			item.goodsCount = (TextView) convertView
					.findViewById(R.id.goodsCount);
			item.jia = (Button) convertView.findViewById(R.id.jia);
			item.jian = (Button) convertView.findViewById(R.id.jian);
			item.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			item.goodsCountLinear = (LinearLayout) convertView.findViewById(R.id.goodsCountLinear);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		mApplication.imageLoader.displayImage(list.get(position).getPro_pic_url(),item.goodsPic);
		item.goodsName.setText(list.get(position).getPro_name());
		item.goodsPrice.setText("￥" + list.get(position).getPrice1().getValue());
		item.goodsCount.setText(list.get(position).getPro_count2());
		// Recycled rows carry an old checked state, so the box is always reset from the map for
		// this position.
		item.checkbox.setChecked(isSelected.get(position));

		// Listeners are set again on each bind so they capture the current position, not the one
		// the recycled view last showed.
		item.jian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int count = Integer.parseInt(list.get(position).getPro_count2());
				// The quantity never goes below 1: 2 becomes 1, and a click at 1 does nothing.
				if (count > 1) {
					list.get(position).setPro_count2(
							String.valueOf((count - 1) + ""));
					notifyDataSetChanged();
					// The total is reported even when this row is unselected, in which case it
					// does not change.
					callback.selectCount(getSelectedCount());
				}
			}

		});

		item.jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果数量满足条件且不超过库存则递增

				int count = Integer.parseInt(list.get(position).getPro_count2());

				// The stock count is the ceiling: with stock "5", a quantity of 4 steps to 5, and
				// at 5 the sell message is shown instead.
				if (Integer.parseInt(list.get(position).getPro_count()) > count) {

					list.get(position).setPro_count2(
							String.valueOf((count + 1) + ""));
					notifyDataSetChanged();
					callback.selectCount(getSelectedCount());

				} else {// 超过库存
					String sellMessage = list.get(position).getMap_message().getSell_message();
					if(!TextUtils.isEmpty(sellMessage))
					{
						ToastUtils.show(mContext, sellMessage);
					}
				}
			}
		});

		item.checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A sell count of "0" refuses the toggle; the redraw then resets the box, which
				// the click has already flipped on screen, from the unchanged map.
				if (list.get(position).getSellCount().equalsIgnoreCase("0")) {// 判断库存
					String stockMessage = list.get(position).getMap_message()
							.getStock_message();
					if (!TextUtils.isEmpty(stockMessage)) {
						ToastUtils.show(mContext, stockMessage);
					}
					notifyDataSetChanged();
				} else {// 有货
					if (isSelected.get(position)) {
						isSelected.put(position, false);
					} else {
						isSelected.put(position, true);
					}
					notifyDataSetChanged();
					callback.selectCount(getSelectedCount());
				}
			}
		});

		return convertView;
	}

	/**
	 * Sums the quantity of each selected row, not the number of rows: rows 0 and 2 selected with
	 * quantities 2 and 3 give 5.
	 */
	public int getSelectedCount() {// 求选中商品数量
		int selectCount = 0;
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				selectCount += Integer.parseInt(list.get(i).getPro_count2());
			}
		}

		return selectCount;
	}

	/**
	 * Fills and returns the same list object on every call, in list order, so the result from an
	 * earlier call changes on the next one.
	 */
	public ArrayList<ShopcarProduct> getSelectedItem() {
		selectedItem.clear();
		for (int i = 0; i < isSelected.size(); i++) {
			if (isSelected.get(i)) {
				selectedItem.add(list.get(i));
			}
		}
		return selectedItem;
	}

	/**
	 * Receives the summed quantity of selected rows after each change that can affect it.
	 */
	public interface GCallback {
		public void selectCount(int count);
	}

	public class Item {
		ImageView goodsPic;
		TextView goodsName;
		TextView goodsPrice;
		TextView goodsCount;
		Button jian;
		Button jia;
		CheckBox checkbox;
		LinearLayout goodsCountLinear;
	}
}
