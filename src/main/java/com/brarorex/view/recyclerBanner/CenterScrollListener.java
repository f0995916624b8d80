/*
 * Keeps a RecyclerView on the OverFlyingLayoutManager snapped to a centered item. It forwards
 * every scroll-state change to the page listener. When scrolling stops off-center, it starts a
 * smooth scroll by the remaining offset. Once that scroll stops, it reports the current position
 * as the selected page.
 */
package com.brarorex.view.recyclerBanner;

import androidx.recyclerview.widget.RecyclerView;

/**
 * CenterScrollListener
 * RecyclerView滚动情况监听实现，根据滚动情况决定是否需要矩形定位到中间
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * True while a centering scroll started here is running, so the idle state that follows
     * reports a selection instead of centering again.
     */
    private boolean mAutoSet = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The cast assumes the RecyclerView uses OverFlyingLayoutManager; any other manager throws
        // ClassCastException.
        OverFlyingLayoutManager layoutManager = (OverFlyingLayoutManager) recyclerView.getLayoutManager();
        OverFlyingLayoutManager.OnPageChangeListener onPageChangeListener = layoutManager.onPageChangeListener;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(newState);
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mAutoSet) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(layoutManager.getCurrentPosition());
                }
                mAutoSet = false;
            } else {
                int offset = layoutManager.getOffsetToCenter();
                if (offset != 0) {
                    if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                        recyclerView.smoothScrollBy(0, offset);
                    } else {
                        recyclerView.smoothScrollBy(offset, 0);
                    }
                    mAutoSet = true;
                } else {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageSelected(layoutManager.getCurrentPosition());
                    }
                    mAutoSet = false;
                }

            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // A user drag or fling clears the flag, so the next idle state re-checks the offset to
            // center.
            mAutoSet = false;
        }
    }
}
