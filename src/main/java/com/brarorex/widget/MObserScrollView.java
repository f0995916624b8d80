/*
 * ScrollView that forwards every scroll-position change to one optional ScrollListener after the
 * superclass has handled it. The values l and t are the new horizontal and vertical offsets, and
 * oldl and oldt are the previous ones.
 */
package com.brarorex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动视图监听器
 */
public class MObserScrollView extends ScrollView {

	 private ScrollListener scrollListener = null;

	 public MObserScrollView(Context context, AttributeSet attrs) {
	  super(context, attrs);
	 }

	 /*设置ScrollView滑动监听*/
	 public void setScrollViewListener(ScrollListener scrollViewListener) {
		 scrollListener = scrollViewListener;
	 }

	 @Override
	 protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	  super.onScrollChanged(l, t, oldl, oldt);
	  if (scrollListener != null) {
		  scrollListener.onScrollChanged(l, t, oldl, oldt);
	  }
	 }

	 /*定义ScrollView. 滑动接口*/
	 public interface ScrollListener{
		 void onScrollChanged(int l, int t, int oldl, int oldt);
	 }
}
