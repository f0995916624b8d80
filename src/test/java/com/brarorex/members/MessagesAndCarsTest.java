/*
 * Drives the messages centre and the car-plate screens end to end, checking both what the screens
 * show and what the backend records afterwards through MembersDriver.state. Each test logs in,
 * opens MainActivity and reaches its screen through the Mine tab, the home menu or the web tab's
 * JS bridge. Each screen a tap starts is then taken up with AppDriver.follow, or read with
 * getNextStartedActivity when only its intent matters. Plates are entered by pressing keys on the
 * in-app keyboards through type and tapInside, so the keyboards' own handlers build the plate
 * text.
 */
package com.brarorex.members;

import static com.brarorex.AppDriver.text;
import static com.brarorex.AppDriver.followWhenStarted;
import static com.brarorex.AppDriver.waitFor;
import static com.brarorex.members.MembersDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.Store;
import com.brarorex.ui.BindCarActivity;
import com.brarorex.ui.BindCarMainActivity;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OrderListActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.msg.MsgCardListActivity;
import com.brarorex.ui.msg.MsgMainActivity;
import com.brarorex.ui.msg.MsgPersonaListlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages (the bell, the categories with their unread counts, the message lists and where a
 * message leads) and car plates (bind, replace and unbind with the in-app plate keyboards).
 */
@RunWith(AppTestRunner.class)
public class MessagesAndCarsTest {

	@Test
	public void readMessages() {
		login();
		MainActivity main = openMain();
		MsgMainActivity centre = (MsgMainActivity) openFromMine(main, R.id.message_imgv_minecenter);
		ListView categories = (ListView) centre.findViewById(R.id.lv_msg);
		// The categories fill in after a load, so the test waits for the offers row to be drawn
		// before reading its unread count.
		waitFor(() -> rowTexts(categories).contains("优惠活动"));
		// The offers badge reads 3 before any message is opened; the second visit at the end
		// checks that it is gone.
		assertEquals("3", ((TextView) rowShowing(categories, "优惠活动").findViewById(R.id.tv_count)).getText().toString());
		assertTrue(rowTexts(categories).contains("周末领券狂欢"));

		// Row 0 is the offers category; the centre stays alive underneath, so later taps on rows 1
		// and 2 still go to the same list.
		tapRow(categories, 0);
		MsgCardListActivity offers = (MsgCardListActivity) AppDriver.follow(centre);
		ListView cards = (ListView) offers.findViewById(R.id.lv_msg);
		waitFor(() -> rowTexts(cards).contains("会员日活动"));
		tapRow(cards, 0);
		assertTrue(AppDriver.follow(offers) instanceof GetCouponActivity);
		tapRow(cards, 1);
		// getNextStartedActivity takes the intent without launching it, so its url extra can be
		// read; it also removes it, which is why the next assertNull sees only what the expired
		// row started.
		Intent web = Shadows.shadowOf(offers).getNextStartedActivity();
		assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://www.shop.example/html/memberday.html", web.getStringExtra("url"));
		// an expired offer opens nothing
		tapRow(cards, 2);
		// Null here means the third, expired offer started no screen at all.
		assertNull(Shadows.shadowOf(offers).getNextStartedActivity());

		tapRow(categories, 1);
		MsgPersonaListlActivity personal = (MsgPersonaListlActivity) AppDriver.follow(centre);
		ListView mine = (ListView) personal.findViewById(R.id.lv_msg);
		waitFor(() -> rowTexts(mine).contains("订单已由快递揽收"));
		tapRow(mine, 0);
		Intent orders = Shadows.shadowOf(personal).getNextStartedActivity();
		assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
		// The personal message opens the order list with flag "index".
		assertEquals("index", orders.getStringExtra("flag"));

		// The notices row opens its web page straight from the centre, with no list screen in
		// between.
		tapRow(categories, 2);
		Intent notice = Shadows.shadowOf(centre).getNextStartedActivity();
		assertEquals("https://www.shop.example/html/notice.html", notice.getStringExtra("url"));

		// the bell again: what was read is no longer counted
		MsgMainActivity again = (MsgMainActivity) openFromMine(main, R.id.message_imgv_minecenter);
		ListView counted = (ListView) again.findViewById(R.id.lv_msg);
		waitFor(() -> rowTexts(counted).contains("优惠活动"));
		// After the lists were read, the offers badge is GONE, while the notices badge is still
		// VISIBLE even though its row was tapped.
		assertEquals(View.GONE, rowShowing(counted, "优惠活动").findViewById(R.id.tv_count).getVisibility());
		assertEquals(View.VISIBLE, rowShowing(counted, "商城公告").findViewById(R.id.tv_count).getVisibility());
	}

