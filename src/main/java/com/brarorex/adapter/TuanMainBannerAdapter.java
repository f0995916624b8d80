/*
 * Supplies banner pages to a ViewPager, one stretched ImageView per banner whose picture comes
 * from the application's shared loader. Each page's ImageView is also its key object, so
 * instantiateItem, destroyItem and isViewFromObject agree on it. A tap on a page opens a screen
 * chosen by that banner's type.
 */
package com.brarorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.TuanCategoryActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.TuanSpecialNewActivity;
import com.brarorex.vo.BannerLs;

import java.util.List;

public class TuanMainBannerAdapter extends PagerAdapter {
	List<BannerLs> banners;
	BrarorexApplication mApplication;
	private Context mContext;
	public TuanMainBannerAdapter(Context mContext, List<BannerLs> beans) {
		super();
		this.mContext = mContext;
		this.banners = beans;
		mApplication = BrarorexApplication.mApplication;
	}
	@Override
	public int getCount() {
		// One page per banner with no wrap-around; an empty list gives no pages.
		return banners.size();
	}

	@Override
	public void destroyItem(ViewGroup parent, int position, Object object) {
		// Removes the ImageView that instantiateItem returned as this page's key.
		parent.removeView((ImageView) object);
	}

	@Override
	public Object instantiateItem(ViewGroup parent, final int position) {
		
		ImageView im = new ImageView(mContext);
		im.setScaleType(ImageView.ScaleType.FIT_XY);
		if(banners.size()>0){
			mApplication.imageLoader.displayImage(banners.get(position).getPic() ,im); 
		}
		// Pages are inserted at index 0; the pager matches them through isViewFromObject, not by
		// child order.
		parent.addView(im,0);
		// The banner and its type are captured as finals so the click listener acts on this page's
		// banner. A missing type counts as empty and the tap is ignored.
		final BannerLs item = banners.get(position);
		final String type = item.getType() == null ? "" : item.getType();
		Log.e("1111", banners.get(position).toString());
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// special opens the special screen with the banner id, category the category
				// screen with value and title, productid the goods detail with value and title,
				// website the web screen with value as url; any other type does nothing. NEW_TASK
				// is set because the context may not be an activity.
				if (type.equals("special")) {
					Intent intent = new Intent(mContext, TuanSpecialNewActivity.class);
					intent.putExtra("strCid", item.id);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);

				} else if (type.equals("category")) {
					Intent intent = new Intent(mContext, TuanCategoryActivity.class);
					intent.putExtra("pid", item.value);
					intent.putExtra("title", item.title);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}else if (type.equals("productid")) {
					Intent intent = new Intent(mContext, TuanGouGoodsDetailActivity.class);
					intent.putExtra("tid", item.value);
					intent.putExtra("tname",item.title);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}else if (type.equals("website")) {
					Intent intent = new Intent(mContext, NormalWebActivity.class);
					intent.putExtra("url", item.value);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		});
		return im;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
