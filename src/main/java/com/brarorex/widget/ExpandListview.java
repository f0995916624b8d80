/*
 * Measures a ListView at the full height of all its rows.
 */
package com.brarorex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部条目的ListView，可放在ScrollView中使用（高度按全部内容测量）
 */
public class ExpandListview extends ListView {

	public ExpandListview(Context context) {
		super(context);
	}

	public ExpandListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge bound makes the list measure every row and report their total
		// height, so it never scrolls by itself. Shifting by 2 keeps the value within the 30 bits
		// MeasureSpec uses for size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
