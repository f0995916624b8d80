package com.brarorex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.device.LoginHelper;
import com.brarorex.stub.AccountApi;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberScoreListActivity;
import com.brarorex.ui.MineFragment;
import com.brarorex.ui.R;
import com.brarorex.ui.SafetyCenter;
import com.brarorex.ui.SettingActivity;
import com.brarorex.util.PrefUtil;
import com.brarorex.vo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 19 of the account: the account overview on the Mine tab of the main screen, and the features it opens. */
@RunWith(AppTestRunner.class)
public class MineTabTest {

	private final AccountApi server = AccountApi.instance;

	@Before
	public void policyAccepted() {
		AppDriver.backend();
		freshDatabase();
		PrefUtil.saveString(RuntimeEnvironment.getApplication(), PrefUtil.secretVersionNewKey, ShellApi.instance.privacyVersion());
	}

	@Test
	public void seeTheAccountOverviewAndOpenItsFeatures() {
		// an account with a gold member card logs in
		Store.User user = login(true);
		MainActivity main = openMineTab();
		AppDriver.waitFor(() -> "金卡会员".equals(textOf(main, R.id.grade_tv_minecenter)));
		assertEquals(user.phone, textOf(main, R.id.name_tv_minecenter));
		AppDriver.waitFor(() -> "520".equals(textOf(main, R.id.tv_group)));
		assertEquals(View.GONE, main.findViewById(R.id.login_tv_minecenter).getVisibility());

		main.findViewById(R.id.safe_lin_minecenter).performClick();
		assertEquals(SafetyCenter.class.getName(), nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.lly_setting).performClick();
		assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.integration_lin_minecenter).performClick();
		Intent points = nextStarted(main);
		assertEquals(MemberScoreListActivity.class.getName(), points.getComponent().getClassName());
		assertEquals("88001234", points.getStringExtra("cardNumber"));
	}

	@Test
	public void loggedOutMineTabOffersTheLogin() {
		MainActivity main = openMineTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_tv_minecenter).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.lly_login).getVisibility());
		main.findViewById(R.id.safe_lin_minecenter).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	private static MainActivity openMineTab() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		main.findViewById(R.id.sugouRelative).performClick();
		AppDriver.settle(300);
		boolean mineShown = false;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			mineShown |= fragment instanceof MineFragment && fragment.isVisible();
		}
		assertTrue(mineShown);
		return main;
	}

	/** The last activity started from the main screen (its fragments start theirs through it). */
	private static Intent nextStarted(MainActivity main) {
		Intent last = null;
		for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
			last = last == null ? next : last;
		}
		return last;
	}

	private static String textOf(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** A new account on the stand-in (with a member card or not), logged in there and in the app, as LoginHelper saves a login. */
	private static Store.User login(boolean withCard) {
		Store store = AppDriver.backend().store;
		Store.User user = store.addUser("139" + (10000000 + store.usersByPhone.size()), "pass1234", "user" + store.usersByPhone.size());
		if (withCard) {
			AccountApi.instance.bindCard(user, "88001234", "13", 520);
		}
		store.login(user);
		UserInfo info = JSON.parseObject(store.userInfo(user).toJSONString(), UserInfo.class);
		new LoginHelper(RuntimeEnvironment.getApplication()).saveUserInfo(info);
		return user;
	}

	/**
	 * The app's database helpers are process singletons, and Robolectric gives each test a new data directory: they
	 * are reopened here on this test's database (as in a new process), with what the application saved at its start.
	 */
	private static void freshDatabase() {
		try {
			for (Class<?> type : new Class<?>[] {com.brarorex.storage.DatabaseHelper.class, com.brarorex.dao.SqliteHelper.class}) {
				for (java.lang.reflect.Field field : type.getDeclaredFields()) {
					if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						field.set(null, null);
					}
				}
			}
			java.lang.reflect.Method started = com.brarorex.application.BrarorexApplication.class.getDeclaredMethod("saveVersionInfo");
			started.setAccessible(true);
			started.invoke(RuntimeEnvironment.getApplication());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
