/*
 * A FrameLayout with the two standard constructors that also declares the callback for a tap on a
 * banner item, which receives the item's position.
 */
package com.brarorex.view.recyclerBanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 轮播区域的容器，点击卡片通过 OnBannerItemClickListener 回调
 */
public class BannerLayout extends FrameLayout {

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
