/*
 * Shows adapter items one at a time. Once started with two or more items, it slides the next one
 * up into place every mGap milliseconds. Only two child views are kept: mFirstView is on screen,
 * and mSecondView waits hidden below holding item mPosition. After each slide they swap, and the
 * hidden view is rebound to the next item, wrapping to 0. setAdapter or a data change rebuilds
 * both views from item 0 and restarts the timer if it was running.
 */
package com.brarorex.view.VerticalBannerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 竖直滚动公告：每隔 4 秒向上翻到下一条，循环显示
 */
public class VerticalBannerView extends FrameLayout implements BaseBannerAdapter.OnDataChangedListener {

	/**
	 * This is the delay in ms between slides, and each slide takes mAnimDuration ms.
	 */
	private int mGap = 4000;
	private int mAnimDuration = 1000;

	private BaseBannerAdapter mAdapter;
	private View mFirstView;
	private View mSecondView;
	// 下一次滚入的条目
	private int mPosition;
	private boolean isStarted;
	/**
	 * The runnable reposts itself after each switch, so one start keeps slides going until stop
	 * removes it.
	 */
	private final Runnable mFlipRunnable = new Runnable() {
		@Override
		public void run() {
			performSwitch();
			postDelayed(this, mGap);
		}
	};

	public VerticalBannerView(Context context) {
		super(context);
	}

	public VerticalBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setAdapter(BaseBannerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.setOnDataChangedListener(null);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.setOnDataChangedListener(this);
		}
		setupAdapter();
	}

	public void start() {
		// Zero or one item leaves nothing to flip, and a second start while running would post a
		// duplicate runnable.
		if (mAdapter == null || isStarted || mAdapter.getCount() <= 1) {
			return;
		}
		isStarted = true;
		postDelayed(mFlipRunnable, mGap);
	}

	public void stop() {
		removeCallbacks(mFlipRunnable);
		isStarted = false;
	}

	@Override
	public void onChanged() {
		setupAdapter();
	}

	@SuppressWarnings("unchecked")
	private void setupAdapter() {
		// The running state is saved before stop clears it, so the rebuilt banner resumes only if
		// it was playing.
		boolean wasStarted = isStarted;
		stop();
		removeAllViews();
		mFirstView = null;
		mSecondView = null;
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		mFirstView = mAdapter.createView(this);
		mAdapter.bindView(mFirstView, mAdapter.getItem(0));
		addView(mFirstView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (mAdapter.getCount() > 1) {
			mSecondView = mAdapter.createView(this);
			mAdapter.bindView(mSecondView, mAdapter.getItem(1));
			addView(mSecondView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// For example, with three items, item 0 shows, item 1 waits hidden and mPosition is 1;
			// after the first slide mPosition becomes 2, and after the second it wraps to 0.
			mSecondView.setVisibility(View.INVISIBLE);
			mPosition = 1;
			if (wasStarted) {
				start();
			}
		}
	}

	private void performSwitch() {
		if (mFirstView == null || mSecondView == null) {
			return;
		}
		int height = getHeight();
		// The incoming view starts one full height below and moves to 0, while the outgoing view
		// moves up by the same height.
		mSecondView.setTranslationY(height);
		mSecondView.setVisibility(View.VISIBLE);
		ObjectAnimator out = ObjectAnimator.ofFloat(mFirstView, "translationY", 0, -height);
		ObjectAnimator in = ObjectAnimator.ofFloat(mSecondView, "translationY", height, 0);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(out, in);
		set.setDuration(mAnimDuration);
		set.addListener(new AnimatorListenerAdapter() {
			@SuppressWarnings("unchecked")
			@Override
			public void onAnimationEnd(Animator animation) {
				// setupAdapter may have cleared the views during the animation, and in that case
				// the swap is skipped.
				if (mFirstView == null || mSecondView == null) {
					return;
				}
				// 翻出的视图移到下方，填入下一条
				View tmp = mFirstView;
				mFirstView = mSecondView;
				mSecondView = tmp;
				mSecondView.setVisibility(View.INVISIBLE);
				// The translation is reset so the hidden view sits at 0 until the next switch
				// moves it below.
				mSecondView.setTranslationY(0);
				mPosition = (mPosition + 1) % mAdapter.getCount();
				mAdapter.bindView(mSecondView, mAdapter.getItem(mPosition));
			}
		});
		set.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching removes the pending flip but leaves isStarted set, so onAttachedToWindow
		// reposts it.
		removeCallbacks(mFlipRunnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isStarted) {
			removeCallbacks(mFlipRunnable);
			postDelayed(mFlipRunnable, mGap);
		}
	}
}
