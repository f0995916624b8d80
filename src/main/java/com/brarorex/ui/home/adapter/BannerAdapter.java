/*
 * ViewPager adapter that creates one full-bleed ImageView per banner, loads its image through
 * FinalBitmap, and opens NormalWebActivity with the banner's URL when tapped. Each page's object
 * key is the ImageView itself, so isViewFromObject compares by identity and destroyItem removes
 * that same view.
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

public class BannerAdapter extends PagerAdapter {

    private Context mContext;
    private FinalBitmap bitmapLoader;
    List<HomeBanner> banners;

    public BannerAdapter(Context context, List<HomeBanner> banners) {
        mContext = context;
        this.banners = banners;
        bitmapLoader = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        // The banner list must not be null here.
        return banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        banners.size();
        final HomeBanner banner = banners.get(position);
        if (!StringUtils.isEmpty(banner.getBannerImg())) {
            bitmapLoader.display(imageView, banner.getBannerImg());
            imageView.setVisibility(View.VISIBLE);
        } else {
            // A banner without an image still takes a page, but nothing is shown on it.
            imageView.setVisibility(View.INVISIBLE);
        }
        container.addView(imageView, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banners with no URL ignore taps.
                if (StringUtils.isEmpty(banner.getBannerUrl())) return;
                Intent intent = new Intent();
                intent.setClass(mContext,NormalWebActivity.class);
                intent.putExtra("url", banner.getBannerUrl());
                // NEW_TASK lets startActivity work even when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
