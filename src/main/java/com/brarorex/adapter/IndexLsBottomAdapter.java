/*
 * Pairs a flat list of ActivitysItemLs3 entries into two-per-row list rows and opens a screen when
 * either half is tapped. setData or addItems builds Item rows into mData, and getCount, getItem
 * and getView read only mData. getView binds each half and stores the entry's type as the half
 * layout's plain tag. The click listener reads that tag back to pick the target activity.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.vo.ActivitysItemLs3;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模板3：底部专题
 * 
 */
public class IndexLsBottomAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Last list passed to setData; addItems does not update it, and rows are drawn from mData
	 * only.
	 */
	private List<ActivitysItemLs3> list;
	private LayoutInflater inflater;
	/**
	 * Copied from the static BrarorexApplication.mApplication at construction; its imageLoader
	 * fills both halves' images.
	 */
	BrarorexApplication mApplication;

	/**
	 * 因为要每两个显示一行，所以必须重新封装一份数据源，否则会导致数据错乱
	 * */
	private List<Item> mData;

	/**
	 * One row: mode1 is set on every row built here, and mode2 is null only on the last row of an
	 * odd-length list.
	 */
	public class Item {
		// 左边数据
		public ActivitysItemLs3 mode1;
		// 右边数据
		public ActivitysItemLs3 mode2;
	}

	public IndexLsBottomAdapter(Context c) {
		mContext = c;
		inflater = LayoutInflater.from(mContext);
		mApplication = BrarorexApplication.mApplication;
		mData = new ArrayList<Item>();
	}

	// 重新设置数据源
	public void setData(List<ActivitysItemLs3> arrayList) {
		// Replaces rather than appends; arrayList must be non-null. The row count is size/2
		// rounded up, so 5 entries give 3 rows holding (0,1), (2,3) and (4, none), and an empty
		// list gives no rows.
		mData.clear();
		list = arrayList;
		Item item = null;
		int sumRow;
		if (list.size() % 2 == 0)
			sumRow = list.size() / 2;
		else
			sumRow = list.size() / 2 + 1;
		for (int i = 0; i < sumRow; i++) {
			item = new Item();
			item.mode1 = list.get(i * 2);
			int two = i * 2 + 1;
			if (two < list.size())
				item.mode2 = list.get(two);
			mData.add(item);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	public void addItems(List<ActivitysItemLs3> data) {
		// Acts only when rows already exist, and does nothing on an empty adapter. Otherwise it
		// discards all rows and rebuilds them from data with the same pairing as setData. Its only
		// notifyDataSetChanged comes from clear, before the new rows are added.
		if (mData.size() != 0) {
			clear();
			Item item = null;
			int sumRow;
			if (data.size() % 2 == 0)
				sumRow = data.size() / 2;
			else
				sumRow = data.size() / 2 + 1;
			for (int i = 0; i < sumRow; i++) {
				item = new Item();
				item.mode1 = data.get(i * 2);
				int two = i * 2 + 1;
				if (two < data.size())
					item.mode2 = data.get(two);
				mData.add(item);
			}
		}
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Holder holder = null;
		// A new row inflates the layout once and keeps its children in a Holder as the view's tag.
		// A recycled row reuses that Holder, so every field below must be rebound.
		if (v == null) {
			holder = new Holder();
			v = inflater.inflate(R.layout.index_bottom_item_act, null);
			holder.left_img = (ImageView) v.findViewById(R.id.left_img);
			holder.left_head_title = (TextView) v
					.findViewById(R.id.left_head_tite);
			holder.left_content = (TextView) v.findViewById(R.id.left_content);
			holder.right_img = (ImageView) v.findViewById(R.id.right_img);
			holder.right_head_title = (TextView) v
					.findViewById(R.id.right_head_title);
			holder.right_content = (TextView) v
					.findViewById(R.id.right_content);

			holder.left = (LinearLayout) v.findViewById(R.id.layout_left);
			holder.right = (LinearLayout) v.findViewById(R.id.layout_right);
			v.setTag(holder);
		} else {
			holder = (Holder) v.getTag();
		}
		final Item item = mData.get(position);
		// The keyed tag stores the entry, but the plain tag set just after holds its type, and
		// only the plain tag is read by the click listeners.
		holder.left.setTag(R.id.layout_left, item.mode1);
		mApplication.imageLoader.displayImage(item.mode1.pic, holder.left_img);
		holder.left_head_title.setText(item.mode1.title);
		holder.left_content.setText(item.mode1.theme_introduction);
		holder.left.setTag(item.mode1.type);

		if (item.mode2 != null) {
			holder.right.setTag(R.id.layout_right, item.mode2);
			holder.right.setVisibility(View.VISIBLE);
			mApplication.imageLoader.displayImage(item.mode2.pic,
					holder.right_img);
			holder.right_head_title.setText(item.mode2.title);
			holder.right_content.setText(item.mode2.theme_introduction);
			holder.right.setTag(item.mode2.type);
		} else {
			// Covers the odd tail row, and also hides a right half left over from the row this
			// view showed before.
			holder.right.setVisibility(View.INVISIBLE);
		}

		// Captures this bind's item. "special" opens SpecialLabelsActivity with sid and title,
		// "category" opens GoodsListActivity with pid, title and flag "type", "productid" opens
		// GoodsDetailActivity with pid, and any other type does nothing.
		holder.left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = v.getTag().toString();
				if ("special".equals(type)) {
					Intent intent = new Intent(mContext, SpecialLabelsActivity.class);
					intent.putExtra("sid", item.mode1.value);
					intent.putExtra("title", item.mode1.title);
					mContext.startActivity(intent);
				} else if ("category".equals(type)) {
					Intent intent = new Intent(mContext,
							GoodsListActivity.class);
					intent.putExtra("pid", item.mode1.value);
					intent.putExtra("title", item.mode1.title);
					intent.putExtra("flag", "type");
					mContext.startActivity(intent);
				} else if ("productid".equals(type)) {
					Intent intent = new Intent(mContext,
							GoodsDetailActivity.class);
					intent.putExtra("pid", item.mode1.value);
					mContext.startActivity(intent);
				}
			}
		});
		// Same routing from mode2; it is attached even when mode2 is null and the half is hidden.
		holder.right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String type = v.getTag().toString();
				if ("special".equals(type)) {
					Intent intent = new Intent(mContext, SpecialLabelsActivity.class);
					intent.putExtra("sid", item.mode2.value);
					intent.putExtra("title", item.mode2.title);
					mContext.startActivity(intent);
				} else if ("category".equals(type)) {
					Intent intent = new Intent(mContext,
							GoodsListActivity.class);
					intent.putExtra("pid", item.mode2.value);
					intent.putExtra("title", item.mode2.title);
					intent.putExtra("flag", "type");
					mContext.startActivity(intent);
				} else if ("productid".equals(type)) {
					Intent intent = new Intent(mContext,
							GoodsDetailActivity.class);
					intent.putExtra("pid", item.mode2.value);
					mContext.startActivity(intent);
				}
			}
		});
		return v;
	}

	class Holder {
		ImageView left_img;
		ImageView right_img;
		TextView left_head_title;
		TextView right_head_title;
		TextView left_content;
		TextView right_content;
		LinearLayout left;
		LinearLayout right;
	}

}
