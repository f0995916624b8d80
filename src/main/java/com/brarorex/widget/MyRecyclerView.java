/*
 * RecyclerView that intercepts a touch as a drag only once the tracked pointer has moved far
 * enough along a direction the layout manager can scroll. On down and pointer-down it records the
 * active pointer and its start point. On each move it measures the distance from that fixed start
 * point, not from the previous move, against touchSlop, and only then defers to the normal
 * interception logic.
 */
package com.brarorex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    /**
     * A move must exceed this distance on an axis, in pixels, before it counts as movement along
     * that axis.
     */
    private int touchSlop;
    private int lastX;
    private int lastY;
    /**
     * -1 means no pointer has been recorded yet; findPointerIndex then gives a negative index and
     * the move is not intercepted.
     */
    private int activePointerId = -1;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        int actionIndex = MotionEventCompat.getActionIndex(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, 0);//获取索引点上的原始指针id
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel,
                // so 12.6 becomes 13.
                lastX = (int) (event.getX() + 0.5F);
                lastY = (int) (event.getY() + 0.5F);
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_POINTER_DOWN://处理多点触控
                activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                lastX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5F);
                lastY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5F);
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                // The pointer that went down last may have lifted, leaving no index for it in this
                // event.
                int index = MotionEventCompat.findPointerIndex(event, activePointerId);
                if (index < 0) {
                    return false;
                }
                int x = (int) (MotionEventCompat.getX(event, index) + 0.5F);
                int y = (int) (MotionEventCompat.getY(event, index) + 0.5F);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - lastX;
                    final int dy = y - lastY;
                    boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();//返回LayoutManager是否可以横向滑动
                    boolean canScrollVertical = getLayoutManager().canScrollVertically();//返回LayoutManager是否可以纵向滑动
                    boolean moveX = false;
                    // A horizontal move needs abs(dx) above touchSlop and either abs(dx) at least
                    // abs(dy) or a list that can also scroll vertically; for example, dx 30 and dy
                    // 40 on a horizontal-only list does not qualify.
                    if (canScrollHorizontal && Math.abs(dx) > touchSlop //横向滑动
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)){
                        moveX = true;
                    }
                    boolean moveY = false;
                    if (canScrollVertical && Math.abs(dy) > touchSlop //纵向滑动
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)){
                        moveY = true;
                    }
                    // Interception needs both a qualifying move and the superclass's own decision;
                    // when neither axis qualifies, the short-circuit skips super entirely.
                    return (moveX || moveY) && super.onInterceptTouchEvent(event);//拦截事件
                }
                return super.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }
}
