/*
 * Feeds a ViewPager banner carousel: each page is a new ImageView stretched to fill, with its
 * picture loaded by the application's shared image loader and a tap action chosen by the banner's
 * type string. The ImageView itself is the page key, so instantiateItem, isViewFromObject and
 * destroyItem all match pages by identity. The list is kept by reference, so its size and order
 * decide the page count and which banner each position shows.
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

/**
 * Description：轮播其中的一个adapter
 **/

public class BannerPagerAdapter extends PagerAdapter {
    private Context mContext;
    List<BannerLs> bannerList;
    BrarorexApplication application;

    public BannerPagerAdapter(Context mContext, List<BannerLs> bannerList) {
        this.mContext = mContext;
        this.bannerList = bannerList;
        application = BrarorexApplication.instance;
    }

    @Override
    public int getCount() {
        // The page count follows the list with no wrapping, so three banners give exactly three
        // pages; the list must not be null.
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view it adds rather than a separate key
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key passed in is the ImageView returned by instantiateItem, so the cast holds and
        // that page leaves the container.
        container.removeView((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        if (bannerList.size() > 0) {
            application.imageLoader.displayImage(bannerList.get(position)
                    .getPic(), view);
        }

        // The page becomes visible only once it is added to the container; destroyItem later
        // removes this same instance.
        container.addView(view, 0);
        final BannerLs bannerLs = bannerList.get(position);
        // A missing type becomes an empty string so the equals checks below cannot throw; such a
        // banner matches no branch and a tap on it does nothing.
        final String  type = bannerLs.getType() == null ? "" : bannerLs.getType();
        Log.e("1111",bannerList.get(position).toString());
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                    // Each type opens one screen with its own extras: special sends id as strCid;
                    // category sends value and title as pid and title; productid sends them as tid
                    // and tname; website sends value as url.
                    if(type.equals("special")){//专题
                        Intent intent = new Intent(mContext,
                                TuanSpecialNewActivity.class);
                        intent.putExtra("strCid", bannerLs.id);
                        // The new-task flag lets startActivity succeed when mContext is not an
                        // Activity; setFlags and addFlags have the same effect on a fresh Intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else if(type.equals("category")){//类别
                        Intent intent = new Intent(mContext,
                                TuanCategoryActivity.class);
                        intent.putExtra("pid", bannerLs.value);
                        intent.putExtra("title", bannerLs.title);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else if(type.equals("productid")){//单品
                        Intent intent = new Intent(mContext,
                                TuanGouGoodsDetailActivity.class);
                        intent.putExtra("tid", bannerLs.value);
                        intent.putExtra("tname", bannerLs.title);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else if (type.equals("website")){//打开网页
                        Intent intent = new Intent(mContext,
                                NormalWebActivity.class);
                        intent.putExtra("url", bannerLs.value);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }

                }
        });
        return view;
    }
}
