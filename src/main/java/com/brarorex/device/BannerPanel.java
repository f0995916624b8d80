/*
 * Drives an auto-scrolling banner ViewPager with a row of dot indicators inside a given view.
 * start must run before setBanners. It finds the pager and dot row, swaps in a fixed-duration
 * scroller by reflection and sizes the frame. It also starts a single-thread scheduler that
 * advances currentPosition every 4 seconds, and registers callbacks that stop the scheduler when
 * the owning activity is destroyed. Every page change is applied on the handler thread through
 * message 10, which sets the pager item and highlights the matching dot. Each page selection
 * restarts the scheduler with a 3-second first delay.
 */
package com.brarorex.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.brarorex.adapter.BannerPagerAdapter;
import com.brarorex.ui.R;
import com.brarorex.util.BitmapEncoder;
import com.brarorex.util.FixedDurationScroller;
import com.brarorex.vo.BannerLs;
import com.brarorex.widget.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerPanel {
    private Activity activity;
    private View view;

    private MyViewPager vp;	//广告条
    private LinearLayout llyDots;
    /**
     * Index of the page shown or about to be shown; written by the scheduler thread and the page
     * listener, and read by mHandler.
     */
    private int currentPosition;
    private ScheduledExecutorService scheduler;
    private BannerPagerAdapter adapter;
    private int screenWidth;
    
    //进度条
    private ArrayList<ImageView> dotViews = new ArrayList<>();
    private List<BannerLs> banners = new ArrayList<>();

    public BannerPanel(Activity activity, View view) {
        this.activity = activity;
        this.view = view;

        // Pixel width captured once; resizeBannerFrame derives the frame size from it.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void start() {
        vp = (MyViewPager)view.findViewById(R.id.main_banner);
        llyDots = (LinearLayout) view.findViewById(R.id.points);
        setFixedScroller(vp);

        vp.setOnPageChangeListener(new PageChangeListener());

        resizeBannerFrame();

        // The first advance comes 2 seconds after start, then one every 4 seconds until the
        // scheduler is replaced or shut down.
        scheduler=Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 2,
                4, TimeUnit.SECONDS);

        // The callback sees every activity of the application, so it checks identity and
        // unregisters itself on its own activity's destroy.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) return;
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                // Stops timed advances and drops queued page updates once the activity is
                // destroyed.
                scheduler.shutdownNow();
                mHandler.removeCallbacksAndMessages(null);
            }
        });
    }

    public void setBanners(ArrayList<BannerLs> banners) {
        this.banners.clear();
        // The adapter below shares this.banners; vp and llyDots must already be set by start.
        this.banners.addAll(banners);

        adapter = new BannerPagerAdapter(activity, this.banners);
        vp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        llyDots.removeAllViews();
        if(dotViews != null)
            dotViews.clear();

        // 添加banner下个数的标示
        if (banners!=null&&banners.size()>0) {
            addDots(this.banners);
            currentPosition=0;
            // The jump to page 0 is queued through mHandler, while the first dot is highlighted at
            // once by selectDot.
            Message msg = mHandler.obtainMessage();
            msg.what = 10;
            mHandler.sendMessage(msg);
            selectDot(currentPosition);

        }
    }

    private void resizeBannerFrame() {
        FrameLayout frame = (FrameLayout) view.findViewById(R.id.frame);
        ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
        layoutParams.width = screenWidth - BitmapEncoder.dpToPx(activity, 20);
        // Keeps a 550:180 aspect ratio. If dpToPx(20) returns 60 on a 1080-pixel screen, the frame
        // is 1020 wide and 1020*180/550 = 333 high after integer division.
        layoutParams.height = layoutParams.width * 180 / 550;

        // 重置进度条栏的大小
        frame.setLayoutParams(layoutParams);
    }

    /**
     * 添加进度条
     */
    private void addDots(List<BannerLs> picList) {
        // A fresh list per call; its size is the modulus AutoScrollTask uses to wrap.
        dotViews = new ArrayList<ImageView>(); // 存放现实没张图片时，其相应的下标标志

        for (int i = 0; i < picList.size(); i++) {
            ImageView img = new ImageView(activity);
            img.setBackgroundResource(R.drawable.point1);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            BitmapEncoder.dpToPx(activity, 5),
                            BitmapEncoder.dpToPx(activity, 5)));
            // 3 raw pixels of left margin, while the dot itself is 5dp square.
            margin.leftMargin = 3;

            llyDots.addView(img, margin);   // 使用margin设置参数属性。
            dotViews.add(img);
        }
    }

    /**
     * 设置选中的标示
     */
    private void selectDot(int position){
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView dot = dotViews.get(i);
            dot.setImageResource(R.drawable.point1);
        }
        // position must lie within 0..dotViews.size()-1, or get throws IndexOutOfBoundsException.
        dotViews.get(position).setImageResource(R.drawable.point2);
    }


    // 使用handler来处理viewPager和进度条之间显示的问题。
    Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that built the panel, so this
        // runs there and not on the scheduler thread.
        public void handleMessage(android.os.Message msg) {
            if (msg.what==10) {
                vp.setCurrentItem(currentPosition);
                selectDot(currentPosition);
            }
        };
    };

    /**
     * 滚动视图监听状态改变，重新设置循环
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Fires for swipes and also for setCurrentItem calls from mHandler that change the
            // page, so timed advances restart the scheduler too.
            currentPosition=arg0;

            // 此时改变了进度小标志
            mHandler.obtainMessage(10).sendToTarget();

            //由于手动滚动广告后循环加一会乱,所以手动滚动广告后修改线程池
            if (scheduler.isShutdown()) return;
            // shutdown cancels the periodic schedule; the new executor restarts the 4-second cycle
            // after 3 seconds.
            scheduler.shutdown();
            scheduler=Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new AutoScrollTask(), 3, 4, TimeUnit.SECONDS);

        }

    }

    /**
     * 实现循环播放
     */
    private class AutoScrollTask implements Runnable{

        public void run() {
            // Locks on vp so increments of currentPosition do not interleave; with 3 banners,
            // position 2 becomes (2+1)%3 = 0.
            synchronized (vp) {
                if(dotViews.size()>0){
                    currentPosition=  (currentPosition + 1) % dotViews.size();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 10;
                    mHandler.sendMessage(msg);
                }
            }

        }
    }

    //用于控制viewPager的滑动时间
    private void setFixedScroller(ViewPager paramViewPager) {
        try {
            // Looks up ViewPager's private mScroller field by name; if it is absent or cannot be
            // set, the exception is swallowed and the default scroller stays.
            Field localField = ViewPager.class.getDeclaredField("mScroller");
            localField.setAccessible(true);
            AccelerateDecelerateInterpolator localAccelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
            FixedDurationScroller localFixedDurationScroller = new FixedDurationScroller(
                    paramViewPager.getContext(),
                    localAccelerateDecelerateInterpolator);
            localField.set(paramViewPager, localFixedDurationScroller);
        } catch (Exception localException) {
            return;
        }
    }
}
