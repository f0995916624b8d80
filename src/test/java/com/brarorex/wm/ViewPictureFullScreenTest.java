/*
 * Checks that ShowPicActivity, started with a picture path under the "picpath" extra, shows that
 * picture in its image view and closes when its root layout is tapped. A real 40 by 30 PNG is
 * written to the app's cache directory first, so the path points to a file that can be decoded.
 */
package com.brarorex.wm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.ui.R;
import com.brarorex.wm.ui.main.ShowPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job: view a picture full screen. A list (property records, review pictures) starts ShowPicActivity with the
 * picture under "picpath"; the picture fills the screen and a tap closes it.
 */
@RunWith(AppTestRunner.class)
public class ViewPictureFullScreenTest {

	@Test
	public void viewPictureFullScreen() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record.png");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// The try-with-resources block closes the stream, so the PNG is fully written before the
		// activity reads it.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPicActivity.class);
		intent.putExtra("picpath", picture.getAbsolutePath());

		final ShowPicActivity activity = AppDriver.launch(ShowPicActivity.class, intent);
		final ImageView image = (ImageView) activity.findViewById(R.id.imageview);
		// Waits until the image view holds a drawable, so a picture loaded after launch returns is
		// not missed.
		AppDriver.waitFor(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());

		activity.findViewById(R.id.all_rl).performClick();
		// isFinishing is true only once finish has been called, which shows the tap closed the
		// screen.
		assertTrue(activity.isFinishing());
	}
}
