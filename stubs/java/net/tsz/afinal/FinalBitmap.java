/*
 * Stand-in for afinal's FinalBitmap (net.tsz.afinal, not served by Maven Central): a small working
 * replacement that loads images into views through Universal Image Loader (on the class path).
 * Only the members the app calls: create(Context) and display(view, uri[, loadingBitmap[, failBitmap]]).
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FinalBitmap {

	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// The application normally sets up the loader; a caller that comes first gets the defaults.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
		}
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(View view, String uri) {
		display(view, uri, null, null);
	}

	public void display(View view, String uri, Bitmap loadingBitmap) {
		display(view, uri, loadingBitmap, null);
	}

	/**
	 * An empty uri leaves the view as it is. A plain file path is read from disk. An ImageView gets
	 * the picture as its image, any other view as its background.
	 */
	public void display(final View view, String uri, Bitmap loadingBitmap, Bitmap failBitmap) {
		if (view == null || TextUtils.isEmpty(uri)) {
			return;
		}
		if (uri.startsWith("/")) {
			uri = "file://" + uri;
		}
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true);
		if (loadingBitmap != null) {
			builder.showImageOnLoading(new BitmapDrawable(context.getResources(), loadingBitmap));
		}
		if (failBitmap != null) {
			builder.showImageOnFail(new BitmapDrawable(context.getResources(), failBitmap));
		}
		DisplayImageOptions options = builder.build();
		if (view instanceof ImageView) {
			ImageLoader.getInstance().displayImage(uri, (ImageView) view, options);
			return;
		}
		if (loadingBitmap != null) {
			view.setBackground(new BitmapDrawable(context.getResources(), loadingBitmap));
		}
		final Bitmap fail = failBitmap;
		ImageLoader.getInstance().loadImage(uri, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
				if (loadedImage != null) {
					view.setBackground(new BitmapDrawable(context.getResources(), loadedImage));
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View v,
					com.nostra13.universalimageloader.core.assist.FailReason failReason) {
				if (fail != null) {
					view.setBackground(new BitmapDrawable(context.getResources(), fail));
				}
			}
		});
	}
}
