/*
 * Clicks every entry of the home page in three login states and checks what each click opens.
 * configureHomePage turns the MENUS, BANNERS and ADVERTS tables into the home data that ShellApi
 * serves, so each table row becomes one clickable view. openAHomeEntry builds MainActivity and
 * takes the menu grid, banner pager and floor list from their adapters. It then walks the rows,
 * and check compares the started intent, tab, dialog or toast with the table column for the
 * current state. The bell tests check the unread dot and where the message button leads, logged in
 * and logged out.
 */
package com.brarorex.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.selfpay.activity.ChooseStoreActivity;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.stub.ShellApi;
import com.brarorex.ui.AllMainBtnActivity;
import com.brarorex.ui.BindCarMainActivity;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OnLineBillList;
import com.brarorex.ui.OrderListActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.TreasureHuntMainActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.TuanGouMainNew;
import com.brarorex.ui.TuanMainActivity;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.ui.brand.CardListActivity;
import com.brarorex.ui.family.FamilyStartActivity;
import com.brarorex.ui.home.HomeMainActivity;
import com.brarorex.ui.mask.MaskMainActivity;
import com.brarorex.ui.msg.MsgMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs: open a home entry (menu buttons, banners, floor adverts, "more"), reach messages from the bell. The home
 * page (MainFragment in MainActivity) shows what /api/advert/navigation configures; each entry type opens its
 * screen, LoginActivity when it needs a login, UserCardActivity when it needs a member card.
 */
@RunWith(AppTestRunner.class)
public class HomeEntriesTest {

	/**
	 * Both a url and an expected extra: menu 29 sends WEB followed by ",x" and youzanweb sends WEB
	 * followed by ",y", yet both expect "url=" plus WEB alone, so only the part before the comma
	 * reaches the web screen.
	 */
	private static final String WEB = "https://www.shop.example/html/new.html";
	/**
	 * LOGIN in an outcome column also tells check to skip the extra comparison, because the extra
	 * belongs to the entry's own screen.
	 */
	private static final Class<?> LOGIN = LoginActivity.class, CARD = UserCardActivity.class;
	/** Outcomes that start no screen: nothing, the shopping tab, the mine tab, the mini-program dialog. */
	private static final String NOTHING = "-", SHOPPING = "tab4", MINE = "tab3", DIALOG = "dialog";

	/** Menu type, its url, the extra the screen gets, then what opens: logged out, logged in without card, member. */
	private static final Object[][] MENUS = {
			{2, "", null, GetCouponActivity.class},
			{3, "", null, LOGIN, OrderListActivity.class, OrderListActivity.class},
			{4, "", null, NOTHING},
			{5, WEB, "url=" + WEB, NormalWebActivity.class},
			{6, "", null, NOTHING},
			{7, "", null, NOTHING},
			{8, "", null, NOTHING},
			{9, "", null, LOGIN, ShakeActivity1.class, ShakeActivity1.class},
			{10, "", null, NOTHING},
			{11, "", null, SHOPPING},
			{12, "", null, LOGIN, CARD, TreasureHuntMainActivity.class},
			{13, "", null, NOTHING},
			{14, "", null, LOGIN, CARD, ChooseStoreActivity.class},
			{15, "", null, NOTHING},
			{16, " 7 ", "strCid=7", TuanGouMainNew.class},
			{17, "3", "strCid=3", TuanMainActivity.class},
			{18, "JD", null, SHOPPING},
			{19, "", null, LOGIN, CARD, MemberActivity.class},
			{20, "11", "pid=11", LOGIN, MaskMainActivity.class, MaskMainActivity.class},
			{21, "", null, LOGIN, CardListActivity.class, CardListActivity.class},
			{22, "12,鲜果团", "tid=12", TuanGouGoodsDetailActivity.class},
			{23, "", null, MINE},
			{24, "", "type=1", LOGIN, HomeMainActivity.class, HomeMainActivity.class},
			{25, "", null, FamilyStartActivity.class},
			{26, "", null, FamilyStartActivity.class},
			{27, "", null, BindCarMainActivity.class},
			{28, "wx123,gh_abc,pages/index", null, DIALOG},
			{29, WEB + ",x", "url=" + WEB, NormalWebActivity.class},
			{30, "", null, LOGIN, OnLineBillList.class, OnLineBillList.class},
			{31, "", null, "请检查是否为最新版本~"},
	};

