/*
 * Starts the app from LaunchActivity against the ShellApi backend and follows it through the
 * start-up advert, the privacy-policy dialog, the home page and its refresh, tab switching,
 * back-to-exit, and the update dialog with its download and install. Before each test the backend
 * is set up and ShellApi is reset, and it is reset again afterwards, so server edits (withdrawn
 * advert, edited home, published revision, failing navigation) stay within one test. Most tests
 * first record the policy as accepted, so its dialog does not cover the screen. Dialogs, toasts,
 * started activities and killed processes are read from Robolectric shadows.
 */
package com.brarorex.start;

import static com.brarorex.AppDriver.waitForText;
import static com.brarorex.AppDriver.followWhenStarted;
import static com.brarorex.AppDriver.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.ShellApi;
import com.brarorex.ui.CrossScreenActivity;
import com.brarorex.ui.LaunchActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MainFragment;
import com.brarorex.ui.MineFragment;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.youzan.ShoppingFragment;
import com.brarorex.util.GlobalState;
import com.brarorex.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start jobs, from the launcher against the backend stand-in: the start-up advert, the privacy policy, the
 * home page, the main tabs and the app update.
 */
@RunWith(AppTestRunner.class)
public class StartJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ShellApi server;

	@Before
	public void seed() throws Exception {
		AppDriver.backend();
		// The shared ShellApi is kept in a field, so tests can edit what it serves and read its
		// values.
		server = ShellApi.instance;
		server.reset();
	}

	@After
	public void restore() throws Exception {
		server.reset();
	}

	// ---- start the app

	@Test
	public void startTheApp() {
		CrossScreenActivity advert = openAdvert();
		// the advert's display time (3 s) counts down, then the main screen opens on the home tab
		TextView countdown = (TextView) advert.findViewById(R.id.countdowm_tv_crossscreen);
		// Each distinct countdown text is recorded until the advert starts another screen, for at
		// most 10 s of wall-clock time.
		List<String> shown = new ArrayList<String>();
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(advert).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(countdown.getText().toString())) {
				shown.add(countdown.getText().toString());
			}
			AppDriver.settle(50);
		}
		// At least 2 and 1 must have been shown, and the first value may not exceed 3; the
		// recorded sequence is the failure message.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2", "1")) && Integer.parseInt(shown.get(0)) <= 3);
		MainActivity main = (MainActivity) AppDriver.follow(advert);
		assertTrue(advert.isFinishing());
		assertTrue(visibleFragment(main) instanceof MainFragment);
		waitForText(main, "领券中心");
		assertTrue(AppDriver.visibleTexts(main).contains("优选商城"));
	}

	@Test
	public void tappingTheAdvertOpensItsLinkOverMain() {
		CrossScreenActivity advert = openAdvert();
		advert.findViewById(R.id.pic_imgv_crossscreen).performClick();
		List<Intent> started = startedFrom(advert);
		// The tap starts two screens: main first, then the web page on top of it.
		assertEquals(2, started.size());
		assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
		assertEquals(NormalWebActivity.class.getName(), started.get(1).getComponent().getClassName());
		assertEquals("https://www.shop.example/html/start.html", started.get(1).getStringExtra("url"));
		// the countdown no longer runs: nothing else opens
		AppDriver.settle(4500);
		assertNull(shadowOf(advert).getNextStartedActivity());
	}

	/** The launcher starts and MainActivity shows its tabs (here without a start-up advert). */
	@Test
	public void launcherWithoutAdvertOpensMainWithItsTabs() {
		// With no advert served, the launcher goes straight to MainActivity.
		server.withdrawAdvert();
		Activity launch = AppDriver.launch(LaunchActivity.class, launcherIntent());
		MainActivity main = (MainActivity) followWhenStarted(launch);
		List<String> texts = AppDriver.visibleTexts(main);
		for (String tab : new String[] {"首页", "购物", "小程序", "直播", "我的"}) {
			assertTrue(tab, texts.contains(tab));
		}
		assertTrue(visibleFragment(main) instanceof MainFragment);
	}

	// ---- the privacy policy

	@Test
	public void acceptThePrivacyPolicy() {
		MainActivity main = openHome();
		Dialog policy = waitForDialog(R.id.tv_content);
		assertTrue(((TextView) policy.findViewById(R.id.tv_content)).getText().toString().contains("《隐私政策》"));
		policy.findViewById(R.id.btn_right).performClick();
		assertFalse(policy.isShowing());
		assertFalse(main.isFinishing());
		// Accepting stores the policy version, 2, under secretVersionNewKey; the default of 0
		// shows that nothing was stored before.
		assertEquals("2", PrefUtil.getString(app, PrefUtil.secretVersionNewKey, "0"));
		// accepted: the next start does not ask again
		openHome();
		AppDriver.settle(1500);
		// After 1.5 s no policy dialog has shown on the second start.
		assertTrue(dialogsWith(R.id.tv_content).isEmpty());
	}

	/** 不同意 asks first: 查看协议 goes back to the policy, 仍不同意 ends the app. */
	@Test
	public void declineThePrivacyPolicyExits() {
		MainActivity main = openHome();
		Dialog policy = waitForDialog(R.id.tv_content);
		policy.findViewById(R.id.btn_left).performClick();
		Dialog ask = waitForDialog(R.id.notice);
		assertEquals("查看协议", ((TextView) ask.findViewById(R.id.btn_left)).getText().toString());
		ask.findViewById(R.id.btn_left).performClick();
		assertFalse(ask.isShowing());
		// 查看协议 closes only the question; the policy dialog stays open beneath it.
		assertTrue(policy.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		policy.findViewById(R.id.btn_left).performClick();
		// Declining again reuses the same question dialog instance.
		assertEquals("仍不同意", ((TextView) ask.findViewById(R.id.btn_right)).getText().toString());
		ask.findViewById(R.id.btn_right).performClick();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// not accepted: the next start asks again
		ShadowProcess.clearKilledProcesses();
		ShadowDialog.reset();// the ended process took its dialogs along
		openHome();
		assertNotNull(waitForDialog(R.id.tv_content));
	}

	@Test
	public void privacyPolicyLinksOpenTheWebPage() {
		MainActivity main = openHome();
		TextView content = (TextView) waitForDialog(R.id.tv_content).findViewById(R.id.tv_content);
		ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
		assertEquals(2, links.length);
		// Of the two links in the policy text, the second opens the privacy page.
		links[1].onClick(content);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://www.shop.example/html/privacy.html", page.getStringExtra("url"));
	}

	// ---- browse the home page

	@Test
	public void browseTheHomePage() {
		acceptedPolicy();
		MainActivity main = openHome();
		waitForText(main, "口罩预约");
		List<String> texts = AppDriver.visibleTexts(main);
		for (String text : new String[] {"领券中心", "我的订单", "会员中心", "摇一摇", "团购", "自助买单", "口罩预约", "更多",
				"超市满100减10", "¥10", "餐饮满50减5", "中心店", "会员日双倍积分", "东城店", "生鲜满减"}) {
			assertTrue(text, texts.contains(text));
		}
		// Two banners are served; header views are subtracted, so only the two list rows are
		// counted.
		assertEquals(2, ((ViewPager) main.findViewById(R.id.main_banner)).getAdapter().getCount());
		ListView list = (ListView) main.findViewById(R.id.lv_main);
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.attach_layout).getVisibility());

		// pull to refresh shows what the server has now
		server.editHome("offlineCardBatchVOS", 1, "cardName", "餐饮满80减15");
		pullDown((SwipeRefreshLayout) main.findViewById(R.id.swipe_main));
		waitForText(main, "餐饮满80减15");
	}

	@Test
	public void homePageShowsTheCachedCopyWhenTheServerFails() {
		acceptedPolicy();
		waitForText(openHome(), "口罩预约");
		// With navigation failing, the second start shows the copy kept from the first start and
		// toasts about the network.
		server.navigationDown = true;
		MainActivity again = openHome();
		waitForText(again, "口罩预约");
		assertEquals("当前网络不稳定", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.visibleTexts(again).contains("超市满100减10"));
	}

	// ---- move between the main tabs

	@Test
	public void moveBetweenTheMainTabs() {
		acceptedPolicy();
		MainActivity main = openHome();
		// The two shopping entries show the same fragment type, so the selected label is what
		// tells them apart.
		main.findViewById(R.id.shopcarRelative).performClick();
		settle();
		assertTrue(visibleFragment(main) instanceof ShoppingFragment);
		assertSelected(main, R.id.shopcar_tv);
		main.findViewById(R.id.shoppingLiearLayout).performClick();
		settle();
		assertTrue(visibleFragment(main) instanceof ShoppingFragment);
		assertSelected(main, R.id.shopping_tv);
		main.findViewById(R.id.sugouRelative).performClick();
		settle();
		assertTrue(visibleFragment(main) instanceof MineFragment);
		assertSelected(main, R.id.sugou_tv);
		main.findViewById(R.id.lly_main).performClick();
		settle();
		assertTrue(visibleFragment(main) instanceof MainFragment);
		assertSelected(main, R.id.tv_main);
	}

	@Test
	public void secondTapOnHomeRefreshesIt() {
		acceptedPolicy();
		MainActivity main = openHome();
		waitForText(main, "口罩预约");
		// A tap on the home tab while home is showing reloads it from the server.
		server.editHome("menus", 0, "title", "天天领券");
		main.findViewById(R.id.lly_main).performClick();
		waitForText(main, "天天领券");
	}

	@Test
	public void backLeavesATabForHomeAndTwiceWithinTwoSecondsExits() {
		acceptedPolicy();
		MainActivity main = openHome();
		main.findViewById(R.id.sugouRelative).performClick();
		settle();
		// Back on another tab returns to home without exiting.
		pressBack(main);
		settle();
		assertTrue(visibleFragment(main) instanceof MainFragment);
		pressBack(main);
		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second back comes well within two seconds of the first, so the app finishes and its
		// process is killed.
		pressBack(main);
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	// ---- update the app

	@Test
	public void updateTheApp() throws Exception {
		acceptedPolicy();
		// The second argument 0 gives the optional dialog with 取消;
		// forcedUpdateOffersOnlyUpdateOrExit passes 1 for the forced one.
		server.publishRevision("android:V1.1.0;ios:V1.1.0", "0");
		MainActivity main = openHome();
		Dialog update = waitForDialog(R.id.yes);
		assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.upgradeText)).getText().toString());
		assertEquals("取消", ((TextView) update.findViewById(R.id.no)).getText().toString());

		// "update" asks for storage; granted, the download starts
		update.findViewById(R.id.yes).performClick();
		String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
		// Robolectric does not answer permission requests, so the grant is recorded and the result
		// is delivered to the activity by hand.
		shadowOf(app).grantPermissions(asked);
		main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
				new int[] {PackageManager.PERMISSION_GRANTED});
		assertFalse(update.isShowing());

		// the system downloads it from the stand-in and announces it
		DownloadManager downloads = (DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager shadowDownloads = shadowOf(downloads);
		assertEquals(1, shadowDownloads.getRequestCount());
		// The request is looked up under GlobalState.startTime, the same id the completion
		// broadcast below carries.
		DownloadManager.Request request = shadowDownloads.getRequest(GlobalState.startTime);
		ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
		assertEquals("http://www.shop.example/download/brarorex.apk", shadowRequest.getUri().toString());
		File apk = download(shadowRequest.getUri(), shadowRequest.getDestination());
		shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Package installs are allowed, so the completion receiver can go straight to installing.
		shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, GlobalState.startTime));
		// The settle lets the completion broadcast reach the app's receiver.
		AppDriver.settle(200);

		// and the app installs it
		List<Intent> started = startedFrom(main);
		Intent install = started.get(started.size() - 1);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK is handed to the installer through the app's FileProvider authority.
		assertEquals("com.brarorex.ui.fileProvider", install.getData().getAuthority());
		assertTrue(install.getData().getPath().endsWith("/brarorex.apk"));
		// The stored file must hold exactly the bytes the server served.
		assertEquals(server.apk, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void forcedUpdateOffersOnlyUpdateOrExit() {
		acceptedPolicy();
		server.publishRevision("android:V2.0.0", "1");
		MainActivity main = openHome();
		Dialog update = waitForDialog(R.id.yes);
		assertEquals("退出APP", ((TextView) update.findViewById(R.id.no)).getText().toString());
		assertEquals("立即升级", ((TextView) update.findViewById(R.id.yes)).getText().toString());
		// A full back press, down and up, must leave the forced dialog open.
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(update.isShowing());
		update.findViewById(R.id.no).performClick();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void noNewerRevisionNoUpdateDialog() {
		acceptedPolicy();
		MainActivity main = openHome();
		waitForText(main, "口罩预约");
		// The extra wait gives the revision check time to answer before the dialog's absence is
		// checked.
		AppDriver.settle(500);
		assertTrue(dialogsWith(R.id.yes).isEmpty());
	}

	// ---- helpers

	private Intent launcherIntent() {
		return app.getPackageManager().getLaunchIntentForPackage("com.brarorex.ui");
	}

	/** The launcher, then the start-up advert it fetched. */
	private CrossScreenActivity openAdvert() {
		Activity launch = AppDriver.launch(LaunchActivity.class, launcherIntent());
		return (CrossScreenActivity) followWhenStarted(launch);
	}

	/** Launcher, advert skipped (it closes), main screen. */
	private MainActivity openHome() {
		CrossScreenActivity advert = openAdvert();
		// The cancel label skips the advert; the advert finishes and opens main.
		advert.findViewById(R.id.cancel_tv_crossscreen).performClick();
		assertTrue(advert.isFinishing());
		return (MainActivity) AppDriver.follow(advert);
	}

	/** The policy of the server was accepted on an earlier start. */
	private void acceptedPolicy() {
		// Storing the server's current version makes the policy check find it already accepted.
		PrefUtil.saveString(app, PrefUtil.secretVersionNewKey, server.privacyVersion());
	}

	/** All activities the given one started, first started first. */
	private static List<Intent> startedFrom(Activity from) {
		List<Intent> started = new ArrayList<Intent>();
		// Each call removes the newest start that is left, so inserting at index 0 restores start
		// order. The queue is empty afterwards.
		for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
			started.add(0, next);
		}
		return started;
	}

	private static void settle() {
		AppDriver.settle(300);
	}

	private static List<Dialog> dialogsWith(int viewId) {
		List<Dialog> found = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				found.add(dialog);
			}
		}
		return found;
	}

	private static Fragment visibleFragment(MainActivity main) {
		// More than one visible fragment fails the test; null comes back when none is visible.
		Fragment shown = null;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment.isVisible()) {
				assertNull("one tab at a time", shown);
				shown = fragment;
			}
		}
		return shown;
	}

	private static void assertSelected(MainActivity main, int labelId) {
		// A label counts as selected when its colour is index_font_color; all five labels are
		// checked, so exactly the given one must have it.
		int selected = main.getResources().getColor(R.color.index_font_color);
		for (int id : new int[] {R.id.tv_main, R.id.shopping_tv, R.id.index_tv, R.id.shopcar_tv, R.id.sugou_tv}) {
			assertEquals(id == labelId, ((TextView) main.findViewById(id)).getCurrentTextColor() == selected);
		}
	}

	private static void pressBack(Activity activity) {
		// onKeyDown is called directly, so the activity's own back handling runs without
		// dispatching through a window.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The user's finger drags the list down from its top and lets go. */
	private static void pullDown(SwipeRefreshLayout swipe) {
		// Every event shares the down time, so the layout treats them as one gesture.
		long down = SystemClock.uptimeMillis();
		float x = swipe.getWidth() / 2f;
		swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
		// The finger moves in 40 px steps from y 10 to 1170, 30 moves in all, and lifts at 1200,
		// well past the refresh trigger.
		for (int y = 10; y <= 1200; y += 40) {
			swipe.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
		}
		swipe.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 1200, 0));
		// the spinner settles; its end is reported through the View's own onAnimationEnd, which a drawn frame calls
		// but Robolectric's animation runner does not
		AppDriver.settle(500);
		// Every child except the list, which is the refresh spinner, has its end-of-animation hook
		// called, so the layout can finish its refresh.
		for (int i = 0; i < swipe.getChildCount(); i++) {
			if (!(swipe.getChildAt(i) instanceof ListView)) {
				try {
					java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
					end.setAccessible(true);
					end.invoke(swipe.getChildAt(i));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** What the system's DownloadManager does: fetch the file and store it where the request says. */
	private static File download(Uri from, Uri to) throws Exception {
		// The destination Uri's path becomes the file, and its parent folders are created first.
		File file = new File(to.getPath());
		file.getParentFile().mkdirs();
		try (InputStream in = new URL(from.toString()).openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// on a device the public directories lie in the external storage (Robolectric keeps them apart), and shared
		// storage is case-insensitive: "Download" is also "download"
		ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
		File lowerCase = Environment.getExternalStoragePublicDirectory("download");
		// When "download" does not already resolve to the folder holding the file, it is replaced
		// by a symbolic link to that folder.
		if (!lowerCase.getCanonicalFile().equals(file.getParentFile().getCanonicalFile())) {
			Files.deleteIfExists(lowerCase.toPath());
			Files.createSymbolicLink(lowerCase.toPath(), file.getParentFile().toPath());
		}
		return file;
	}
}
