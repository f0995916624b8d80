/*
 * Drives one list that shows a run of floor rows followed by rows of paired products. Positions
 * below list.size() map to floor entries from the constructor's list, and later positions map to
 * goodsItemList, which addGoodsList fills two products per row and clearGoodsData empties. Every
 * row inflates the same layout holding both a floor section and a goods section, and getView hands
 * the row to showFloor or showGoods, each of which hides the other section. A floor row gets a
 * banner image, a horizontal paging RecyclerView fed by MultiFloorGoodsAdapter, and a dot
 * indicator that follows scrolling.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.util.StringUtils;
import com.brarorex.util.Util;
import com.brarorex.vo.ActivitysItemLs2;
import com.brarorex.vo.ActivitysLs2;
import com.brarorex.vo.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiFloorAdapter extends BaseAdapter {
	
	/**
	 * One goods row: addGoodsList always sets goods1, while goods2 stays null when the row is the
	 * last of an odd-sized batch.
	 */
	class MyGoodsItem {
		Product goods1;
		Product goods2;
	}
	
	private Context mContext;
	private LayoutInflater inflater;
	private List<ActivitysLs2> list;

	/**
	 * Filled only through addGoodsList; rows pile up across calls until clearGoodsData, so a new
	 * batch is appended after earlier ones.
	 */
	private List<MyGoodsItem> goodsItemList = new ArrayList<>();
	BrarorexApplication mApplication;
	/**
	 * Width in pixels given by the caller; the banner, goods image and pager sizes in this adapter
	 * are all derived from it.
	 */
	private int screenWidth;

	public MultiFloorAdapter(Context mContext, List<ActivitysLs2> list, int screenWidth) {
		this.mContext = mContext;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
		// Shared application instance, used here only for its image loader.
		mApplication = BrarorexApplication.mApplication;
		this.screenWidth = screenWidth;
	}
	
	public void clearGoodsData() {
		goodsItemList.clear();
	}
	
	/**
	 * Pairs products into rows in their given order, rounding the row count up. Example: 5
	 * products give total 3, with rows (0,1), (2,3) and (4,null). Rows are appended rather than
	 * replaced, an empty list adds nothing, and no change notification is sent from here.
	 */
	public void addGoodsList(List<Product> goodsList) {
		int total;
		if (goodsList.size() % 2 == 0) {
			total = goodsList.size()/2;
		} else {
			total = goodsList.size()/2 + 1;
		}
		for (int i=0;i<total;i++) {
			MyGoodsItem myGoodsItem = new MyGoodsItem();
			myGoodsItem.goods1 = goodsList.get(2*i);
			if (2*i+1 < goodsList.size()) {
				myGoodsItem.goods2 = goodsList.get(2*i+1);
			}
			goodsItemList.add(myGoodsItem);
		}
	}

	@Override
	public int getCount() {
		// Floor rows come first, then goods rows; the size checks never change the values, because
		// a size is never negative.
		int size1 = list.size() > 0 ? list.size() : 0;
		int size2 = goodsItemList.size() > 0 ? goodsItemList.size() : 0;
		return  size1 + size2;
	}

	@Override
	public Object getItem(int position) {
		// Returns an ActivitysLs2 for floor positions and a MyGoodsItem for later ones; showFloor
		// and showGoods cast by the same position < list.size() test.
		if (position < list.size()) {
			return list.get(position);
		} else {
			return goodsItemList.get(position-list.size());
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HolderView holderView = null;
		// Sizing happens only when a row is first inflated; recycled rows keep these dimensions,
		// which depend only on screenWidth.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.item_multi_floor, null);
			holderView.lly_floor = (LinearLayout) convertView.findViewById(R.id.lly_floor);
			holderView.img_floor = (ImageView) convertView.findViewById(R.id.img_floor);
			holderView.rv_floor = (RecyclerView) convertView.findViewById(R.id.rv_floor);
			holderView.lly_dot = (LinearLayout) convertView.findViewById(R.id.lly_dot);
			holderView.layout_big_pic = (FrameLayout) convertView.findViewById(R.id.layout_big_pic);
			// The banner is the width minus 8dp at a 16:5 ratio; for example, 1080px at 3x density
			// gives 1080 - 24 = 1056 wide and 1056 * 5 / 16 = 330 high.
			int width = screenWidth - Util.convertDpToPx(mContext, 8);
			int height = width * 5 / 16;
			ViewGroup.LayoutParams layoutParams = holderView.img_floor.getLayoutParams();
			layoutParams.height = height;
			layoutParams.width = width;
			holderView.img_floor.setLayoutParams(layoutParams);

			// The frame around the banner gets the same size, and showFloor shows or hides the two
			// together.
			ViewGroup.LayoutParams layoutParams2 = holderView.layout_big_pic.getLayoutParams();
			layoutParams2.height = height;
			layoutParams2.width = width;

			holderView.img_floor.setLayoutParams(layoutParams);
			holderView.layout_big_pic.setLayoutParams(layoutParams2);


			holderView.lly_goods = (LinearLayout) convertView.findViewById(R.id.lly_goods);
			holderView.card1 = (CardView) convertView.findViewById(R.id.card_view1);
			holderView.card2 = (CardView) convertView.findViewById(R.id.card_view2);
			holderView.img_goods1 = (ImageView) convertView.findViewById(R.id.img_goods1);
			holderView.img_goods2 = (ImageView) convertView.findViewById(R.id.img_goods2);
			holderView.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
			holderView.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
			holderView.tv_price1 = (TextView) convertView.findViewById(R.id.tv_price1);
			holderView.tv_price2 = (TextView) convertView.findViewById(R.id.tv_price2);
			// Each goods image is a square of half the width minus 20dp, so 1080px at 3x density
			// gives 540 - 60 = 480px; both images are given the same LayoutParams object.
			int goodsWidth = screenWidth/2 - Util.convertDpToPx(mContext, 20); // 容器一半宽度
			ViewGroup.LayoutParams params1 = holderView.img_goods1.getLayoutParams();
			params1.height = goodsWidth;
			params1.width = goodsWidth;
			holderView.img_goods1.setLayoutParams(params1);
			holderView.img_goods2.setLayoutParams(params1);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		// Every row layout carries both sections, so each show method sets the visibility of both;
		// a recycled view may arrive showing the other kind.
		if (position < list.size()) {
			showFloor(holderView, position);
		} else {
			showGoods(holderView, position);
		}


		
		return convertView;
	}
	
	/**
	 * Adds one 5dp dot per page of the pager, reading the page count from the adapter already set
	 * on rv, so it must run after setAdapter. Old dots are removed first because the dot container
	 * is reused by recycled rows, and the new views are collected into imageViews for draw_Point.
	 * The left margin of 5 is in raw pixels, not dp.
	 */
	private void initDot (LinearLayout lly_point, RecyclerView rv, List<ImageView> imageViews) {
		lly_point.removeAllViews();
		for(int i = 0; i < rv.getAdapter().getItemCount(); i++){
            ImageView iv = new ImageView(mContext);
            iv.setBackgroundResource(R.drawable.dot1);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(Util.convertDpToPx(mContext, 5), Util.convertDpToPx(mContext, 5)));
            layoutParams.leftMargin = 5;
            lly_point.addView(iv, layoutParams);
            imageViews.add(iv);

        }
	}

	/**
	 * Resets every dot to dot1 and then marks currentItem with dot2; with no pages the list is
	 * empty and it returns early. initDot sets dot1 as the background, while this sets the image
	 * drawn over it.
	 */
	private void draw_Point(int currentItem, List<ImageView> imageViews) {
        if(imageViews.size() == 0){
            return;
        }

        for(int i = 0;i < imageViews.size(); i++){
            imageViews.get(i).setImageResource(R.drawable.dot1);
        }
        imageViews.get(currentItem).setImageResource(R.drawable.dot2);
    }

	
	/**
	 * 楼层
	 * @param holderView
	 * @param position
	 */
	private void showFloor(HolderView holderView, int position) {



		// The pager, snap helper, dots and scroll listener are all rebuilt on every bind, since
		// the row view may still hold those of another floor.
		holderView.lly_goods.setVisibility(View.GONE);
		holderView.lly_floor.setVisibility(View.VISIBLE);
		final ActivitysLs2 bean = (ActivitysLs2) getItem(position);
		if (bean.pic == null || "".equals(bean.pic)) {
			holderView.img_floor.setVisibility(View.GONE);
			holderView.layout_big_pic.setVisibility(View.GONE);
		} else {
			holderView.img_floor.setVisibility(View.VISIBLE);
			holderView.layout_big_pic.setVisibility(View.VISIBLE);
			mApplication.imageLoader.displayImage(bean.pic, holderView.img_floor);
			// The click target depends on bean.type: special opens SpecialLabelsActivity with id
			// and name, productid opens the detail screen with value as pid, category opens the
			// goods list with value as pid; any other type does nothing.
			holderView.img_floor.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					if ("special".equals(bean.type)) {
						intent.setClass(mContext, SpecialLabelsActivity.class);
						intent.putExtra("sid", bean.id);
						intent.putExtra("title", bean.name);
						intent.putExtra("type", "multi");
						intent.putExtra("where", "floor");
						mContext.startActivity(intent);
					} else if ("productid".equals(bean.type)) {
						intent.setClass(mContext, GoodsDetailActivity.class);
						intent.putExtra("pid", bean.value);
						mContext.startActivity(intent);
					} else if ("category".equals(bean.type)) {
						intent.setClass(mContext, GoodsListActivity.class);
						intent.putExtra("pid", bean.value);
						intent.putExtra("flag", "index");
						mContext.startActivity(intent);
					}
				}
			});
		}

		// 初始化
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		manager.setAutoMeasureEnabled(true); // 解决RecycleView自适应高度问题
		holderView.rv_floor.setLayoutManager(manager);
		List<ActivitysItemLs2> li = new ArrayList<ActivitysItemLs2>();
		// Empty place counts as 0. Equal places keep their existing order, and a non-numeric place
		// throws NumberFormatException.
		Comparator<ActivitysItemLs2> comparator = new Comparator<ActivitysItemLs2>() {
			@Override
			public int compare(ActivitysItemLs2 o1, ActivitysItemLs2 o2) {
				int place1 = StringUtils.isEmpty(o1.place)? 0 : Integer.parseInt(o1.place);
				int place2 = StringUtils.isEmpty(o2.place)? 0 : Integer.parseInt(o2.place);
				return place1 > place2 ? 1 : (place1 == place2 ? 0 : -1);
			}
		};
		// Sorts the floor's own item list in place, so the order in the adapter's data changes
		// too; li then gets its own copy of the references for the pager.
		Collections.sort(list.get(position).li, comparator);
		li.addAll(list.get(position).li);

		// Each pager page holds three items, so dots show only when there is more than one page,
		// e.g. 4 items make 2 pages; INVISIBLE keeps the row's space.
		if (li.size() <= 3) {
			holderView.lly_dot.setVisibility(View.INVISIBLE);
		} else {
			holderView.lly_dot.setVisibility(View.VISIBLE);
		}

		// The pager width matches the banner width: the screen width minus 8dp.
		MultiFloorGoodsAdapter adapter = new MultiFloorGoodsAdapter(li, screenWidth - Util.convertDpToPx(mContext, 8));
		holderView.rv_floor.setAdapter(adapter);
		// 设置滑动辅助工具
		holderView.rv_floor.setOnFlingListener(null);
		PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
		pagerSnapHelper.attachToRecyclerView(holderView.rv_floor);
		// 设置指示点
		final List<ImageView> imageViews = new ArrayList<>();
		initDot(holderView.lly_dot, holderView.rv_floor, imageViews);
		draw_Point(0, imageViews);

		// Replaces any earlier listener on this RecyclerView and maps the first visible page to
		// its dot.
		holderView.rv_floor.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
				int currentPoint = llm.findFirstVisibleItemPosition();
				draw_Point(currentPoint, imageViews);
			}
		});


	}
	
	private void showGoods(HolderView holderView, int position) {
		// Goods rows are indexed after all floor rows; with 3 floors, position 5 reads
		// goodsItemList index 2.
		final MyGoodsItem myGoodsItem = goodsItemList.get(position-list.size());
		if (myGoodsItem != null && myGoodsItem.goods1 != null) {
			mApplication.imageLoader.displayImage(myGoodsItem.goods1.pic270, holderView.img_goods1);
			// A zero-limit product shows ￥0 instead of the value entry of its seckill price map.
			if (myGoodsItem.goods1.getZeroLimit() == 1) {
				holderView.tv_price1.setText("￥0");
			} else {
				holderView.tv_price1.setText("￥" + myGoodsItem.goods1.getSeckillPrice().get("value"));
			}

			holderView.tv_name1.setText(myGoodsItem.goods1.name);
			holderView.card1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, GoodsDetailActivity.class);
					intent.putExtra("pid", myGoodsItem.goods1.getProduct_id());
					mContext.startActivity(intent);
				}
			});
		}
		
		if (myGoodsItem != null && myGoodsItem.goods2 != null) {
			holderView.card2.setVisibility(View.VISIBLE);
			mApplication.imageLoader.displayImage(myGoodsItem.goods2.pic270, holderView.img_goods2);
			if (myGoodsItem.goods2.getZeroLimit() == 1) {
				holderView.tv_price2.setText("￥0");
			} else {
				holderView.tv_price2.setText("￥" + myGoodsItem.goods2.getSeckillPrice().get("value"));
			}
			holderView.tv_name2.setText(myGoodsItem.goods2.name);
			holderView.card2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, GoodsDetailActivity.class);
					intent.putExtra("pid", myGoodsItem.goods2.getProduct_id());
					mContext.startActivity(intent);
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the space of the second card when a row has one
			// product.
			holderView.card2.setVisibility(View.INVISIBLE);
		}

		// The goods section is shown only after both cards are bound, and the floor section is
		// hidden for rows recycled from floors.
		holderView.lly_goods.setVisibility(View.VISIBLE);
		holderView.lly_floor.setVisibility(View.GONE);
	}
	
	/**
	 * Views cached for one row and stored as its tag; it holds both the floor and the goods
	 * section because every row uses the same layout.
	 */
	public class HolderView {
		LinearLayout lly_floor;
		ImageView img_floor;
		RecyclerView rv_floor;
		LinearLayout lly_dot;
		LinearLayout lly_goods;
		CardView card1;
		CardView card2;
		ImageView img_goods1;
		ImageView img_goods2;
		TextView tv_name1;
		TextView tv_name2;
		TextView tv_price1;
		TextView tv_price2;
		FrameLayout layout_big_pic;
	}

}
