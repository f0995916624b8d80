/*
 * Draws the view's bitmap as a circle centred in the view, with an optional stroked ring around
 * it, and loads remote images through the Universal Image Loader singleton. The setters store
 * border values and call invalidate, and onDraw then rebuilds the shader from the current
 * drawable. A drawable that is not a BitmapDrawable, or a view of zero size, falls back to
 * ImageView's normal drawing.
 */
package com.brarorex.wm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 圆形头像：图片裁成圆形，可加边框，setImageURL按地址加载网络图片
 */
public class CircleImageView extends ImageView {

	private int borderWidth = 0;
	private int borderColor = Color.WHITE;
	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 边框宽度（dp）
	 */
	public void setBorderWidth(int borderWidth) {
		// The argument is in dp but the field holds rounded pixels, so a width of 2 at density 3
		// is stored as 6 px.
		this.borderWidth = (int) (borderWidth * getResources().getDisplayMetrics().density + 0.5f);
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	public void setImageURL(String url) {
		ImageLoader.getInstance().displayImage(url, this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null
				|| getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// The diameter is the shorter side, so a 200×120 view gets a circle of radius 60 centred
		// at (100, 60).
		int size = Math.min(getWidth(), getHeight());
		float radius = size / 2f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;

		// Scaling to a size×size square stretches a bitmap that is not square instead of cropping
		// it, and a new bitmap is created on every draw.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
		BitmapShader shader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		canvas.save();
		// Moving the origin to the square's corner lines the shader's bitmap up with the circle
		// drawn at (radius, radius).
		canvas.translate(cx - radius, cy - radius);
		bitmapPaint.setShader(shader);
		// The image is inset by the full border width, so the ring drawn afterwards covers the
		// band from radius - borderWidth to radius.
		canvas.drawCircle(radius, radius, radius - borderWidth, bitmapPaint);
		canvas.restore();

		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			// A stroke is centred on its path, so using radius minus half the width keeps the ring
			// inside the square: with radius 60 and width 6, the ring spans 57 ± 3, which is 54 to
			// 60.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
