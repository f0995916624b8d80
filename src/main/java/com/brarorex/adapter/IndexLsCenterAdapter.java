/*
 * Builds list rows in which each ActivitysLs2 section shows a heading, up to four placed tiles and
 * six sub-category labels, and sends taps to other screens. The list is given at construction and
 * never replaced here. getView caches child views in an Item holder, blanks the tile texts and
 * tags, then walks bean.li and fills the tile whose place code matches. Each tile's plain tag
 * holds an entry type, which its listener reads to choose SpecialLabelsActivity, GoodsListActivity
 * or GoodsDetailActivity. The six labels always open GoodsListActivity for their sub-category.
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
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.vo.ActivitysLs2;

import java.util.List;

/**
 * 首页模板2
 * 
 */
public class IndexLsCenterAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference from the constructor; it must be non-null, since getCount calls size() on
	 * it.
	 */
	private List<ActivitysLs2> list;
	private LayoutInflater inflater;
	/**
	 * Copied from the static BrarorexApplication.mApplication; its imageLoader loads every tile
	 * image.
	 */
	BrarorexApplication mApplication;

	public IndexLsCenterAdapter(Context c, List<ActivitysLs2> arrList) {
		mContext = c;
		list = arrList;
		inflater = LayoutInflater.from(mContext);
		mApplication = BrarorexApplication.mApplication;
	}

	@Override
	public int getCount() {
		// Yields list.size() in every case, since a size is never negative.
		return list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Item item;
		// First use inflates the layout and keeps each child in an Item stored as the view's tag.
		// A recycled view reuses that Item, which is why every field below is reset or rebound.
		if (view == null) {
			item = new Item();
			view = inflater.inflate(R.layout.index_center_item_act, null);
			item.txt_tips = (TextView) view.findViewById(R.id.txt_tips);
			item.layout_center = (LinearLayout) view
					.findViewById(R.id.layout_center);
			item.c_txt1 = (TextView) view.findViewById(R.id.c_txt1);
			item.layout_center1 = (LinearLayout) view
					.findViewById(R.id.layout_center1);
			item.layout_center2 = (LinearLayout) view
					.findViewById(R.id.layout_center2);
			item.layout_center3 = (LinearLayout) view
					.findViewById(R.id.layout_center3);
			item.center_detail1 = (TextView) view
					.findViewById(R.id.center_detail1);
			item.center_detail2 = (TextView) view
					.findViewById(R.id.center_detail2);
			item.center_detail3 = (TextView) view
					.findViewById(R.id.center_detail3);
			item.center_price_red1 = (TextView) view
					.findViewById(R.id.center_price_red1);
			item.center_price_red2 = (TextView) view
					.findViewById(R.id.center_price_red2);
			item.center_price_red3 = (TextView) view
					.findViewById(R.id.center_price_red3);
			item.center_price_gray1 = (TextView) view
					.findViewById(R.id.center_price_gray1);
			item.center_price_gray2 = (TextView) view
					.findViewById(R.id.center_price_gray2);
			item.center_price_gray3 = (TextView) view
					.findViewById(R.id.center_price_gray3);
			// The three gray prices are drawn struck through. setFlags replaces the Paint's flags
			// with just these two, and they stay on the TextViews across recycling.
			item.center_price_gray1.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG);
			item.center_price_gray2.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG);
			item.center_price_gray3.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG);
			item.center_cata1 = (TextView) view.findViewById(R.id.center_cata1);
			item.center_cata2 = (TextView) view.findViewById(R.id.center_cata2);
			item.center_cata3 = (TextView) view.findViewById(R.id.center_cata3);
			item.center_cata4 = (TextView) view.findViewById(R.id.center_cata4);
			item.center_cata5 = (TextView) view.findViewById(R.id.center_cata5);
			item.center_cata6 = (TextView) view.findViewById(R.id.center_cata6);
			item.img1 = (ImageView) view.findViewById(R.id.c_img1);
			item.img2 = (ImageView) view.findViewById(R.id.c_img2);
			item.img3 = (ImageView) view.findViewById(R.id.c_img3);
			item.img4 = (ImageView) view.findViewById(R.id.c_img4);
			view.setTag(item);
		} else {
			item = (Item) view.getTag();
		}

		// getItem returns the list entry, cast back here; it is final so the click listeners below
		// can capture it.
		final ActivitysLs2 bean = (ActivitysLs2) getItem(position);
		// 标题
		item.txt_tips.setText(bean.title);

		// 初始化
		item.c_txt1.setText("");
		// Texts are blanked before the loop, so a slot that this section's li has no entry for
		// does not keep a recycled row's previous values.
		item.center_detail1.setText("");
		item.center_detail2.setText("");
		item.center_detail3.setText("");
		item.center_price_red1.setText("");
		item.center_price_gray1.setText("");
		item.center_price_red2.setText("");
		item.center_price_gray2.setText("");
		item.center_price_red3.setText("");
		item.center_price_gray3.setText("");
		
		mApplication.imageLoader.displayImage("", item.img1);
		mApplication.imageLoader.displayImage("", item.img2);
		mApplication.imageLoader.displayImage("", item.img3);
		mApplication.imageLoader.displayImage("", item.img4);

		// Tags start as the empty string, not null. A tile with no matching entry passes its
		// listener's null test, but "" matches none of the three types, so a tap does nothing.
		item.layout_center.setTag("");
		item.layout_center1.setTag("");
		item.layout_center2.setTag("");
		item.layout_center3.setTag("");
		
		// Place codes "1" to "4" fill the header tile and tiles one to three, and other codes are
		// ignored. If two entries share a code, the later one's text, image and type win. place
		// must be non-null for equals to be called on it.
		for (int i = 0; i < bean.li.size(); i++) {
			if (bean.li.get(i).place.equals("1")) {
				item.c_txt1.setText(bean.li.get(i).title);

				mApplication.imageLoader
						.displayImage(bean.li.get(i).pic, item.img1);

				item.layout_center.setTag(bean.li.get(i).type);

			} else if (bean.li.get(i).place.equals("2")) {
				item.center_detail1.setText(bean.li.get(i).title);
				// Without simpleDesc both prices stay blank. With it, price1 goes to the red field
				// and price2 to the struck-through gray one, each prefixed with the yen sign.
				if (bean.li.get(i).simpleDesc != null) {
					item.center_price_red1.setText("￥"
							+ bean.li.get(i).simpleDesc.price1.value);
					item.center_price_gray1.setText("￥"
							+ bean.li.get(i).simpleDesc.price2.value);
				}
				mApplication.imageLoader.displayImage(bean.li.get(i).pic,
						item.img2);

				item.layout_center1.setTag(bean.li.get(i).type);

			} else if (bean.li.get(i).place.equals("3")) {
				item.center_detail2.setText(bean.li.get(i).title);
				if (bean.li.get(i).simpleDesc != null) {
					item.center_price_red2.setText("￥"
							+ bean.li.get(i).simpleDesc.price1.value);
					item.center_price_gray2.setText("￥"
							+ bean.li.get(i).simpleDesc.price2.value);
				}
				mApplication.imageLoader.displayImage(bean.li.get(i).pic,
						item.img3);

				item.layout_center2.setTag(bean.li.get(i).type);

			} else if (bean.li.get(i).place.equals("4")) {
				item.center_detail3.setText(bean.li.get(i).title);
				if (bean.li.get(i).simpleDesc != null) {
					item.center_price_red3.setText("￥"
							+ bean.li.get(i).simpleDesc.price1.value);
					item.center_price_gray3.setText("￥"
							+ bean.li.get(i).simpleDesc.price2.value);
				}
				mApplication.imageLoader.displayImage(bean.li.get(i).pic,
						item.img4);

				item.layout_center3.setTag(bean.li.get(i).type);

			}
		}

		// Needs at least six subCategories; a shorter list makes get throw
		// IndexOutOfBoundsException and the row fails to bind.
		item.center_cata1.setText(bean.subCategories.get(0).title);
		item.center_cata2.setText(bean.subCategories.get(1).title);
		item.center_cata3.setText(bean.subCategories.get(2).title);
		item.center_cata4.setText(bean.subCategories.get(3).title);
		item.center_cata5.setText(bean.subCategories.get(4).title);
		item.center_cata6.setText(bean.subCategories.get(5).title);

		// Captures this bind's bean, so rebinding a recycled row replaces it. On a tap it scans
		// all of bean.li and starts one activity for every place "1" entry, not just the first.
		item.layout_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() == null) {
				} else {
					for (int i = 0; i < bean.li.size(); i++) {
						if (bean.li.get(i).place.equals("1")) {
							// The type comes from the tile's tag, so it is the type of the last
							// place "1" entry seen while binding, whichever entry is being
							// launched.
							String type = v.getTag().toString();
							if ("special".equals(type)) {
								Intent intent = new Intent(mContext,
										SpecialLabelsActivity.class);
								// For the header tile, "special" passes the entry's id as sid,
								// while the other three tiles pass value.
								intent.putExtra("sid", bean.li.get(i).id);
								intent.putExtra("title", bean.li.get(i).title);
								mContext.startActivity(intent);
							} else if ("category".equals(type)) {
								Intent intent = new Intent(mContext,
										GoodsListActivity.class);
								intent.putExtra("pid", bean.li.get(i).value);
								intent.putExtra("title", bean.li.get(i).title);
								intent.putExtra("flag", "type");
								mContext.startActivity(intent);
							} else if ("productid".equals(type)) {
								Intent intent = new Intent(mContext,
										GoodsDetailActivity.class);
								intent.putExtra("pid", bean.li.get(i).value);
								mContext.startActivity(intent);
							}

						}
					}
				}
			}
		});
		// Tile one answers to place "2", tile two to "3" and tile three to "4", each otherwise
		// routed like the header tile.
		item.layout_center1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() == null) {
				} else {
					for (int i = 0; i < bean.li.size(); i++) {
						if (bean.li.get(i).place.equals("2")) {
							String type = v.getTag().toString();
							if ("special".equals(type)) {
								Intent intent = new Intent(mContext,
										SpecialLabelsActivity.class);
								intent.putExtra("sid", bean.li.get(i).value);
								intent.putExtra("title", bean.li.get(i).title);
								mContext.startActivity(intent);
							} else if ("category".equals(type)) {
								Intent intent = new Intent(mContext,
										GoodsListActivity.class);
								intent.putExtra("pid", bean.li.get(i).value);
								intent.putExtra("title", bean.li.get(i).title);
								intent.putExtra("flag", "type");
								mContext.startActivity(intent);
							} else if ("productid".equals(type)) {
								Intent intent = new Intent(mContext,
										GoodsDetailActivity.class);
								intent.putExtra("pid", bean.li.get(i).value);
								mContext.startActivity(intent);
							}

						}
					}
				}
			}
		});
		item.layout_center2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() == null) {
				} else {
					for (int i = 0; i < bean.li.size(); i++) {
						if (bean.li.get(i).place.equals("3")) {
							String type = v.getTag().toString();
							if ("special".equals(type)) {
								Intent intent = new Intent(mContext,
										SpecialLabelsActivity.class);
								intent.putExtra("sid", bean.li.get(i).value);
								intent.putExtra("title", bean.li.get(i).title);
								mContext.startActivity(intent);
							} else if ("category".equals(type)) {
								Intent intent = new Intent(mContext,
										GoodsListActivity.class);
								intent.putExtra("pid", bean.li.get(i).value);
								intent.putExtra("title", bean.li.get(i).title);
								intent.putExtra("flag", "type");
								mContext.startActivity(intent);
							} else if ("productid".equals(type)) {
								Intent intent = new Intent(mContext,
										GoodsDetailActivity.class);
								intent.putExtra("pid", bean.li.get(i).value);
								mContext.startActivity(intent);
							}

						}
					}
				}
			}
		});
		item.layout_center3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() == null) {
				} else {
					for (int i = 0; i < bean.li.size(); i++) {
						if (bean.li.get(i).place.equals("4")) {
							String type = v.getTag().toString();
							if ("special".equals(type)) {
								Intent intent = new Intent(mContext,
										SpecialLabelsActivity.class);
								intent.putExtra("sid", bean.li.get(i).value);
								intent.putExtra("title", bean.li.get(i).title);
								mContext.startActivity(intent);
							} else if ("category".equals(type)) {
								Intent intent = new Intent(mContext,
										GoodsListActivity.class);
								intent.putExtra("pid", bean.li.get(i).value);
								intent.putExtra("title", bean.li.get(i).title);
								intent.putExtra("flag", "type");
								mContext.startActivity(intent);
							} else if ("productid".equals(type)) {
								Intent intent = new Intent(mContext,
										GoodsDetailActivity.class);
								intent.putExtra("pid", bean.li.get(i).value);
								mContext.startActivity(intent);
							}

						}
					}
				}
			}
		});

		// Each label passes its sub-category id, turned into a String by concatenation, as pid
		// with flag "type", the same extras a "category" tile sends.
		item.center_cata1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				intent.putExtra("pid",
						bean.subCategories.get(0).id + "");
				intent.putExtra("title", bean.subCategories.get(0).title);
				intent.putExtra("flag", "type");
				mContext.startActivity(intent);
			}
		});
		item.center_cata2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				intent.putExtra("pid",
						bean.subCategories.get(1).id + "");
				intent.putExtra("title", bean.subCategories.get(1).title);
				intent.putExtra("flag", "type");
				mContext.startActivity(intent);
			}
		});
		item.center_cata3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				intent.putExtra("pid",
						bean.subCategories.get(2).id + "");
				intent.putExtra("title", bean.subCategories.get(2).title);
				intent.putExtra("flag", "type");
				mContext.startActivity(intent);
			}
		});
		item.center_cata4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				intent.putExtra("pid",
						bean.subCategories.get(3).id + "");
				intent.putExtra("title", bean.subCategories.get(3).title);
				intent.putExtra("flag", "type");
				mContext.startActivity(intent);
			}
		});
		item.center_cata5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				intent.putExtra("pid",
						bean.subCategories.get(4).id + "");
				intent.putExtra("title", bean.subCategories.get(4).title);
				intent.putExtra("flag", "type");
				mContext.startActivity(intent);
			}
		});
		item.center_cata6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GoodsListActivity.class);
				intent.putExtra("pid",
						bean.subCategories.get(5).id + "");
				intent.putExtra("title", bean.subCategories.get(5).title);
				intent.putExtra("flag", "type");
				mContext.startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Holder for one inflated row. img1 serves place "1" and img2 to img4 serve places "2" to "4",
	 * matching the detail and price fields numbered 1 to 3.
	 */
	public class Item {
		TextView txt_tips;
		TextView c_txt1;
		TextView center_detail1;
		TextView center_detail2;
		TextView center_detail3;
		TextView center_price_red1;
		TextView center_price_red2;
		TextView center_price_red3;
		TextView center_price_gray1;
		TextView center_price_gray2;
		TextView center_price_gray3;
		TextView center_cata1;
		TextView center_cata2;
		TextView center_cata3;
		TextView center_cata4;
		TextView center_cata5;
		TextView center_cata6;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		LinearLayout layout_center;
		LinearLayout layout_center1;
		LinearLayout layout_center2;
		LinearLayout layout_center3;
	}

}
