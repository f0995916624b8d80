package com.brarorex.wm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container named by the group-buy, reservation and Youzan layouts; it is the
 * androidx SwipeRefreshLayout under the project's own name.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	public MySwipeRefreshLayout(Context context) {
		super(context);
	}

	/**
	 * XML inflation calls this constructor, so the layouts that name this class need it.
	 */
	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