	/** Banner type, activitytype, value, the extra, then what opens: logged out, logged in (no card checks). */
	private static final Object[][] BANNERS = {
			{"website", "1", "12", "tid=12", TuanGouGoodsDetailActivity.class},
			{"website", "", WEB, "url=" + WEB, NormalWebActivity.class},
			{"appointmentmask", "", "11", null, LOGIN, MaskMainActivity.class},
			{"miniapp", "", "x,gh_abc,pages/index", null, DIALOG},
			{"youzanweb", "", WEB + ",y", "url=" + WEB, NormalWebActivity.class},
			{"shake", "", "", null, LOGIN, ShakeActivity1.class},
			{"passwordred", "", "", null, NOTHING},
			{"newgroupbuy", "", "", null, "请升级新版本后查看！"},
	};

	/** Floor advert type, activitytype, value, the extra, then what opens: logged out, no card, member. */
	private static final Object[][] ADVERTS = {
			{"website", "1", "12", "tid=12", TuanGouGoodsDetailActivity.class},
			{"website", "", WEB, "url=" + WEB, NormalWebActivity.class},
			{"groupbuy", "", "5", "strCid=5", TuanGouMainNew.class},
			{"newgroupbuy", "", "", null, TuanMainActivity.class},
			{"shake", "", "", null, LOGIN, ShakeActivity1.class, ShakeActivity1.class},
			{"newarcard", "", "", null, NOTHING},
			{"treasuresearch", "", "", null, LOGIN, CARD, TreasureHuntMainActivity.class},
			{"passwordred", "", "", null, NOTHING},
			{"electrical", "", "CS", null, SHOPPING},
			{"nativemembercenter", "", "", null, LOGIN, CARD, CARD},
			{"appointmentmask", "", "11", "pid=11", LOGIN, MaskMainActivity.class, MaskMainActivity.class},
			{"miniapp", "", "x,pages/index,wx123", null, DIALOG},
			{"youzanweb", "", WEB, "url=" + WEB, NormalWebActivity.class},
	};

	/**
	 * Runs before each test, including the bell tests that skip configureHomePage.
	 */
	@Before
	public void start() {
		AppDriver.backend();
	}

	/**
	 * JUnit runs this even when a test fails, so the home data that configureHomePage replaced
	 * cannot leak into the next test.
	 */
	@After
	public void restoreHomePage() throws Exception {
		ShellApi.instance.reset();
	}

