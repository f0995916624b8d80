/*
 * Displays an image under a centred crop frame, and crop returns the pixels inside that frame. One
 * Matrix holds the one-finger pans, pinch zooms and 90 degree rotations. onDraw fits the image to
 * the view on the first draw and recomputes the frame size on every draw, and crop reuses those
 * sizes, so crop depends on at least one draw having happened.
 */
package com.brarorex.wm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class CutImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
	
	private Context context;
	
	private ScaleGestureDetector scaleDetector;
	private Matrix matrix;
	private boolean firstDraw;
	private Paint paint;
	private int rectWidth, rectHeight;
	private PointF downPoint;
	private PointF lastPoint;
	private int pointerId;
	/**
	 * The frame's height-to-width ratio as text, parsed in onDraw; for example, "1.5" makes the
	 * frame half again as tall as it is wide.
	 */
	private String scaleString = "1";// 比例宽高
	
	private int type;
	
	public CutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		matrix = new Matrix();
		scaleDetector = new ScaleGestureDetector(context, this);
		paint = new Paint();
		firstDraw = true;
		type = 1;
		
		setDrawingCacheEnabled(true);
	}
	
	public Bitmap crop() {
		Bitmap bmp = null;
		int w = this.getWidth();
		int h = this.getHeight();
		// Dropping the cache makes getDrawingCache rebuild it from the current matrix instead of
		// returning an earlier frame.
		destroyDrawingCache();

		try {
			// Shift binds looser than minus, so x is (w - rectWidth) / 2 + 1, and the 1 px inset
			// on each side leaves out the white frame stroke. For example, w = 600 and rectWidth =
			// 500 give x = 51 and width 498. A region outside the cached bitmap makes createBitmap
			// throw, and this method then returns null.
			bmp = Bitmap.createBitmap(this.getDrawingCache(), 
					( w - rectWidth >> 1 ) + 1, ( h - rectHeight >> 1 ) + 1, 
					rectWidth - 2, rectHeight - 2);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return bmp;
	}
	
	public int getType() {
		return type;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		if (firstDraw && getDrawable() != null) {
			firstDraw = false;
			
			RectF src = new RectF(getDrawable().getBounds());
			RectF dst = new RectF();

			Rect rect = new Rect();
			getDrawingRect(rect);
			dst = new RectF(rect);
			
			// CENTER scales the image uniformly to fit inside the view and centres it; later pans,
			// zooms and rotations build on this matrix.
			matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
			
			System.out.println(src);
			System.out.println(dst);
			System.out.println(matrix);
			
			//原图与View对应
			setImageMatrix(matrix);
			setScaleType(ScaleType.MATRIX);
		}
		
		int w = getWidth();
		int h = getHeight();
		float rate = parseScale(scaleString);
		
		// The frame leaves 50 px on each side. For example, a 600 px wide view gives a 500 px
		// frame, which is 750 px tall at ratio 1.5.
		rectWidth = w - 100;
		rectHeight = (int) (rectWidth * rate);
		
		// Four translucent black bands (alpha 100 of 255) cover the areas above, below, left and
		// right of the frame, leaving the frame itself undimmed.
		paint.setColor(0xff000000);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(100);
		
		canvas.drawRect(0, 0, w, (h - rectHeight) >> 1, paint);
		canvas.drawRect(0, (h + rectHeight) >> 1, w, h, paint);
		canvas.drawRect(0, (h - rectHeight) >> 1, (w - rectWidth) >> 1, (h + rectHeight) >> 1, paint);
		canvas.drawRect((w + rectWidth) >> 1, (h - rectHeight) >> 1, w, (h + rectHeight) >> 1, paint);
		
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.STROKE);
		
		canvas.drawRect((w - rectWidth) >> 1, (h - rectHeight) >> 1, (w + rectWidth) >> 1, (h + rectHeight) >> 1, paint);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				downPoint = new PointF(event.getX(), event.getY());
				lastPoint = new PointF(event.getX(), event.getY());
				pointerId = event.getPointerId(event.getActionIndex());
				break;
				
			case MotionEvent.ACTION_MOVE:
				// Moves made with two or more fingers are left to the scale detector, so a pinch
				// does not also pan.
				if (event.getPointerCount() != 1) {
					break;
				}
				if (event.getPointerId(event.getActionIndex()) != pointerId) {
					break;
				}
				
				float dx = event.getX() - lastPoint.x;
				float dy = event.getY() - lastPoint.y;
				
				lastPoint.x = event.getX();
				lastPoint.y = event.getY();
				
				matrix.postTranslate(dx, dy);  
				setImageMatrix(matrix);
				break;
				
			case MotionEvent.ACTION_POINTER_UP:
				// Panning resumes from the finger that stays down.
				int remain = event.getActionIndex() == 0 ? 1 : 0;
				lastPoint = new PointF(event.getX(remain), event.getY(remain));
				pointerId = event.getPointerId(remain);
				break;
		}
		
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = detector.getScaleFactor();
        float scalex = scale;
        float scaley = scale ;
        float centerx = detector.getFocusX();
        float centery = detector.getFocusY();
        matrix.postScale(scalex, scaley, centerx, centery);
        setImageMatrix(matrix);
        
        return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		
	}
	
	/**
	 * 图片旋转
	 */
	public void rotateImage() {
		Drawable drawable = getDrawable();
		
		Rect bounds = drawable.getBounds();		
		
		int width = bounds.width() >> 1;
		int height = bounds.height() >> 1;
		float[] values = new float[9];
		
		matrix.getValues(values);
		
		// Maps the drawable's centre through the matrix's affine coefficients into view
		// coordinates, so the 90 degree turn happens about the image's visible centre.
		int x = (int) (values[0] * width + values[1] * height + values[2]); 
        int y = (int) (values[3] * width + values[4] * height + values[5]); 
        
		matrix.postRotate(90, x, y);  
        setImageMatrix(matrix);
	}
	
	private float parseScale(String string) {
		float f = 1;
		
		// Null or empty text and a parsed zero both fall back to ratio 1; text that is not a
		// number throws NumberFormatException.
		if (string != null && !"".equals(string)) {
			f = Float.parseFloat(string);
			if (f == 0) {
				f = 1;
			}
		}
		
		return f;
	}

	public void setScaleString(String scaleString) {
		this.scaleString = scaleString;
	}
	
}
