/*
 * ImageView that, after the normal measure pass, resizes itself so the drawable fills the measured
 * width at its own aspect ratio.
 */
package com.brarorex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 自适应imageview
 */
public class FixImageView extends ImageView{
	int measuredWidth = 0;
	int measuredHeight = 0;
	private int scaleMode;
	
	public FixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth =  View.MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight =  View.MeasureSpec.getSize(heightMeasureSpec);
		int width2 = getWidth();
		int height2 = getHeight();
		
		if(scaleMode == 2){
			setScaleType(ScaleType.FIT_CENTER);
		}else {
			//控件大小已确定
			if(measuredWidth != 0){
				//获取对应的drawable对象
				Drawable drawable = getDrawable();
				if(drawable != null){
					// A drawable wider than the available width keeps the superclass measurement,
					// capped at 500 px with view bounds adjusted to the image, and the method
					// returns early.
					if (drawable.getIntrinsicWidth() > measuredWidth) {
						setAdjustViewBounds(true);
						setMaxWidth(500);
						setScaleType(ScaleType.FIT_CENTER);
						
						return;
					}
					//设置合适的大小
					float scale = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
					int width = measuredWidth;
					int height = (int) (width / scale);
					setScaleType(ScaleType.FIT_XY);
					//通过设置setMeasuredDimension方法设置控件的指定宽和高
					setMeasuredDimension(width, height);
				}
			}
		}
	}
}
