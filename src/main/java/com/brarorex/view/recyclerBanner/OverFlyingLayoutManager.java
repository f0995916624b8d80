/*
 * Lays items out in a line, horizontal by default, and finds the child whose centre lies nearest
 * the centre of the padded area. getCurrentPosition returns that child's adapter position, or 0
 * when no child is laid out. getOffsetToCenter returns that child's distance from the centre,
 * which a caller can scroll by to centre it. The OnPageChangeListener is stored here but never
 * called by this class.
 */
package com.brarorex.view.recyclerBanner;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 轮播卡片的布局：按方向线性排列，提供居中定位所需的当前页和偏移
 */
public class OverFlyingLayoutManager extends LinearLayoutManager {

    public OnPageChangeListener onPageChangeListener;

    public OverFlyingLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public OverFlyingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * 离中心最近的条目位置
     */
    public int getCurrentPosition() {
        View child = findCenterChild();
        return child == null ? 0 : getPosition(child);
    }

    /**
     * 把离中心最近的条目移到中心需要滚动的距离
     */
    public int getOffsetToCenter() {
        View child = findCenterChild();
        if (child == null) {
            return 0;
        }
        // The result is positive when the child lies past the centre; for example, a parent centre
        // of 540 and a child centre of 700 give 160.
        return childCenter(child) - parentCenter();
    }

    private View findCenterChild() {
        View closest = null;
        int minDistance = Integer.MAX_VALUE;
        int center = parentCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(childCenter(child) - center);
            // Strict less-than keeps the earlier child on a tie.
            if (distance < minDistance) {
                minDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private int parentCenter() {
        if (getOrientation() == VERTICAL) {
            // This is the centre of the area inside the padding; for example, height 400 with top
            // and bottom padding of 20 gives 20 + 360/2 = 200.
            return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        }
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    private int childCenter(View child) {
        if (getOrientation() == VERTICAL) {
            // Decorated edges include item decoration insets, so spacing added by a decoration
            // counts toward the child's centre.
            return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
        }
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
