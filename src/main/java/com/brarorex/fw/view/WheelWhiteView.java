/*
 * Custom view that draws a vertical picker of strings from a WheelAdapter, centered on currentItem
 * with two neighbors above and two below. Dragging accumulates a pixel offset in dragOffset. Each
 * full item height moved steps currentItem by one through setCurrentItem, which notifies every
 * registered OnWheelChangedListener. In cyclic mode, indexes wrap around the adapter's count for
 * both drawing and selection. Otherwise, rows past either end are left blank and movement stops at
 * the ends. With no adapter, or an empty one, the view ignores touches.
 */
package com.brarorex.fw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 白底滚轮选择器：显示当前项及上下各两项，上下拖动切换当前项，切换时通知 OnWheelChangedListener。
 */
public class WheelWhiteView extends View {

	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;

	/** 字体大小（像素） */
	public int TEXT_SIZE = 24;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint itemPaint;
	private Paint currentPaint;
	/**
	 * Y of the previous touch event, so each move adds only the change since the last one.
	 */
	private float lastY;
	/**
	 * Pixel shift of the drawn rows during a drag. onTouchEvent keeps it below one item height and
	 * resets it to 0 when the finger lifts.
	 */
	private float dragOffset;

	public interface WheelAdapter {
		int getItemsCount();

		String getItem(int index);

		int getMaximumLength();
	}

	public interface OnWheelChangedListener {
		void onChanged(WheelWhiteView wheel, int oldValue, int newValue);
	}

	public WheelWhiteView(Context context) {
		super(context);
		init();
	}

	public WheelWhiteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WheelWhiteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setBackgroundColor(Color.WHITE);
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the selection into the new adapter's range without notifying listeners; an empty
		// adapter resets it to 0.
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = count > 0 ? count - 1 : 0;
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public String getLabel() {
		return label;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (cyclic) {
				// Wraps any out-of-range index: with 10 items, -1 becomes 9 and 12 becomes 2.
				index = ((index % count) + count) % count;
			} else {
				return;
			}
		}
		// Listeners fire only on a real change, so setting the current index again is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// Row height is twice the font size, which is 48 px at the default of 24.
		return TEXT_SIZE * 2;
	}

	/** 第 index 项的文字；超出范围且不循环时为 null */
	private String getItemText(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return null;
		}
		// Out-of-range rows are blank unless cyclic, so fewer than five rows are drawn near the
		// ends of a non-cyclic wheel.
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// The width estimate assumes each character is about 0.6 of the text size: 3 characters at
		// 24 px give 43 px plus padding. The height is 5 rows of 48 px, which is 240 px plus
		// padding.
		int width = (int) (maxLength * TEXT_SIZE * 0.6f) + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		itemPaint.setTextSize(TEXT_SIZE);
		currentPaint.setTextSize(TEXT_SIZE);
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		// dragOffset moves every row by the same amount, so the rows follow the finger between
		// item steps.
		float centerY = getHeight() / 2f + dragOffset;
		// With 5 visible items, i runs from -2 to 2. The row at i == 0 is the current one, drawn
		// in black with the label appended.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				text = text + label;
			}
			// Adding half the text size lowers each baseline so the text sits roughly centered on
			// its row's midpoint.
			float y = centerY + i * itemHeight + TEXT_SIZE / 2f;
			canvas.drawText(text, centerX, y, i == 0 ? currentPaint : itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without items the view declines the touch, so the event goes elsewhere.
		if (getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				dragOffset = 0;
				// Keeps a scrolling parent from taking over the gesture while the wheel is being
				// dragged.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				// For example, a 100 px downward drag with 48 px rows selects the item two places
				// earlier and leaves 4 px of offset.
				dragOffset += event.getY() - lastY;
				lastY = event.getY();
				int itemHeight = getItemHeight();
				// 向下拖动一行选中上一项，向上拖动一行选中下一项
				while (dragOffset >= itemHeight) {
					dragOffset -= itemHeight;
					scrollBy(-1);
				}
				while (dragOffset <= -itemHeight) {
					dragOffset += itemHeight;
					scrollBy(1);
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The remaining partial offset is dropped on release, so the rows snap back to
				// their resting positions.
				dragOffset = 0;
				invalidate();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void scrollBy(int items) {
		int target = currentItem + items;
		int count = getItemsCount();
		// At a non-cyclic end the offset is cleared, so the drag cannot build up past the first or
		// last item.
		if (!cyclic && (target < 0 || target >= count)) {
			dragOffset = 0;
			return;
		}
		setCurrentItem(target);
	}
}
