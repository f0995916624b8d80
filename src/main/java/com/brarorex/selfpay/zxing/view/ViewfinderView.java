/*
 * Draws the scan overlay: a dimmed mask around a centered framing rectangle, a green border, and
 * yellow dots for candidate points added by the decode thread, scaled by the frame size
 * setFrameSize gives.
 */
package com.brarorex.selfpay.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码框：在相机预览上盖一层半透明遮罩，中间留出取景框，并画出解码时找到的可能的定位点。
 */
public final class ViewfinderView extends View {

	/**
	 * Only the 20 newest points are kept; adding a 21st drops the oldest.
	 */
	private static final int MAX_POINTS = 20;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
	/** 送去解码的帧的宽高，用来把定位点换算到屏幕上 */
	private int frameWidth;
	private int frameHeight;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 取景框：宽高为视图的 3/4，限制在 240..480 像素之间，居中。
	 */
	public Rect getFramingRect() {
		// For a 720x1280 view, 540 and 960 are both clamped to 480, giving left 120 and top 400; a
		// 300-wide view gets 225 raised to 240.
		int width = Math.min(Math.max(getWidth() * 3 / 4, 240), 480);
		int height = Math.min(Math.max(getHeight() * 3 / 4, 240), 480);
		int left = (getWidth() - width) / 2;
		int top = (getHeight() - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	public void setFrameSize(int width, int height) {
		frameWidth = width;
		frameHeight = height;
	}

	/**
	 * 解码线程回调，可在任意线程调用。
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		// The list is filled on the decode thread and read in onDraw on the UI thread, so both
		// lock it.
		synchronized (possibleResultPoints) {
			possibleResultPoints.add(point);
			if (possibleResultPoints.size() > MAX_POINTS) {
				possibleResultPoints.remove(0);
			}
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		Rect frame = getFramingRect();

		// 取景框外的遮罩
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// Four strips above, left of, right of and below the frame cover the rest of the view
		// without overlapping.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// 取景框边线
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GREEN);
		canvas.drawRect(frame, paint);

		// 可能的定位点
		if (frameWidth > 0 && frameHeight > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.YELLOW);
			synchronized (possibleResultPoints) {
				for (ResultPoint point : possibleResultPoints) {
					// Scales from frame to whole-view coordinates: point (240, 320) in a 480x640
					// frame lands at (360, 640) in a 720x1280 view.
					canvas.drawCircle(point.getX() * width / frameWidth,
							point.getY() * height / frameHeight, 6, paint);
				}
			}
		}
	}
}
