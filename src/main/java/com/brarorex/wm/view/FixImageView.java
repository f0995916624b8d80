/*
 * ImageView that adjusts its scaling after normal measuring, based on the width it was offered. A
 * drawable wider than that width is fit centred with a 500 px maximum width. A narrower drawable
 * is stretched to the full width, with the height scaled to keep its aspect ratio.
 */
package com.brarorex.wm.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FixImageView extends ImageView {

	private int style;
	int mwidth = 0;
	int mheight = 0;

	public FixImageView(Context context) {
		super(context);
	}

	public FixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mwidth = View.MeasureSpec.getSize(widthMeasureSpec);
		mheight = View.MeasureSpec.getSize(heightMeasureSpec);
		int dWidth = getWidth();
		int dHeight = getHeight();
		if (style == 2) {
			setScaleType(ScaleType.FIT_CENTER);

		} else if (mwidth != 0 && null != getDrawable()) {
			Drawable d = getDrawable();
			int _dWidth = d.getIntrinsicWidth();
			if (_dWidth > mwidth) {
				setAdjustViewBounds(true);
				setMaxWidth(500);
				setScaleType(ScaleType.FIT_CENTER);
			} else {
				// stretch to the measured width, keeping the drawable's aspect ratio
				float a = (float) d.getIntrinsicWidth()
						/ (float) d.getIntrinsicHeight();
				setScaleType(ScaleType.FIT_XY);
				// With an offered width of 720 and a 400 x 200 drawable, a is 2 and the view
				// measures 720 x 360.
				setMeasuredDimension(mwidth, (int) (mwidth / a));
			}
		}

	}

}
