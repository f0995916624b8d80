/*
 * Shows special-offer goods three to a row in a RecyclerView: the flat item list is split into
 * rows, and each row binds up to three slots with picture, title and price. A slot with no item
 * behind it is made invisible and unclickable, and a tapped slot opens the goods detail screen for
 * its item. Each slot's visibility, clickability, image and price are rewritten on every bind, so
 * recycled holders take on the new row's state.
 */
package com.brarorex.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.R;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.vo.ActivitysItemLs2;

import java.util.List;

/**
 * 专题商品适配器，每行显示三个商品
 *
 */
public class TuanMainSpecialGoodsAdapter extends RecyclerView.Adapter<TuanMainSpecialGoodsAdapter.ItemViewHolder> {
	/**
	 * Kept by reference; row count and slot contents are read from it on every call.
	 */
	private List<ActivitysItemLs2> items;
	private BrarorexApplication mApplication;
	private int parentWidth;

	public TuanMainSpecialGoodsAdapter(List<ActivitysItemLs2> items, int parentWidth) {
		super();
		this.items = items;
		mApplication = BrarorexApplication.mApplication;
		this.parentWidth = parentWidth;
	}

	@Override
	public int getItemCount() {
		// Ceiling of size / 3: 7 items give 2 full rows plus 1 for the remainder, so 3 rows; 0
		// items give 0.
		int n = items.size() / 3;
		if (items.size() % 3 != 0) {
			n++;
		}
		return n;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuan_special_goods, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, final int position) {
		ActivitysItemLs2 item1 = null;
		ActivitysItemLs2 item2 = null;
		ActivitysItemLs2 item3 = null;
		// Row p covers indices 3p, 3p+1 and 3p+2, and a slot is filled only when its index is
		// inside the list; for 7 items, row 2 holds index 6 only, so slots 2 and 3 are hidden.
		if (items.size() > position * 3) {
			item1 = items.get(position * 3);
		}
		if (item1 != null) {
			// A null or empty picture is passed as an empty URL, so the loader is handed this
			// image view on every bind.
			if (item1.pic != null && !"".equals(item1.pic)) {
				mApplication.imageLoader.displayImage(item1.pic, holder.img1);
			} else {
				mApplication.imageLoader.displayImage("", holder.img1);
			}
			// Made visible again because a recycled holder may have hidden this slot for a shorter
			// row.
			holder.layout_center1.setVisibility(View.VISIBLE);
			if (item1.product_title != null) {
				holder.tv_name1.setText(item1.product_title + "");
			}
			// Price shows ￥ plus price1.value, for example ￥25; with no simpleDesc or price1 the
			// text is cleared.
			if (item1.simpleDesc != null && item1.simpleDesc.price1 != null) {
				holder.tv_price1.setText("￥" + item1.simpleDesc.price1.value);
			} else {
				holder.tv_price1.setText("");
			}
			// A new listener per bind so the tap targets this slot's current item.
			holder.layout_center1.setOnClickListener(new ItemOnClick(item1));
			holder.layout_center1.setClickable(true);
		} else {
			holder.layout_center1.setClickable(false);
			// INVISIBLE rather than GONE keeps the empty slot's space, so filled slots keep their
			// column position.
			holder.layout_center1.setVisibility(View.INVISIBLE);
		}
		if (items.size() > position * 3 + 1) {
			item2 = items.get(position * 3 + 1);
		}
		if (item2 != null) {
			if (item2.pic != null && !"".equals(item2.pic)) {
				mApplication.imageLoader.displayImage(item2.pic, holder.img2);
			} else {
				mApplication.imageLoader.displayImage("", holder.img2);
			}
			holder.layout_center2.setVisibility(View.VISIBLE);
			holder.tv_name2.setText(item2.product_title + "");
			if (item2.simpleDesc != null && item2.simpleDesc.price1 != null) {
				holder.tv_price2.setText("￥" + item2.simpleDesc.price1.value);
			} else {
				holder.tv_price2.setText("");
			}
			holder.layout_center2.setOnClickListener(new ItemOnClick(item2));
			holder.layout_center2.setClickable(true);
		} else {
			holder.layout_center2.setClickable(false);
			holder.layout_center2.setVisibility(View.INVISIBLE);
		}

		if (items.size() > position * 3 + 2) {
			item3 = items.get(position * 3 + 2);
		}
		if (item3 != null) {
			if (item3.pic != null && !"".equals(item3.pic)) {
				mApplication.imageLoader.displayImage(item3.pic, holder.img3);
			} else {
				mApplication.imageLoader.displayImage("", holder.img3);
			}
			holder.layout_center3.setVisibility(View.VISIBLE);
			holder.tv_name3.setText(item3.product_title + "");
			if (item3.simpleDesc != null && item3.simpleDesc.price1 != null) {
				holder.tv_price3.setText("￥" + item3.simpleDesc.price1.value);
			} else {
				holder.tv_price3.setText("");
			}
			holder.layout_center3.setOnClickListener(new ItemOnClick(item3));
			holder.layout_center3.setClickable(true);
		} else {
			holder.layout_center3.setClickable(false);
			holder.layout_center3.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Holds one item and opens its detail screen, passing value as tid and title as tname.
	 */
	private class ItemOnClick implements View.OnClickListener {
		private ActivitysItemLs2 item;

		public ItemOnClick(ActivitysItemLs2 item) {
			super();
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK to launch
			// an activity.
			Intent intent = new Intent(mApplication, TuanGouGoodsDetailActivity.class);
			intent.putExtra("tid", item.value);
			intent.putExtra("tname", item.title);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mApplication.startActivity(intent);
		}

	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView img1, img2, img3;
		TextView tv_name1, tv_name2, tv_name3;
		TextView tv_price1, tv_price2, tv_price3;
		public LinearLayout lly_parent;
		LinearLayout layout_center1, layout_center2, layout_center3;
		TextView txt_more;

		/**
		 * Looks up all three slots' views once per holder so binding needs no findViewById.
		 */
		public ItemViewHolder(View view) {
			super(view);
			img1 = (ImageView) view.findViewById(R.id.img1);
			img2 = (ImageView) view.findViewById(R.id.img2);
			img3 = (ImageView) view.findViewById(R.id.img3);
			tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
			tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
			tv_name3 = (TextView) view.findViewById(R.id.tv_name3);
			tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
			tv_price2 = (TextView) view.findViewById(R.id.tv_price2);
			tv_price3 = (TextView) view.findViewById(R.id.tv_price3);
			lly_parent = (LinearLayout) view.findViewById(R.id.lly_parent);
			layout_center1 = (LinearLayout) view.findViewById(R.id.layout_center1);
			layout_center2 = (LinearLayout) view.findViewById(R.id.layout_center2);
			layout_center3 = (LinearLayout) view.findViewById(R.id.layout_center3);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// A single view type for every row.
		return 1;
	}

	public interface OnRecyclerViewItemClickListener {
		void onClick(View view, int position);
	}
}
