/*
 * Runs an auto-advancing banner carousel with an indicator dot for each page. initBanner binds the
 * ViewPager and dot strip, sizes the frame, and starts a single-thread scheduler whose ScrollTask
 * advances currentItem every 4 seconds. setBanner then supplies the pages and builds the dots. The
 * scheduled task only changes currentItem and posts message 10, and mHandler applies the page and
 * dot on its own looper. A page change restarts the timer, and detaching the banner stops it until
 * reattachment. initBanner must run before setBanner, which uses main_banner and points.
 */
package com.brarorex.business;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.brarorex.adapter.TuanMainBannerAdapter;
import com.brarorex.ui.R;
import com.brarorex.util.FixedSpeedScroller;
import com.brarorex.util.Util;
import com.brarorex.vo.BannerLs;
import com.brarorex.widget.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TuanMainBannerBus {

    private Activity activity;
    private View view;
    private int screenWidth;

    /**
     * Fragment里面的轮播
     */
    private List<BannerLs> banners = new ArrayList<BannerLs>();
    private MyViewPager main_banner; //顶部轮播图
    private TuanMainBannerAdapter bannerAdapter;

    private LinearLayout points;
    /**
     * One dot per banner. Its size is the cycle length ScrollTask wraps around.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private ScheduledExecutorService scheduledExecutorService;
    //定义viewpager当前展示的页面
    private int currentItem;
    /**
     * Uses the looper of the thread that constructs this object. Message 10 moves the pager to
     * currentItem and redraws the dots.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                main_banner.setCurrentItem(currentItem);
                draw_Point(currentItem);
            }
        }
    };

    public TuanMainBannerBus(Activity acticity, View view) {
        this.activity = acticity;
        this.view = view;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    /**
     * 初始化轮播图
     */
    public void initBanner(){
        //轮播图
        main_banner = (MyViewPager)view.findViewById(R.id.main_banner);
        points = (LinearLayout)view.findViewById(R.id.points);
        vpspeed(main_banner);
        main_banner.setOnPageChangeListener(new PagerListener());
        setBannerHeight();

        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first advance comes after 2 seconds, then one every 4 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 4, TimeUnit.SECONDS);
        // Stops the timer while the banner is off screen and starts it again when it returns.
        main_banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The timer restarts only if detach shut it down, so a reattach does not start a
                // second timer.
                if (scheduledExecutorService.isShutdown()) {
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 4, TimeUnit.SECONDS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // shutdownNow stops further runs. Removing pending message 10 keeps an already
                // queued advance from being applied after detach.
                scheduledExecutorService.shutdownNow();
                mHandler.removeMessages(10);
            }
        });
    }

    /**
     * 设置banner
     * @param bannerls
     */
    public void setBanner(ArrayList<BannerLs> bannerls){
        banners.clear();
        banners.addAll(bannerls);

        bannerAdapter = new TuanMainBannerAdapter(activity, banners);
        main_banner.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();

        // Dots are cleared even when the new list is empty. With no dots, ScrollTask does nothing.
        points.removeAllViews();
        if(imageViews != null){
            imageViews.clear();
        }

        if(bannerls != null && bannerls.size() > 0){
            //生成点
            initPoint(banners);
            // Resets to the first page. The queued message and the direct draw_Point(0) both
            // highlight dot 0.
            currentItem = 0;
            Message msg = mHandler.obtainMessage();
            msg.what = 10;
            mHandler.sendMessage(msg);
            draw_Point(0);
        }
    }

    private void setBannerHeight(){
        FrameLayout frame = (FrameLayout)view.findViewById(R.id.frame);
        ViewGroup.LayoutParams para = frame.getLayoutParams();
        // Example: a 1080-pixel-wide screen with 20dp equal to 60 pixels gives width 1020, and
        // height 1020*180/550 = 333 after integer division.
        para.width = screenWidth - Util.convertDpToPx(activity,20);
        para.height = para.width * 180 / 550;
        frame.setLayoutParams(para);
    }

    /**
     * 自动循环页面
     *
     */
    private class ScrollTask implements Runnable {
        public void run() {
            synchronized (main_banner) {
                if (imageViews.size() > 0) {
                    // Wraps around: with 3 banners, currentItem cycles 0, 1, 2, 0.
                    currentItem = (currentItem + 1) % imageViews.size();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 10;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * 动态生成点
     *
     * @param banners
     */
    private void initPoint(List<BannerLs> banners) {
        // A new list replaces the field, so dots from earlier banners are no longer tracked.
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.point1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.
                    LayoutParams(Util.convertDpToPx(activity,5),Util.convertDpToPx(activity,5)));
            // The dot size is 5dp, but this margin of 3 is in raw pixels.
            params.leftMargin = 3;
            points.addView(imageView, params);
            imageViews.add(imageView);
        }
    }

    /**
     * 绘制所处的点位置
     *
     * @param index
     */
    private void draw_Point(int index) {
        int len = imageViews.size();
        for (int i = 0; i < len; i++) {
            imageViews.get(i).setImageResource(R.drawable.point1);
        }
        // index must lie in 0..size-1.
        imageViews.get(index).setImageResource(R.drawable.point2);
    }

    class PagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // This fires for swipes and for the handler's own setCurrentItem, so ScrollTask
            // continues from whichever page is shown.
            currentItem = position;

            // 更新小圆点的状态
            mHandler.obtainMessage(10).sendToTarget();

            // shutdown lets a running task finish. The replacement scheduler waits 3 seconds
            // before its first advance, so after a page change the next advance comes later than
            // usual.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3, 4, TimeUnit.SECONDS);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    // 控制viewpager切换的速度
    private void vpspeed(ViewPager mViewPager) {
        try {
            Field mField;
            // Reflection replaces ViewPager's private mScroller with a FixedSpeedScroller using
            // ease-in-out. Any failure is swallowed and the default scroller stays.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            Interpolator l = new AccelerateDecelerateInterpolator();
            // 利用反射设置自定义的Scroller，因为mScroller在viewpager内，所以先是viewpager对象
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext(), l);
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
        }
    }
}
