/*
 * Drives the app on a simulated phone from its launch intent through sign-in to claiming a coupon,
 * acting only through finger taps and typed text. The test adds a user to the stub store, follows
 * each started activity until the main screen appears, then walks screen by screen. Every tap goes
 * through tap, which checks that the control is shown, has a size, is scrolled wholly into its
 * window and is not covered, then sends a down and up touch at its centre. shown picks the visible
 * copy of an id, and landsOn works out which view a point reaches, mirroring touch dispatch.
 */
package com.brarorex.start;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.Store;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.LaunchActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.UserCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The way in from the start on a phone of 360x740 dp, drawn as on a device, by a finger's taps only: each control
 * tapped must have a size, lie inside its window once the user has scrolled to it, and be the view the tap lands on.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenWalkTest {

	@Test
	public void signInThenClaimACouponByTouch() {
		Store store = AppDriver.backend().store;
		Store.User user = store.addUser("13700000001", "walk1234", "walker");
		Intent start = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brarorex.ui");
		Activity screen = AppDriver.launch(LaunchActivity.class, start);
		// The launch screen may hand over through several activities, so the loop follows each
		// started one until the main screen is reached.
		while (!(screen instanceof MainActivity)) {
			screen = AppDriver.followWhenStarted(screen);
		}
		MainActivity main = (MainActivity) screen;

		// the privacy policy at the first start, the Mine tab, and its sign-in row
		tap(AppDriver.waitForDialog(R.id.btn_right).findViewById(R.id.btn_right));
		tap(main.findViewById(R.id.sugouRelative));
		tap(main.findViewById(R.id.login_tv_minecenter));
		LoginActivity login = (LoginActivity) AppDriver.followWhenStarted(main);
		type(login, R.id.edt_username, user.phone);
		tap(login.findViewById(R.id.btn_next));
		// After the first Next the login screen echoes the phone number in tv_input, so waiting
		// for it ensures the password step is showing before the password is typed.
		AppDriver.waitFor(() -> user.phone.equals(AppDriver.text(login, R.id.tv_input)));
		type(login, R.id.edt_psw, "walk1234");
		tap(login.findViewById(R.id.btn_next));
		// The login activity finishing is taken as the sign that sign-in succeeded; main stays the
		// current screen afterwards.
		AppDriver.waitFor(login::isFinishing);

		// the home tab's menu, the coupon centre's list, and the dialog a coupon shows to a member without a card
		tap(main.findViewById(R.id.lly_main));
		// The home tab's menu is waited for, and shown is used rather than findViewById because
		// the tabs' fragments keep hidden views with the same id.
		AppDriver.waitFor(() -> shown(main.getWindow().getDecorView(), R.id.btn_img) != null);
		tap(shown(main.getWindow().getDecorView(), R.id.btn_img));
		GetCouponActivity centre = (GetCouponActivity) AppDriver.followWhenStarted(main);
		AppDriver.waitFor(() -> shown(centre.getWindow().getDecorView(), R.id.tv_btn) != null);
		tap(shown(centre.getWindow().getDecorView(), R.id.tv_btn));
		Dialog bindFirst = AppDriver.waitForDialog(R.id.sure_btn_coupon2btndialog);
		tap(bindFirst.findViewById(R.id.sure_btn_coupon2btndialog));
		assertTrue(AppDriver.followWhenStarted(centre) instanceof UserCardActivity);
	}

	/** A finger's tap at the middle of the control, after the user has scrolled it into view. */
	private static void tap(View control) {
		String name = control.getResources().getResourceEntryName(control.getId());
		AppDriver.settle(100);
		assertTrue(name + " is not shown", control.isShown());
		assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
		// With immediate set to true, scrolling parents are asked to bring the control's whole
		// area into view at once.
		control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
		AppDriver.settle(100);
		View window = control.getRootView();
		Rect place = placeInWindow(control), shows = new Rect();
		// whole holds only when the visible part equals the full size, so a 200x48 px button
		// clipped to 200x30 px fails.
		boolean whole = control.getGlobalVisibleRect(shows) && shows.width() == control.getWidth() && shows.height() == control.getHeight();
		DisplayMetrics screen = control.getResources().getDisplayMetrics();
		assertTrue(name + " is off the screen or cut: shows " + shows.toShortString() + " of " + place.toShortString(),
				whole && window.getWidth() <= screen.widthPixels && window.getHeight() <= screen.heightPixels);
		// Window coordinates are used because the touch events below go to the root view of that
		// window.
		View reached = landsOn(window, place.centerX(), place.centerY());
		assertSame(name + " is covered by " + reached, control, reached);
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, place.centerX(), place.centerY(), 0));
		// Both events share the down time; the up event's time is 80 ms later, making a short tap
		// rather than a long press.
		window.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, place.centerX(), place.centerY(), 0));
		AppDriver.settle(300);
	}

	/** The user taps a field and types into it. */
	private static void type(Activity screen, int field, String text) {
		// The field is tapped first so it must pass the same checks as any other control before
		// text is set.
		tap(screen.findViewById(field));
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** The first view with the id that the screen shows (the tabs' fragments keep their hidden views). */
	private static View shown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		// The instanceof test sits in the loop condition, so a plain view skips the loop and
		// returns null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Rect placeInWindow(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	/** The view a touch at the point reaches: the topmost shown one that takes taps, the last drawn child first. */
	private static View landsOn(View view, int x, int y) {
		// A view that is not visible, or whose rectangle misses the point, ends the search for
		// itself and all its children.
		if (view.getVisibility() != View.VISIBLE || !placeInWindow(view).contains(x, y)) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are tried from last to first because later children are drawn on top.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View reached = landsOn(group.getChildAt(i), x, y);
				if (reached != null) {
					return reached;
				}
			}
		}
		// A view that does not take taps returns null, so the search goes on to the siblings
		// beneath it, or its parent answers if that parent is clickable.
		return view.isClickable() ? view : null;
	}
}
