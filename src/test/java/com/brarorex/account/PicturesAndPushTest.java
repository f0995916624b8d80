/*
 * Drives the app's picture-upload screens and push-message entry points under Robolectric, as a
 * logged-in user who already has camera and storage access. The picture tests build PNG or broken
 * files in the cache or files directory and feed them back as gallery or camera results, through
 * file URIs or a content URI whose stream the shadow content resolver supplies. They then read the
 * uploaded URL from the activity's result intent and from AccountApi's pictures map. The push
 * tests either send the broadcast a tapped MiPush notification produces or launch
 * HuaweiTranslateActivity with a view link. They then drain the activities started from the
 * application context to see which screens opened, in order, with which extras.
 */
package com.brarorex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.push.huawei.HuaweiTranslateActivity;
import com.brarorex.storage.UserDao;
import com.brarorex.stub.AccountApi;
import com.brarorex.ui.GetPhotoActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OrderListActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.UploadPicActivity;
import com.brarorex.ui.commenPic.GetPicCommonActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Upload a picture a web page asks for (the web pages' bridges start GetPhotoActivity
 * with activityId and scale, or GetPicCommonActivity), and open a pushed message (MiPush hands a tapped
 * notification to the app's receiver; a Huawei notification opens HuaweiTranslateActivity with its link).
 */
@RunWith(AppTestRunner.class)
public class PicturesAndPushTest {

	/**
	 * The application context carries the permission grants, the push broadcasts, the cache
	 * directory and the queue of activities started outside any activity.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shared AccountApi instance; the first upload test looks the returned URL up in its
	 * pictures map to prove the file reached it.
	 */
	private final AccountApi server = AccountApi.instance;

	/**
	 * Runs before every test, so each one starts logged in with both permissions already granted
	 * and never stops at a permission request.
	 */
	@Before
	public void loggedIn() {
		AppDriver.login();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
	}

	// ---- 20. pictures

	@Test
	public void uploadAPictureForAWebPage() throws Exception {
		// The extras a web page's bridge passes; the activityId value reappears as a path segment
		// of the uploaded URL asserted below.
		Intent intent = new Intent(app, GetPhotoActivity.class).putExtra("activityId", "spring").putExtra("scale", "1");
		GetPhotoActivity choose = AppDriver.launch(GetPhotoActivity.class, intent);
		choose.findViewById(R.id.btn_album).performClick();
		// The album tap starts the crop screen, not the gallery; the crop screen is the one that
		// asks for the gallery.
		UploadPicActivity crop = (UploadPicActivity) AppDriver.follow(choose);
		// the gallery the app asked for hands back a picture (its provider serves it)
		Intent gallery = shadowOf(crop).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picture = picture("album.png");
		// Any content URI works here: the supplier registered next is what answers when the app
		// opens this URI through its content resolver.
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		// The supplier opens a fresh stream on every call, so the app may read the picture more
		// than once.
		shadowOf(crop.getContentResolver()).registerInputStreamSupplier(chosen, () -> open(picture));
		shadowOf(crop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
		android.widget.ImageView cut = (android.widget.ImageView) crop.findViewById(R.id.cutView);
		// The width must be above zero before drawing, because Bitmap.createBitmap throws on a
		// zero width or height.
		AppDriver.waitFor(() -> cut.getDrawable() != null && cut.getWidth() > 0);
		// the screen draws the picture in the crop frame (Robolectric draws nothing by itself)
		cut.draw(new android.graphics.Canvas(Bitmap.createBitmap(cut.getWidth(), cut.getHeight(), Bitmap.Config.ARGB_8888)));

		crop.findViewById(R.id.btn_cut).performClick();
		// The cut button uploads and finishes the crop screen only after the upload answers, so
		// waiting for isFinishing waits for the upload.
		AppDriver.waitFor(crop::isFinishing);
		String url = shadowOf(crop).getResultIntent().getStringExtra("url");
		assertTrue(url.startsWith("https://www.shop.example/upload/spring/"));
		assertNotNull(server.pictures.get(url));
		// Hands the crop screen's result back to the choosing screen, which finishes and forwards
		// the same URL as its own result.
		AppDriver.returnResult(crop, choose);
		assertTrue(choose.isFinishing());
		assertEquals(url, shadowOf(choose).getResultIntent().getStringExtra("url"));
	}

	@Test
	public void uploadACompressedPicture() throws Exception {
		// Launched with an empty intent: this screen needs no extras from the web page.
		GetPicCommonActivity choose = AppDriver.launch(GetPicCommonActivity.class, new Intent());
		choose.findViewById(R.id.tv_img_file).performClick();
		Intent gallery = shadowOf(choose).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File picture = picture("big.png");
		// Unlike the first test, the picture comes back as a file URI, so no content resolver
		// stream is registered.
		shadowOf(choose).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		AppDriver.waitFor(choose::isFinishing);
		Intent result = shadowOf(choose).getResultIntent();
		assertTrue(result.getStringExtra("url").startsWith("https://upload.example/files/2/"));
		// The result holds both the remote URL and a local path, and the file at that path must
		// still exist after the upload.
		assertTrue(new File(result.getStringExtra("path")).exists());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)   // decodes files as a phone does: a broken one fails
	public void aPictureThatFailsAsksToTryAgain() throws Exception {
		GetPicCommonActivity choose = AppDriver.launch(GetPicCommonActivity.class, new Intent());
		// an album file that is no picture
		choose.findViewById(R.id.tv_img_file).performClick();
		Intent gallery = shadowOf(choose).getNextStartedActivity();
		// A file of zero bytes with an image name; under native graphics decoding it yields no
		// bitmap.
		File broken = notAPicture(new File(app.getCacheDir(), "broken.jpg"));
		shadowOf(choose).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
		askedToTryAgain();
		// a camera photo that can't be read
		choose.findViewById(R.id.tv_camera).performClick();
		Intent capture = shadowOf(choose).getNextStartedActivity();
		// The camera result carries no data, so the screen reads its fixed output file; writing
		// the broken bytes there makes that read fail.
		notAPicture(new File(choose.getFilesDir(), "images/common.jpg"));
		// Data is null because the camera writes to the file it was given rather than returning an
		// intent.
		shadowOf(choose).receiveResult(capture, Activity.RESULT_OK, null);
		askedToTryAgain();
		// the network drops during the upload
		Uri picture = Uri.fromFile(picture("big.png"));
		// Only requests to the file-upload path fail inside this block; the click, the gallery
		// result and the toast check all happen while it is down.
		AppDriver.withNetworkLost("/api/common/fileUpload", () -> {
			choose.findViewById(R.id.tv_img_file).performClick();
			Intent album = shadowOf(choose).getNextStartedActivity();
			shadowOf(choose).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
			askedToTryAgain();
		});
		// After three failures in a row the screen is still open, ready for another try.
		assertFalse(choose.isFinishing());
	}

	/**
	 * Writes 200 × 1024 = 204800 zero bytes, replacing anything already at that path, and returns
	 * the same file so calls can be used inline.
	 */
	private static File notAPicture(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[200 * 1024]);
		}
		return file;
	}

	private static void askedToTryAgain() {
		// Waits for the retry toast rather than asserting at once, because the failure is reported
		// asynchronously.
		AppDriver.waitFor(() -> "请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog must have closed, or the user could not tap again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Clears the toasts so the next call cannot match the toast this one already saw.
		ShadowToast.reset();
	}

	// ---- 21. pushed messages

	@Test
	public void openAPushedMessage() {
		// a web page
		push(extras("type", "1", "url", "https://www.shop.example/html/news.html"));
		// Index 0 is the main screen and index 1 the target, so a tapped push opens the web page
		// on top of the main screen.
		List<Intent> started = started();
		assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
		assertEquals(NormalWebActivity.class.getName(), started.get(1).getComponent().getClassName());
		assertEquals("https://www.shop.example/html/news.html", started.get(1).getStringExtra("url"));
		// the orders, for a logged-in user
		push(extras("type", "8"));
		started = started();
		assertEquals(OrderListActivity.class.getName(), started.get(1).getComponent().getClassName());
		// The default of 0 makes a missing orderlist extra fail the check rather than pass by
		// accident.
		assertEquals(5, started.get(1).getIntExtra("orderlist", 0));
		// logged out, the orders need the login first
		new UserDao(app).clearLogin();
		push(extras("type", "8"));
		assertEquals(LoginActivity.class.getName(), started().get(1).getComponent().getClassName());
	}

	@Test
	public void openAHuaweiPushLink() {
		// The link carries the whole message as JSON in its type query parameter, with the same
		// type and url fields a MiPush extra uses.
		Intent link = new Intent(Intent.ACTION_VIEW,
				Uri.parse("brarorex://push/detail?type={\"type\":1,\"url\":\"https://www.shop.example/html/sale.html\"}"));
		// An explicit class makes the intent start this activity directly.
		link.setClass(app, HuaweiTranslateActivity.class);
		AppDriver.launch(HuaweiTranslateActivity.class, link);
		List<Intent> started = started();
		assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
		assertEquals(NormalWebActivity.class.getName(), started.get(1).getComponent().getClassName());
		assertEquals("https://www.shop.example/html/sale.html", started.get(1).getStringExtra("url"));
	}

	// ---- helpers

	/** MiPush delivers a tapped notification to the app's receiver (its broadcast, as the push service sends it). */
	private void push(Map<String, String> extras) {
		MiPushMessage message = new MiPushMessage();
		message.setContent("");
		message.setExtra(extras);
		// Limiting the broadcast to the app's own package keeps it from going to any other
		// receiver; the message rides under the SDK's KEY_MESSAGE extra.
		app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
				.putExtra(PushMessageReceiver.KEY_MESSAGE, message));
		// The receiver only runs once the main looper is idled, so started() would find nothing
		// without this step.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Reads the arguments as key, value, key, value: ("type", "8") gives {type=8}. An odd count
	 * throws on pairs[i + 1], and a repeated key keeps its last value.
	 */
	private static Map<String, String> extras(String... pairs) {
		Map<String, String> extras = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			extras.put(pairs[i], pairs[i + 1]);
		}
		return extras;
	}

	/** The activities started from the application context, first started first (and forgotten). */
	private List<Intent> started() {
		List<Intent> started = new ArrayList<Intent>();
		// Each call removes one intent, so the loop empties the queue and the next call sees only
		// newer starts.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
			// Prepending reverses the order the intents are handed out in.
			started.add(0, next);
		}
		return started;
	}

	/**
	 * Wraps the checked FileNotFoundException, because the stream supplier lambda cannot throw it.
	 */
	private static java.io.InputStream open(File file) {
		try {
			return new java.io.FileInputStream(file);
		} catch (java.io.FileNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes a 600 × 400 PNG of one solid colour into the cache directory, overwriting any earlier
	 * file of that name; the quality argument does not matter for lossless PNG.
	 */
	private File picture(String name) throws Exception {
		File file = new File(app.getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

}
