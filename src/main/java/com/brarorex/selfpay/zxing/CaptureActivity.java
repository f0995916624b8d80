/*
 * Scans barcodes and QR codes from the camera preview. onResume starts a decode HandlerThread and
 * opens the camera once the preview surface exists; each preview frame is decoded on that thread
 * and the outcome posted to the main thread, where a miss requests the next frame and a hit
 * returns the text. onPause closes the camera and quits the thread.
 */
package com.brarorex.selfpay.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarorex.selfpay.zxing.view.ResultPointForwarder;
import com.brarorex.selfpay.zxing.view.ViewfinderView;
import com.brarorex.ui.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码页：用 zxing 解码相机的预览帧（条码、二维码）。
 * 以 startActivityForResult 启动；扫到后返回 RESULT_OK，String extra "result" 为码的内容；
 * 点“手动输入”返回 "result" = "input"，由调用方弹出输入框。extra "title" 可设置标题。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener {

	private SurfaceView previewView;
	private ViewfinderView viewfinderView;
	private Camera camera;
	/**
	 * True between surfaceCreated and surfaceDestroyed; tells onResume whether it can open the
	 * camera now or must wait for surfaceCreated.
	 */
	private boolean hasSurface;

	private final MultiFormatReader reader = new MultiFormatReader();
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_activity_capture);

		TextView titleView = (TextView) findViewById(R.id.title);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			titleView.setText(title);
		}
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_input).setOnClickListener(this);
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointForwarder(viewfinderView));
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh thread each time, since onPause quits the previous one and a quit Looper cannot
		// run again.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());

		SurfaceHolder holder = previewView.getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		closeCamera();
		// quit drops decode tasks still queued; one already running still posts its result, and
		// requestFrame then does nothing because camera is null.
		decodeThread.quit();
		// The callback stays registered while a surface exists so surfaceDestroyed can still clear
		// hasSurface.
		if (!hasSurface) {
			previewView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void initCamera(SurfaceHolder holder) {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				// Camera.open returns null when there is no back-facing camera; throwing sends
				// that case through the same close, toast and finish path.
				throw new RuntimeException("no camera");
			}
			// 竖屏显示预览
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			requestFrame();
		} catch (Exception e) {
			closeCamera();
			Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before stopping so no frame is delivered to a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 取下一帧预览来解码 */
	private void requestFrame() {
		if (camera != null) {
			// A one-shot callback delivers exactly one frame, so at most one decode is in flight
			// and the loop continues only when a decode misses.
			camera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		// 帧在解码线程里解，结果回到主线程
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final Result result = decodeFrame(data, width, height);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							handleResult(result.getText());
						} else {
							requestFrame();
						}
					}
				});
			}
		});
	}

	/**
	 * 预览帧是横向的 YUV（只用亮度平面）。竖屏时条码在帧里是竖着的，所以先按原样解，不成再转 90 度解一次。
	 */
	private Result decodeFrame(byte[] data, int width, int height) {
		viewfinderView.setFrameSize(width, height);
		Result result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0,
				width, height, false));
		if (result == null) {
			// Only width*height bytes are used, the luminance plane at the start of the frame;
			// chroma bytes after it are ignored.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Rotates 90 degrees clockwise: pixel (x, y) moves to row x, column
					// height-1-y. With width 4 and height 2, (0,0) lands at index 1 and (3,1) at
					// index 6.
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			// The viewfinder gets the rotated dimensions before the second attempt, so points
			// found in it are scaled correctly.
			viewfinderView.setFrameSize(height, width);
			result = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0,
					height, width, false));
		}
		return result;
	}

	private Result decode(LuminanceSource source) {
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	private void handleResult(String text) {
		// Ignores a second result once finish has been called, for example a tap on 手动输入 arriving
		// after a scan.
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("result", text);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// Finishing without setResult leaves the caller with RESULT_CANCELED and no
				// extras.
				finish();
				break;
			case R.id.tv_input:
				handleResult("input");
				break;
		}
	}
}
