/*
 * Drives a ViewPager over a fixed list of views, mirrors the selected page in a row of dot images,
 * and can advance pages on a timer. The constructor clears the dot layout, then builds the
 * adapter, the page listener, the dots and, when autoScroll is set, a background thread. That
 * thread posts page indices to a Handler that applies them on the Handler's thread, and
 * onPageSelected then updates the dots.
 */
package com.brarorex.wm.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PagerDotsHelper {
  
	private List<View> views;
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private int selectedIndicatorRes;
	private int normalIndicatorRes;
	/**
	 * The index the auto-scroll thread posts next; waitInterval keeps it between 0 and
	 * views.size() - 1.
	 */
	private AtomicInteger currentIndex = new AtomicInteger(0);
	private boolean autoPlay = true;
	private boolean autoScroll;
	private PagerAdapter pagerAdapter;

	
	public interface OnItemAddedListener {
		
		void onItemAdded(int position, View view);
	}
	
	private OnItemAddedListener itemListener;
	
	public PagerDotsHelper(boolean autoScroll, ViewPager viewPager,
		List<View> views, LinearLayout indicatorLayout,
		int selectedIndicatorRes, int normalIndicatorRes) {
		super();
		this.autoScroll = autoScroll;
		this.viewPager = viewPager;
		this.views = views;
		this.indicatorLayout = indicatorLayout;
		this.selectedIndicatorRes = selectedIndicatorRes;
		this.normalIndicatorRes = normalIndicatorRes;
		
		if(indicatorLayout!=null)
			indicatorLayout.removeAllViews();
		
		init();
	}

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the helper must be
	 * built on a thread that has one, normally the main thread, where setCurrentItem may be
	 * called.
	 */
	private final Handler handler = new Handler() {
 
		@Override
		public void handleMessage(Message msg) {
			// A message equal to the page count selects page 1; any other value selects that page
			// directly.
			if (msg.what == views.size()) {
				viewPager.setCurrentItem(1);
			} else {
				viewPager.setCurrentItem(msg.what);
			}
			super.handleMessage(msg);
		}
 
	};
 
 
	private void waitInterval() {
		currentIndex.incrementAndGet();
		
		// Wraps past the last page. With 3 views, the posted sequence is 0, 1, 2, 0, and so on,
		// with 5 seconds between posts.
		if (currentIndex.get() > views.size() - 1) {
			currentIndex.getAndAdd(-views.size());
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
		}
	}

	private void init() {
		
		pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size(); // 页卡数
			}
 
			@Override
			public int getItemPosition(Object object) {
				View view = (View) object;
				if (views.contains(view)) { // 判断给定的object 与一个View是否匹配
					return views.indexOf(view);
				}
				return POSITION_NONE;
			}
 
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
 
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(views.get(position));
			}
 
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = views.get(position);
				// Page views come from the list rather than being created per position, so each
				// one is added here and removed again in destroyItem.
				container.addView(view, 0);// 添加页卡
				
				if(itemListener!=null)
					itemListener.onItemAdded(position, view);
				
				return views.get(position);
			}
			

		};
		viewPager.setAdapter(pagerAdapter);// 设置页卡内容提供者
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
 
			@Override
			public void onPageScrollStateChanged(int value) {
			}
 
			// 当当前页面被滑动时调用
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
 
			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
			}
 
		});
		
		if(indicatorLayout!=null){
			for (int position = 0; position < views.size(); position++) {
				ImageView imageView = new ImageView(viewPager.getContext());
				imageView.setImageResource(normalIndicatorRes);
				
				// Each dot is 20 by 20 px, with a 20 px gap after every dot except the last.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
				if(position<views.size()-1)
					lp.rightMargin = 20;
				indicatorLayout.addView(imageView, lp);
			}
			((ImageView) indicatorLayout.getChildAt(0)).setImageResource(selectedIndicatorRes);
		}
 
		if (autoScroll) {
			new Thread(new Runnable() {
 
				@Override
				public void run() {
					while (true) {
						if (autoPlay) {
							// Posts the current index before advancing it, so the first post
							// selects page 0.
							handler.sendEmptyMessage(currentIndex.get());
							waitInterval();
						}
					}
				}
			}).start();
		}
	}
 
	private void updateIndicator(int currentIndex) {
		if(indicatorLayout!=null){
		for (int position = 0; position < indicatorLayout.getChildCount(); position++) {
			ImageView c = (ImageView) indicatorLayout.getChildAt(position);
			if (position == currentIndex) {
				c.setImageResource(selectedIndicatorRes);
			} else {
				c.setImageResource(normalIndicatorRes);
			}
			}
		}
	}
}
