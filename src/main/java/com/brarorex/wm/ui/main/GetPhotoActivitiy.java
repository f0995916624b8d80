/*
 * Lets the user pick a gallery image or take a camera photo, then shrinks it, saves it as a PNG
 * and returns its path to the caller. imageRequest or cameraRequest starts an external activity;
 * onActivityResult shows a progress dialog and hands the URI to processImage. That runs
 * compressAndSave on the AsyncExecutor pool, which reports to ResultHandler with message 1 (saved)
 * or 0 (failed). The handler sets the result, dismisses the dialog and finishes. fileName and the
 * dialog are shared between the worker and the handler.
 */
package com.brarorex.wm.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.brarorex.ui.R;
import com.brarorex.wm.config.AppConfig;
import com.brarorex.wm.image.BitmapCache;
import com.brarorex.wm.util.AlertUtil;
import com.brarorex.wm.util.UuidGenerator;
import com.brarorex.wm.executor.AsyncExecutor;
import com.brarorex.wm.ui.BaseWmActivity;
import com.brarorex.wm.view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 此页面提供了拍照和从图库选图的功能
 */
public class GetPhotoActivitiy extends BaseWmActivity {

	/**
	 * Built while the activity is constructed, so it is bound to the main thread's looper and
	 * handleMessage runs there.
	 */
	private Handler handler = new ResultHandler(this);
	private String fileName = null;
	private String extension, baseName;
	/**
	 * Compile-time constants, which the switch in onActivityResult needs for its case labels.
	 */
	private final int imageRequestCode = 0;
	private final int cameraRequestCode = 1;
	/**
	 * One fixed file: every capture overwrites the previous one before it is re-encoded under a
	 * new name.
	 */
	private final String cameraFilePath = AppConfig.imageDir + "/" + "camera";
	private Uri imageUri = null;
	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_photo);
		progressDialog = new LoadingDialog(this);
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.push_bottom_in,
				R.anim.push_bottom_out);
	}

	public void imageRequest(View view) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, imageRequestCode);
	}

	/**
	 * The camera app is told to write the full picture to cameraFilePath, so the result carries no
	 * image data and the path is rebuilt in onActivityResult.
	 */
	public void cameraRequest(View view) {
		if (isSdCardMounted()) {
			File file = new File(AppConfig.imageDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			Uri uri = Uri.fromFile(new File(cameraFilePath));
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, cameraRequestCode);
		} else {
			// Without mounted external storage a toast is shown and nothing is started.
			AlertUtil.showReusableToast(this, "未检测到内存卡");

		}
	}

	public void cancelRequest(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Any result code other than cancel is processed.
			if (resultCode != RESULT_CANCELED) {
				Uri selectedImgUri = null;
				progressDialog.show();
				switch (requestCode) {
				case imageRequestCode:
					selectedImgUri = data.getData();
					processImage(selectedImgUri);
					break;
				case cameraRequestCode:
					try {
						// The same file the camera was told to write to in cameraRequest.
						selectedImgUri = Uri.fromFile(new File(cameraFilePath));
						processImage(selectedImgUri);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在异步线程中处理图片
	 */
	public void processImage(Uri uri) {
		// Kept in a field because compressAndSave reads it on the worker thread.
		imageUri = uri;
		AsyncExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// A fresh 32-character hex name for each image, so each save gets its own file.
				baseName = UuidGenerator.randomUuid();
				compressAndSave();
				// fileName is null only after an I/O failure in compressAndSave.
				if (fileName != null) {
					handler.sendMessage(handler.obtainMessage(1));
				}
			}
		});
	}

	/**
	 * 检测是否存在内存卡
	 * 
	 * @return
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 图片保存内存卡
	 */
	public void compressAndSave() {
		// Set before decoding so the handler can build the result path; the IOException branch
		// resets it to null.
		extension = ".png";
		fileName = baseName + extension;
		if (imageUri != null) {
			try {
				InputStream input = this.getContentResolver().openInputStream(
						imageUri);
				BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
				onlyBoundsOptions.inJustDecodeBounds = true;
				// Bounds-only pass: fills outWidth and outHeight without allocating pixels; the
				// stream is then consumed, so the real decode reopens the URI.
				BitmapFactory.decodeStream(input, null, onlyBoundsOptions);

				// When both sides exceed 500, samples down by the larger whole ratio to 500:
				// 2000×1200 gives ratios 4 and 2, so inSampleSize 4 and a 500×300 bitmap. With
				// either side at 500 or less, e.g. 3000×400, full size is kept.
				if (onlyBoundsOptions.outWidth > 500
						&& onlyBoundsOptions.outHeight > 500) {
					int radioWidth = onlyBoundsOptions.outWidth / 500;
					int radioHeight = onlyBoundsOptions.outHeight / 500;
					int max = (radioWidth > radioHeight) ? radioWidth
							: radioHeight;
					if (max == 0) {
						max = 1;
					}
					onlyBoundsOptions.inSampleSize = max;
				} else {
					onlyBoundsOptions.inSampleSize = 1;
				}
				Log.i("inSampleSize", onlyBoundsOptions.inSampleSize + "");
				onlyBoundsOptions.inJustDecodeBounds = false;
				input.close();
				Bitmap img = BitmapFactory.decodeStream(this
						.getContentResolver().openInputStream(imageUri), null,
						onlyBoundsOptions);
				BitmapCache.saveBitmap(fileName, img, 100);
				Message msg = new Message();
				msg.what = 1;
				// Success message for the handler, which returns the saved path.
				handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				fileName = null;
				// Message 0 makes the handler close the dialog and finish without setting a
				// result.
				handler.sendMessage(handler.obtainMessage(0));
			}
		}
	}

	/**
	 * @see 结果处理器
	 *
	 */
	private static class ResultHandler extends Handler {
		/**
		 * Weak so a queued message does not keep a finished activity from being collected;
		 * handleMessage returns early once it is gone.
		 */
		private WeakReference<Activity> activityRef;

		public ResultHandler(Activity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			GetPhotoActivitiy activity = (GetPhotoActivitiy) activityRef.get();
			if (activity == null) {
				return;
			}
			if (msg.what == 1) {
				Intent intent = new Intent();
				// The caller reads the saved image's full path from the img_big extra.
				intent.putExtra("img_big", AppConfig.imageDir + "/"
						+ activity.fileName);
				// -1 is Activity.RESULT_OK.
				activity.setResult(-1, intent);
				activity.progressDialog.dismiss();
				activity.finish();
			} else if (msg.what == 0) {
				activity.progressDialog.dismiss();
				activity.finish();
			}
		}
	}

	@Override
	protected void onResume() {
		Log.i("示例应用", "GetPhotoActivitiy");
		super.onResume();
		// StatService page tracking is paired: onResume here, onPause below.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		Log.i("示例应用", "GetPhotoActivitiy");
		super.onPause();
		StatService.onPause(this);
	}

}