	@Test
	public void bindReplaceAndUnbindACarPlate() {
		// A bound card is needed here; without one the server refuses the plate, as the third test
		// shows.
		Store.User user = loginWithCard();
		MainActivity main = openMain();
		BindCarMainActivity cars = openCars(main);
		waitFor(() -> cars.findViewById(R.id.lly_no_car).getVisibility() == View.VISIBLE);

		tapText(cars, "添加车辆");
		BindCarActivity plate = (BindCarActivity) AppDriver.follow(cars);
		// Province, letter and rest are joined by the app into one plate, so 粤 + B + 12345 is
		// stored as 粤B12345.
		type(plate, "粤", "B", "12345");
		assertEquals("粤", text(plate, R.id.tv_province));
		tapText(plate, "确定");
		waitForToast("绑定成功，审核通过后生效");
		// A successful bind closes the plate screen.
		assertTrue(plate.isFinishing());
		assertEquals("粤B12345", cars(user).getJSONObject(0).getString("carNo"));

		BindCarMainActivity listed = openCars(main);
		ListView list = (ListView) listed.findViewById(R.id.lv_car);
		waitFor(() -> rowTexts(list).contains("粤B12345"));
		// A freshly bound plate is listed with the pending-review status.
		assertTrue(rowTexts(list).contains("待审核"));

		// replace: the keyboards start from the bound plate
		rowShowing(list, "粤B12345").findViewById(R.id.tv_edit).performClick();
		BindCarActivity replace = (BindCarActivity) AppDriver.follow(listed);
		// The replace screen starts with the bound digits, 12345, in the number field.
		assertEquals("12345", text(replace, R.id.edt_num));
		// Tapping the number field opens the long keyboard; 删除 then drops the last digit, 12345
		// becomes 1234, and the key 6 makes 12346.
		replace.findViewById(R.id.edt_num).performClick();
		tapText(replace, "删除");
		tapInside(replace, R.id.lly_long_letter, "6");
		tapText(replace, "确定");
		waitForToast("更换成功，审核通过后生效");
		// The replacement changes the first and only stored car in place rather than adding a
		// second one.
		assertEquals("粤B12346", cars(user).getJSONObject(0).getString("carNo"));

		// unbind, after a confirmation
		BindCarMainActivity last = openCars(main);
		ListView rows = (ListView) last.findViewById(R.id.lv_car);
		waitFor(() -> rowTexts(rows).contains("粤B12346"));
		rowShowing(rows, "粤B12346").findViewById(R.id.tv_delete).performClick();
		// The confirmation dialog names the plate; btn_right is the button that confirms.
		Dialog confirm = waitForDialog("确认解除粤B12346绑定吗？");
		confirm.findViewById(R.id.btn_right).performClick();
		waitForToast("解绑成功");
		waitFor(() -> last.findViewById(R.id.lly_no_car).getVisibility() == View.VISIBLE);
		// Once unbound, the list screen falls back to its empty layout and the backend holds no
		// cars.
		assertTrue(cars(user).isEmpty());
	}

	// ---- the rules these jobs rest on

	@Test
	public void aPlateNeedsItsNumberAndABoundCard() {
		// Plain login with no card, so the later bind attempt reaches the server's card check.
		Store.User user = login();
		MainActivity main = openMain();
		webTabBridge(main).toMyCar();
		// The bridge starts the car list from the web tab, so the test waits for that start
		// instead of following a tap.
		BindCarMainActivity cars = (BindCarMainActivity) followWhenStarted(main);
		tapText(cars, "添加车辆");
		BindCarActivity plate = (BindCarActivity) AppDriver.follow(cars);
		tapText(plate, "确定");
		// An empty plate is refused by the app itself with a toast.
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

		// without a member card the server asks to complete the member data first
		type(plate, "京", "A", "88888");
		tapText(plate, "确定");
		Dialog ask = waitForDialog("绑定车辆需先绑定会员卡并完善个人资料，是否前往完善？");
		ask.findViewById(R.id.btn_right).performClick();
		Intent account = Shadows.shadowOf(plate).getNextStartedActivity();
		assertEquals(NormalWebActivity.class.getName(), account.getComponent().getClassName());
		assertTrue(account.getStringExtra("url").endsWith("perData/dataAccount.html"));
		// Going to the account page leaves the plate screen open, and nothing is bound.
		assertFalse(plate.isFinishing());
		assertTrue(cars(user).isEmpty());
	}

	/** The member centre's "my car" entry. */
	private static BindCarMainActivity openCars(MainActivity main) {
		// Each call opens a new member centre and its car entry, so every stage of the test reads
		// a freshly loaded car list.
		MemberActivity member = (MemberActivity) openFromMenu(main, "会员中心");
		member.findViewById(R.id.bind_car).performClick();
		return (BindCarMainActivity) AppDriver.follow(member);
	}

	/** Types a plate on the in-app keyboards: province, letter, then the rest. */
	private static void type(Activity plate, String province, String letter, String rest) {
		// Each keyboard is opened by tapping its field first; the rest of the plate is typed one
		// key per character, five taps for 12345.
		plate.findViewById(R.id.tv_province).performClick();
		tapText(plate, province);
		plate.findViewById(R.id.tv_letter).performClick();
		tapInside(plate, R.id.lly_letter, letter);
		plate.findViewById(R.id.edt_num).performClick();
		for (char c : rest.toCharArray()) {
			tapInside(plate, R.id.lly_long_letter, String.valueOf(c));
		}
	}

	private static void tapInside(Activity activity, int keyboardId, String key) {
		// The search stays inside the given keyboard layout, so a digit that also appears in the
		// plate field is not tapped by mistake; the match is on the exact label.
		View found = withText(activity.findViewById(keyboardId), key);
		assertTrue(key, found != null);
		found.performClick();
	}

	/**
	 * Reads the cars array out of the backend's state for the user.
	 */
	private static JSONArray cars(Store.User user) {
		return state(user).getJSONArray("cars");
	}
}
