package com.brarorex.browse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.net.ApiClient2;
import com.brarorex.stub.BrowseApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.SpecialLabelsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Job: session expiry. When the server answers "用户未登录" (the session the app holds has ended: the user logged
 * in on another phone), the app clears its login and opens LoginActivity, on both request stacks: BaseFragment
 * (the home screen's message dot at start) and BaseActivity (a topic page's browse task).
 */
@RunWith(AppTestRunner.class)
public class SessionExpiryTest {

	@Before
	public void start() {
		AppDriver.backend();
	}

	@Test
	public void anExpiredSessionOpensLogin() {
		// The session is expired before MainActivity starts, so its first request already carries
		// the old session.
		expire(AppDriver.login());
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		AppDriver.waitFor(() -> !ApiClient2.isLoggedIn(RuntimeEnvironment.getApplication()));
		assertTrue(started(main, LoginActivity.class));

		// Each part needs its own login, because the first part cleared the login.
		expire(AppDriver.login());
		SpecialLabelsActivity topic = AppDriver.launch(SpecialLabelsActivity.class, BrowseGoodsTest.browseTask("1", "J200"));
		AppDriver.settle(1500);
		AppDriver.waitFor(() -> !ApiClient2.isLoggedIn(RuntimeEnvironment.getApplication()));
		assertTrue(started(topic, LoginActivity.class));
		// The refused request leaves the browse task uncompleted.
		assertNull(BrowseApi.instance.completedTasks.get("J200"));
	}

	/** The user logs in on another phone: the stand-in gives a new session, the app keeps the old one. */
	private static void expire(Store.User user) {
		String old = user.session;
		AppDriver.backend().store.login(user);
		assertFalse(old.equals(user.session));
	}

	/** Whether the activity started one of the given type (the started intents are consumed). */
	private static boolean started(Activity activity, Class<?> type) {
		// This drains the started intents until none is left, so screens started before
		// LoginActivity are skipped.
		for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
			// An intent without a component never matches.
			if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
				return true;
			}
		}
		return false;
	}
}
