/*
 * Vertical LinearLayout that watches drags over its first AdapterView child. onInterceptTouchEvent
 * takes over a vertical drag once it passes the touch slop toward an edge the list already shows.
 * On release, onTouchEvent measures the whole drag from the down point and fires the header or
 * footer listener if it exceeds pullDistance. Each refresh flag stays set until the matching
 * complete method runs, so another pull in that direction is ignored meanwhile.
 */
package com.brarorex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：内容（AdapterView）在顶部时下拉超过一定距离触发onHeaderRefresh，
 * 在底部时上拉超过一定距离触发onFooterRefresh；刷新结束后调用onHeaderRefreshComplete/onFooterRefreshComplete。
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_DISTANCE = 60; // dp

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean headerRefreshing;
	private boolean footerRefreshing;
	private float downY;
	private int touchSlop;
	/**
	 * PULL_DISTANCE converted to pixels; at a density of 2.0 it is 120 px.
	 */
	private int pullDistance;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullDistance = (int) (PULL_DISTANCE * context.getResources().getDisplayMetrics().density);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		footerRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded here because once the gesture is intercepted, onTouchEvent may not see the
			// down event and measures from this value.
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// A positive dy is a downward drag, and only then, with the list at its top, is a
			// header pull possible.
			if (dy > touchSlop && isContentAtTop()) {
				return true;
			}
			if (dy < -touchSlop && isContentAtBottom()) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Claims the gesture when no child handles the down event, so later events and the
			// release reach this method.
			return true;
		case MotionEvent.ACTION_UP:
			float dy = event.getY() - downY;
			// The header is checked first. With pullDistance 120, a 130 px drag fires
			// onHeaderRefresh, while a 100 px drag fires nothing.
			if (dy > pullDistance && !headerRefreshing && headerListener != null) {
				headerRefreshing = true;
				headerListener.onHeaderRefresh(this);
			} else if (dy < -pullDistance && !footerRefreshing && footerListener != null) {
				footerRefreshing = true;
				footerListener.onFooterRefresh(this);
			}
			return true;
		default:
			// All other events, including cancel, are consumed without triggering a refresh.
			return true;
		}
	}

	/**
	 * Uses the first AdapterView child. With none, both edge checks report true, so any vertical
	 * drag past the slop is intercepted.
	 */
	private AdapterView<?> getContent() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				return (AdapterView<?>) child;
			}
		}
		return null;
	}

	private boolean isContentAtTop() {
		AdapterView<?> content = getContent();
		if (content == null || content.getChildCount() == 0) {
			return true;
		}
		// At the top only if the first item is visible and its top edge is not above the list's
		// top padding.
		return content.getFirstVisiblePosition() == 0
				&& content.getChildAt(0).getTop() >= content.getPaddingTop();
	}

	private boolean isContentAtBottom() {
		AdapterView<?> content = getContent();
		if (content == null || content.getChildCount() == 0) {
			return true;
		}
		View last = content.getChildAt(content.getChildCount() - 1);
		// At the bottom only if the last adapter item is visible and its bottom edge fits inside
		// the list's bottom padding.
		return content.getLastVisiblePosition() == content.getCount() - 1
				&& last.getBottom() <= content.getHeight() - content.getPaddingBottom();
	}
}