	/**
	 * One walk over all three tables in three cumulative login states, then the "more" screen; a
	 * failure message names the entry and the state.
	 */
	@Test
	public void openAHomeEntry() {
		// Configured before the activity is built, so the first home request already returns the
		// tables; the wait below relies on that.
		configureHomePage();
		// setup() drives the activity through create, start and resume; the controller is kept so
		// the singleTask relaunch can be delivered with newIntent later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = controller.get();
		ListView floors = (ListView) main.findViewById(R.id.lv_main);
		// Row 0 of the floor list is the header holding the menu grid and banner pager, and each
		// advert takes one row after it. Seven... the count is therefore 1 + 13 = 14, and advert i
		// sits at position 1 + i.
		AppDriver.waitFor(() -> floors.getAdapter().getCount() == 1 + ADVERTS.length);
		// Views come from the adapters' getView rather than from the list's visible children, so
		// entries that would be off screen can still be clicked.
		View header = floors.getAdapter().getView(0, null, floors);
		GridView menus = (GridView) header.findViewById(R.id.gv_btns);
		ViewPager banners = (ViewPager) header.findViewById(R.id.main_banner);

		// The states build on each other and the loop never logs out: 0 is logged out, 1 is logged
		// in, and 2 also has a member id saved. Their order therefore matters.
		for (int state = 0; state < 3; state++) {
			if (state == 1) {
				AppDriver.login();
			} else if (state == 2) { // the user binds a member card (LoginHelper saves it with the user info)
				new UserDao(RuntimeEnvironment.getApplication()).saveValue(ConfigKeys.crmMemberId, "M0001");
			}
			for (int i = 0; i < MENUS.length; i++) {
				// A fresh view is made for grid position i, and position i matches MENUS[i]
				// because configureHomePage adds the rows in table order; the "more" entry comes
				// last, at MENUS.length.
				View button = menus.getAdapter().getView(i, null, menus).findViewById(R.id.btn_img);
				check(main, button, MENUS[i], 3, state, "menu " + MENUS[i][0]);
			}
			for (int i = 0; i < BANNERS.length; i++) {
				View banner = (View) banners.getAdapter().instantiateItem(banners, i);
				// Banners have no card column, so Math.min(state, 1) makes state 2 reuse the
				// logged-in column. Outcomes start at index 4 because a banner row holds type,
				// activitytype, value and extra first.
				check(main, banner, BANNERS[i], 4, Math.min(state, 1), "banner " + BANNERS[i][0]);
			}
			for (int i = 0; i < ADVERTS.length; i++) {
				// The image inside advert row 1 + i carries the click, not the whole row.
				View advert = floors.getAdapter().getView(1 + i, null, floors).findViewById(R.id.img_detail);
				check(main, advert, ADVERTS[i], 4, state, "advert " + ADVERTS[i][0]);
			}
		}

		// "more" opens all entries; they dispatch alike and come back to the home screen on a given tab
		menus.getAdapter().getView(MENUS.length, null, menus).findViewById(R.id.btn_img).performClick();
		// The "more" click starts AllMainBtnActivity, and the test continues on that screen.
		AllMainBtnActivity all = (AllMainBtnActivity) AppDriver.follow(main);
		GridView grid = (GridView) all.findViewById(R.id.gv_category);
		// The adapter may still be null until the answer arrives; 3 is the number of allMenus
		// entries set in configureHomePage.
		AppDriver.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// Position 0 is the type 2 entry, which opens GetCouponActivity just as the MENUS row of
		// type 2 does.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals(GetCouponActivity.class.getName(), next(main).getComponent().getClassName());
		// Position 2 is the type 23 "mine" entry: instead of opening a screen it starts
		// MainActivity with skipType 5 and finishes itself.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		Intent back = next(main);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(5, back.getIntExtra("skipType", -1));
		assertTrue(all.isFinishing());
		controller.newIntent(back); // MainActivity is singleTask
		// 3 is the mine tab, the same tab number that check expects for MINE.
		assertEquals(3, MainActivity.currentTab);
	}

	@Test
	public void reachMessagesFromTheBell() {
		AppDriver.login();                          // a new user: the messages sent to all are unread
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		View dot = main.findViewById(R.id.img_msg_tips);
		// The dot only shows once the unread count has come back, so the test waits instead of
		// asserting at once.
		AppDriver.waitFor(() -> dot.getVisibility() == View.VISIBLE);

		// rightBtn is the bell: logged in it opens MsgMainActivity and hides the dot immediately.
		main.findViewById(R.id.rightBtn).performClick();
		assertEquals(MsgMainActivity.class.getName(), next(main).getComponent().getClassName());
		assertEquals(View.GONE, dot.getVisibility());
	}

