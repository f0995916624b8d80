/*
 * Supplies the pages of a ViewPager banner from HomeBanner items. Each page is an ImageView
 * stretched with FIT_XY and filled from the banner's image URL through one shared FinalBitmap. A
 * tap on the page opens NormalWebActivity on the banner's link. instantiateItem creates pages on
 * demand and destroyItem removes them, and the ImageView itself serves as the page key.
 */
package com.brarorex.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brarorex.ui.NormalWebActivity;
import com.brarorex.util.StringUtils;
import com.brarorex.vo.HomeBanner;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HomeBannerAdapter extends PagerAdapter {

    private Context mContext;

	List<HomeBanner> banners;
    private FinalBitmap finalBitmap;

	public HomeBannerAdapter(Context mContext, List<HomeBanner> banners){
        this.mContext = mContext;
        this.banners = banners;
        finalBitmap = FinalBitmap.create(mContext);
    }
	public int getCount() {
		return banners.size();
	}
	
	public boolean isViewFromObject(View arg0, Object obj) {
		// instantiateItem returns the ImageView as its key, so a page matches its key only by
		// identity.
		return obj == arg0;
	}
	
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast holds because instantiateItem always returns an ImageView.
		ImageView imageView = (ImageView) object;
		
		container.removeView(imageView);
	}
	
	public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int size = banners.size();
        final HomeBanner banner = banners.get(position);
        // A banner without an image stays INVISIBLE rather than GONE, so its page still exists but
        // draws nothing.
        if(!StringUtils.isEmpty(banner.getBannerImg())) {
            finalBitmap.display(imageView, banner.getBannerImg());
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        container.addView(imageView, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on banners without a link are ignored.
                if(StringUtils.isEmpty(banner.getBannerUrl())) return;
                Intent intent = new Intent();
                intent.setClass(mContext, NormalWebActivity.class);
                intent.putExtra("url", banner.getBannerUrl());
                // NEW_TASK lets mContext be a non-activity context when the web page is started.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return imageView;
    }
}
