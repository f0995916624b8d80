/*
 * Lets a RelativeLayout be dragged with one finger inside its parent and, on release after a real
 * drag, slides it to the nearer side edge. ACTION_DOWN captures the parent's size and window top.
 * ACTION_MOVE moves the view by the finger's change in raw screen position, clamped to the parent,
 * and ACTION_UP starts the snap animation. The dragging flag decides whether a touch is consumed
 * as a drag or passed on to normal click handling.
 */
package com.brarorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * 边缘停靠的拖动控件
 *
 */
public class AttachLayout extends RelativeLayout {

    private final String TAG = "AttachButton";
    private float lastX;
    private float lastY;
    private boolean dragging = false;
    private int parentWidth = 0;
    private int parentHeight = 0;
    private int parentTop = 0;
    //是否需要停靠到旁边
    private boolean autoSnap = true;
    //是否可以拖动
    private boolean draggable = true;
    public AttachLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AttachLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always claims the event after normal dispatch, so the later events of a gesture keep
        // reaching this layout even when its children ignore them.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(draggable){
            float x = ev.getRawX();
            float y = ev.getRawY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    dragging = false;
                    //初始坐标
                    lastX = x;
                    lastY = y;
                    // Parent size and top are refreshed on each press, so MOVE and UP clamp
                    // against the parent's current layout.
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        int[] location = new int[2];
                        parent.getLocationInWindow(location);
                        parentHeight = parent.getMeasuredHeight();
                        parentWidth = parent.getMeasuredWidth();
                        parentTop = location[1];
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    // A move is applied only while the raw finger point lies within 0..parentWidth
                    // horizontally and within the parent's vertical span in the window.
                    if (0 <= x && x <= parentWidth && parentTop <= y && y <= (parentTop + parentHeight)) {
                        float offsetX = x - lastX;
                        float offsetY = y - lastY;
                        if (!dragging) {
                            // Motion under 2 pixels from the last point does not start a drag;
                            // once set, dragging stays true until the next press.
                            dragging = Math.sqrt(offsetX * offsetX + offsetY * offsetY) < 2 ? false : true;
                        }
                        float translationX = getX() + offsetX;
                        float translationY = getY() + offsetY;
                        // Example: a parent 1080 wide and a view 200 wide give maxX 880, so a
                        // computed x of 950 is clamped to 880 and an x of -15 to 0.
                        float maxX = parentWidth - getWidth();
                        float maxY = parentHeight - getHeight();
                        if (translationX < 0) {
                            translationX = 0;
                        } else if (translationX > maxX) {
                            translationX = maxX;
                        }
                        if (translationY < 0) {
                            translationY = 0;
                        } else if (translationY > maxY) {
                            translationY = maxY;
                        }
                        setX(translationX);
                        setY(translationY);
                        lastX = x;
                        lastY = y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (autoSnap && dragging) {
                        // The side is picked from the last finger x: in a 1080-wide parent, a
                        // release at x 500 slides to 0 and one at 600 slides to parentWidth minus
                        // the view's width, over 500 ms.
                        int middleX = parentWidth / 2;
                        if (lastX <= middleX) {
                            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).x(0).start();
                        } else {
                            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).x(parentWidth - getWidth()).start();
                        }
                    }
                    break;
            }

        }
        // A drag consumes the event; otherwise the base handling runs so taps still reach click
        // listeners.
        return dragging ? true : super.onTouchEvent(ev);
    }
}
