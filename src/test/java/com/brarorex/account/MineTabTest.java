package com.brarorex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The account overview on the Mine tab of the main screen, and the features it opens. */
@RunWith(AppTestRunner.class)
public class MineTabTest {

	@Before
	public void policyAccepted() {
		AppDriver.backend();
		PrefUtil.saveString(RuntimeEnvironment.getApplication(), PrefUtil.secretVersionNewKey, ShellApi.instance.privacyVersion());
	}

	@Test
	public void seeTheAccountOverviewAndOpenItsFeatures() {
		// an account with a gold member card logs in
		Store.User user = AppDriver.loginWithCard();
		MainActivity main = openMineTab();
		// Level 13 set by loginWithCard appears as this level text once the member request
		// answers.
		AppDriver.waitFor(() -> "金卡会员".equals(textOf(main, R.id.grade_tv_minecenter)));
		assertEquals(user.phone, textOf(main, R.id.name_tv_minecenter));
		// 520 is the growth value that loginWithCard bound to the card.
		AppDriver.waitFor(() -> "520".equals(textOf(main, R.id.tv_group)));
		assertEquals(View.GONE, main.findViewById(R.id.login_tv_minecenter).getVisibility());

		main.findViewById(R.id.safe_lin_minecenter).performClick();
		// nextStarted empties the queue of started intents, so each later check sees only what its
		// own click started.
		assertEquals(SafetyCenter.class.getName(), nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.lly_setting).performClick();
		assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		main.findViewById(R.id.integration_lin_minecenter).performClick();
		Intent points = nextStarted(main);
		assertEquals(MemberScoreListActivity.class.getName(), points.getComponent().getClassName());
		// The points screen receives the card number bound by loginWithCard, which is 8800
		// followed by the user id.
		assertEquals("8800" + user.userid, points.getStringExtra("cardNumber"));
	}

	@Test
	public void loggedOutMineTabOffersTheLogin() {
		MainActivity main = openMineTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_tv_minecenter).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.lly_login).getVisibility());
		main.findViewById(R.id.safe_lin_minecenter).performClick();
		// When logged out, the safety entry leads to LoginActivity instead of SafetyCenter.
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	private static MainActivity openMineTab() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		// After the tab click, settle gives the fragment transaction time to run before visibility
		// is checked.
		main.findViewById(R.id.sugouRelative).performClick();
		AppDriver.settle(300);
		boolean mineShown = false;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			// The tab counts as open if any visible MineFragment is among the manager's fragments.
			mineShown |= fragment instanceof MineFragment && fragment.isVisible();
		}
		assertTrue(mineShown);
		return main;
	}

	/** The last activity started from the main screen (its fragments start theirs through it). */
	private static Intent nextStarted(MainActivity main) {
		Intent last = null;
		// The loop keeps reading until the queue is empty, so no started intent is left over for
		// the next check.
		for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
			last = last == null ? next : last;
		}
		return last;
	}

	private static String textOf(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