	@Test
	public void theBellAsksToLogInWhenLoggedOut() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent());
		// Gives the start-up requests time to answer; logged out, the dot must still be hidden
		// after them.
		AppDriver.settle(500);
		assertEquals(View.GONE, main.findViewById(R.id.img_msg_tips).getVisibility());

		main.findViewById(R.id.rightBtn).performClick();
		// Logged out, the bell leads to LoginActivity instead of the messages.
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
	}

	/** Home page of the table's entries, and "more" entries that open a coupon centre, a module and the mine tab. */
	private static void configureHomePage() {
		// One menu entry for each MENUS row, in table order, so grid position and table index
		// agree.
		List<Object> menus = new ArrayList<Object>();
		for (Object[] row : MENUS) {
			menus.add(entry("menu", row[0], row[1]));
		}
		// The "更多" entry has type 0 and no url; the isMore flag of "1" is what makes it the "more"
		// button.
		Map<String, Object> more = entry("更多", 0, "");
		more.put("isMore", "1");
		menus.add(more);
		ShellApi.instance.replaceHome("menus", menus);
		// The banner pager and the floor list take the same advert format; only the table differs.
		ShellApi.instance.replaceHome("wheelCarouses", adverts(BANNERS));
		ShellApi.instance.replaceHome("bottomCarouses", adverts(ADVERTS));
		// The three entries that AllMainBtnActivity lists, in the positions the test clicks: 0
		// coupons, 1 type 18, 2 mine.
		ShellApi.instance.allMenus = Arrays.asList(entry("领券中心", 2, ""), entry("京东", 18, "JD"), entry("我的", 23, ""));
	}

	/**
	 * Builds one menu item in the home data format; the type is appended to the title, so
	 * entry("menu", 5, WEB) gets the title "menu5".
	 */
	private static Map<String, Object> entry(String title, Object type, Object url) {
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("title", title + type);
		entry.put("pre_img", "");
		entry.put("isMore", "0");
		entry.put("type", type);
		entry.put("url", url);
		return entry;
	}

	/**
	 * Builds one advert per table row. Only columns 0 to 2 are sent; the extra and the outcome
	 * columns stay in the test.
	 */
	private static List<Object> adverts(Object[][] table) {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < table.length; i++) {
			Map<String, Object> advert = new LinkedHashMap<String, Object>();
			// The id is the row index as text, so each advert in a table has a different id.
			advert.put("id", String.valueOf(i));
			// The table's type doubles as the title, so each banner or advert has a readable
			// label.
			advert.put("title", table[i][0]);
			advert.put("type", table[i][0]);
			advert.put("activitytype", table[i][1]);
			advert.put("value", table[i][2]);
			advert.put("pic", "");
			list.add(advert);
		}
		return list;
	}

	/** Clicks one entry and checks what it opened in the given login state (0 out, 1 no card, 2 member). */
	private static void check(MainActivity main, View entry, Object[] row, int first, int state, String what) {
		// A row lists only as many outcomes as differ, and the last one covers the remaining
		// states. For {2, "", null, GetCouponActivity}, the length is 4, so state 2 picks index
		// min(5, 3) = 3; for menu 3, state 0 gives LOGIN and state 2 gives OrderListActivity at
		// index 5.
		Object expected = row[Math.min(first + state, row.length - 1)];
		what += " in state " + state;
		// The latest dialog and the toast count are taken before the click, so the checks can tell
		// a new dialog or toast from earlier ones.
		Dialog dialogBefore = ShadowDialog.getLatestDialog();
		int toastsBefore = ShadowToast.shownToastCount();
		entry.performClick();
		// Taking the started intent also removes it, so the next entry's check sees only its own
		// start.
		Intent started = next(main);
		if (expected instanceof Class) {
			// When nothing started, the assertion reports null instead of failing on a null
			// intent.
			assertEquals(what, ((Class<?>) expected).getName(), started == null ? null : started.getComponent().getClassName());
			String extra = (String) row[first - 1];
			if (extra != null && expected != LOGIN) {
				// The expected extra is split at "=" into key and value, and extras are compared
				// as strings. Menu 16 sends " 7 " and expects strCid "7", and menu 22 sends
				// "12,鲜果团" and expects tid "12".
				String[] pair = extra.split("=");
				assertEquals(what, pair[1], String.valueOf(started.getExtras().get(pair[0])));
			}
			return;
		}
		assertNull(what, started);
		// Tab outcomes start no screen. The shopping entry selects tab 4 and the mine entry tab 3;
		// goToHomeTab then goes back so the next entry is clicked from the home tab, where the
		// NOTHING check expects tab 1.
		if (SHOPPING.equals(expected) || MINE.equals(expected)) {
			assertEquals(what, SHOPPING.equals(expected) ? 4 : 3, MainActivity.currentTab);
			main.goToHomeTab();
		} else if (DIALOG.equals(expected)) {
			// A different dialog object must now be the latest one; dismissing it keeps it from
			// covering the next click.
			assertNotSame(what, dialogBefore, ShadowDialog.getLatestDialog());
			ShadowDialog.getLatestDialog().dismiss();
		} else if (!NOTHING.equals(expected)) {
			// Any other string is the text of the toast the entry shows, as with menu 31 and the
			// newgroupbuy banner.
			assertEquals(what, expected, ShadowToast.getTextOfLatestToast());
		} else {
			// NOTHING means the click left the home tab, tab 1, in place and raised the toast
			// count by none.
			assertEquals(what, 1, MainActivity.currentTab);
			assertEquals(what, toastsBefore, ShadowToast.shownToastCount());
		}
	}

	/**
	 * Returns the activity's next started intent and removes it from the queue, or null when
	 * nothing was started.
	 */
	private static Intent next(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}
}
