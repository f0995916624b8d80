/*
 * Checks coupon work end to end: claiming in the coupon centre, showing a held coupon at the till,
 * and activating quick-buy discount coupons. Each test logs in through MembersDriver and opens its
 * screen from the menu, the mine tab or the web tab's bridge. It then taps rows and buttons and
 * checks row texts, toasts, dialogs and the coupons that state(user) holds on the server. The
 * later tests cover the rules: claiming needs a card and a high enough level, sold-out and
 * not-yet-open coupons can't be claimed, a browse task completes only after its time, and a wrong
 * password activates nothing.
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

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.BrowseApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.CardCouponsActivity;
import com.brarorex.ui.CardCouponsBarCodeActivity;
import com.brarorex.ui.CardDiscountActiviteActivity;
import com.brarorex.ui.CardDiscountActivity;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.UserCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Coupons: claiming offline coupons in the coupon centre, showing one at the till, and the
 * quick-buy (速购) discount coupons activated with number and password.
 */
@RunWith(AppTestRunner.class)
public class CouponsTest {

	@Test
	public void claimOfflineCoupons() {
		Store.User user = loginWithCard();
		// The coupon centre is reached through its home menu entry.
		GetCouponActivity centre = (GetCouponActivity) openFromMenu(openMain(), "领券中心");
		ListView list = (ListView) centre.findViewById(R.id.lv_getcoupons);
		waitFor(() -> rowTexts(list).contains("超市满100减10"));

		// the supermarket tab: its own coupons and the general ones, no catering coupon
		centre.findViewById(R.id.market_lin_getcoupons).performClick();
		assertTrue(rowTexts(list).contains("金卡专享满300减50"));
		assertFalse(rowTexts(list).contains("餐饮满50减5"));

		View row = rowShowing(list, "超市满100减10");
		assertEquals("点击领取", ((TextView) row.findViewById(R.id.tv_btn)).getText().toString());
		// After a claim the button changes from 点击领取 to 立即查看, and the claim is stored with the
		// supermarket's cardSysId.
		row.findViewById(R.id.tv_btn).performClick();
		waitForToast("领取成功");
		assertEquals("立即查看", ((TextView) rowShowing(list, "超市满100减10").findViewById(R.id.tv_btn)).getText().toString());
		assertEquals("CS01", state(user).getJSONArray("coupons").getJSONObject(0).getString("cardSysId"));
	}

	@Test
	public void useMyOfflineCouponsAtTheTill() {
		Store.User user = loginWithCard();
		// Gives the user a CS01 coupon on the server and returns its number, which the barcode
		// screen must show.
		String number = members().giveCoupon(user, "CS01");
		CardCouponsActivity mine = (CardCouponsActivity) openFromMine(openMain(), R.id.offlinecard_lin_minecenter);
		ListView list = (ListView) mine.findViewById(R.id.coupon_lv_offlinecoupons);
		waitFor(() -> rowTexts(list).contains("超市满100减10"));
		assertTrue(rowTexts(list).contains("使用状态：未使用"));

		// Tapping the held coupon opens its barcode screen, whose usage list shows the state and
		// expiry date.
		tapRow(list, 0);
		CardCouponsBarCodeActivity coupon = (CardCouponsBarCodeActivity) AppDriver.follow(mine);
		assertEquals("券号：" + number, text(coupon, R.id.ticket_tv_coupons));
		ListView detail = (ListView) coupon.findViewById(R.id.consum_lv_coupons);
		waitFor(() -> rowTexts(detail).contains("未使用，有效期至2099-12-31"));
		// a tap on the QR code shows it large for the till's scanner, a tap on the large one closes it
		ImageView large = (ImageView) coupon.findViewById(R.id.bigbarcode_imgv_coupons);
		assertEquals(View.GONE, large.getVisibility());
		// Tapping the small QR code shows the large image with a drawable set.
		coupon.findViewById(R.id.QRcode_imgv_coupons).performClick();
		assertEquals(View.VISIBLE, large.getVisibility());
		assertTrue(large.getDrawable() != null);
		large.performClick();
		assertEquals(View.GONE, large.getVisibility());
	}

	@Test
	public void aRowTappedRightAfterSwitchingTabsOpensNothing() {
		Store.User user = loginWithCard();
		members().giveCoupon(user, "CS01");
		CardCouponsActivity mine = (CardCouponsActivity) openFromMine(openMain(), R.id.offlinecard_lin_minecenter);
		ListView list = (ListView) mine.findViewById(R.id.coupon_lv_offlinecoupons);
		// Waits for the single coupon given above to show as the only row.
		waitFor(() -> list.getChildCount() == 1);

		// the 已使用 tab, and at once a tap on the row still shown before its answer comes
		mine.findViewById(R.id.used_tv_offlinecoupons).performClick();
		// Touches the old row at once, before the 已使用 tab's answer replaces the list.
		AppDriver.touchRow(list, 0);
		// The loading dialog closes when the tab's answer arrives; the brief settle lets the list
		// redraw, and then no row remains and no screen has started.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		AppDriver.settle(200);
		assertEquals(0, list.getChildCount());
		assertNull(Shadows.shadowOf(mine).getNextStartedActivity());
	}

	@Test
	public void quickBuyDiscountCoupons() {
		Store.User user = loginWithCard();
		MainActivity main = openMain();
		// The web tab reaches the discount coupons through this bridge call rather than through a
		// native view.
		webTabBridge(main).toBrarorexCoupon();
		CardDiscountActivity coupons = (CardDiscountActivity) followWhenStarted(main);
		coupons.findViewById(R.id.activitecard_tv_sugouyouhui).performClick();
		CardDiscountActiviteActivity activate = (CardDiscountActiviteActivity) AppDriver.follow(coupons);
		// The list screen finishes when activation opens, so the test reopens it through the
		// bridge after activating.
		assertTrue(coupons.isFinishing());

		((EditText) activate.findViewById(R.id.num_edt_sugouyouhui_activite)).setText("SG1001");
		((EditText) activate.findViewById(R.id.psd_edt_sugouyouhui_activite)).setText("8866");
		activate.findViewById(R.id.activite_tv_sugouyouhui_activite).performClick();
		waitForToast("激活成功");
		assertTrue(activate.isFinishing());

		webTabBridge(main).toBrarorexCoupon();
		CardDiscountActivity again = (CardDiscountActivity) followWhenStarted(main);
		ListView list = (ListView) again.findViewById(R.id.list_lv_sugouyouhui);
		// The activated coupon SG1001 is listed as unused; after switching to the used tab the
		// list is empty at once.
		waitFor(() -> rowTexts(list).contains("SG1001"));
		assertTrue(rowTexts(list).contains("未使用"));
		again.findViewById(R.id.used_tv_sugouyouhui).performClick();
		assertTrue(rowTexts(list).isEmpty());
	}

	// ---- the rules these jobs rest on

	@Test
	public void claimingNeedsABoundCardAndTheCouponsLevel() {
		// Logged in without a card, so claiming asks for a card first.
		Store.User user = login();
		GetCouponActivity centre = (GetCouponActivity) openFromMenu(openMain(), "领券中心");
		ListView list = (ListView) centre.findViewById(R.id.lv_getcoupons);
		waitFor(() -> rowTexts(list).contains("超市满100减10"));
		rowShowing(list, "超市满100减10").findViewById(R.id.tv_btn).performClick();
		Dialog bindFirst = waitForDialog("领取线下优惠券需先绑定会员卡");
		// The dialog's confirm button opens UserCardActivity, and nothing is claimed.
		bindFirst.findViewById(R.id.sure_btn_coupon2btndialog).performClick();
		assertTrue(AppDriver.follow(centre) instanceof UserCardActivity);
		assertTrue(state(user).getJSONArray("coupons").isEmpty());

		// a silver member can't claim the gold members' coupon
		members().bindCard(user);
		// Once a card is bound, the same list is tapped again; the card's level is too low for the
		// gold-only coupon, so a dialog refuses it and nothing is stored.
		rowShowing(list, "金卡专享满300减50").findViewById(R.id.tv_btn).performClick();
		waitForDialog("您的会员等级不足，暂不能领取此券");
		assertTrue(state(user).getJSONArray("coupons").isEmpty());
	}

	@Test
	public void soldOutAndNotYetOpenCouponsCannotBeClaimed() {
		loginWithCard();
		GetCouponActivity centre = (GetCouponActivity) openFromMenu(openMain(), "领券中心");
		ListView list = (ListView) centre.findViewById(R.id.lv_getcoupons);
		waitFor(() -> rowTexts(list).contains("餐饮满50减5"));
		View soldOut = rowShowing(list, "餐饮满50减5");
		// A sold-out coupon hides its claim button and shows the finished image instead.
		assertEquals(View.GONE, soldOut.findViewById(R.id.tv_btn).getVisibility());
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.img_finish).getVisibility());

		// the appliance coupon opens in two hours: the countdown runs down each second
		View notYet = rowShowing(list, "家电满1000减100");
		assertEquals(View.VISIBLE, notYet.findViewById(R.id.lly_coupon_unopen).getVisibility());
		int left = secondsShown(notYet);
		// Two hours is 7200 seconds; the lower bound of 7100 allows for the time taken since the
		// coupon data was made.
		assertTrue(left > 7100 && left <= 7200);
		AppDriver.settle(2500);
		// The row is fetched again, since the list may rebind its views. After 2.5 seconds the
		// countdown must have dropped by at least 2 seconds.
		assertTrue(secondsShown(rowShowing(list, "家电满1000减100")) <= left - 2);
	}

	@Test
	public void theBrowseTaskCompletesAfterItsTime() {
		Store.User user = loginWithCard();
		MainActivity main = openMain();
		// Opens the centre with browse task type "3" and a task id made from the user id, so the
		// completion can be matched to this user.
		webTabBridge(main).toGetCoupons("3", "JOIN-" + user.userid);
		GetCouponActivity centre = (GetCouponActivity) followWhenStarted(main);
		// After one second the task is not yet done; it completes later with this user's id and a
		// toast, and the centre stays open.
		AppDriver.settle(1000);
		assertNull(BrowseApi.instance.completedTasks.get("JOIN-" + user.userid));
		waitFor(() -> user.userid.equals(BrowseApi.instance.completedTasks.get("JOIN-" + user.userid)));
		assertEquals("浏览任务已完成~", ShadowToast.getTextOfLatestToast());
		assertFalse(centre.isFinishing());
	}

	@Test
	public void aWrongCouponPasswordActivatesNothing() {
		Store.User user = loginWithCard();
		MainActivity main = openMain();
		webTabBridge(main).toBrarorexCoupon();
		CardDiscountActivity coupons = (CardDiscountActivity) followWhenStarted(main);
		coupons.findViewById(R.id.activitecard_tv_sugouyouhui).performClick();
		CardDiscountActiviteActivity activate = (CardDiscountActiviteActivity) AppDriver.follow(coupons);
		// With the number empty, activation stops at a toast.
		activate.findViewById(R.id.activite_tv_sugouyouhui_activite).performClick();
		assertEquals("折扣券编号不能为空！", ShadowToast.getTextOfLatestToast());

		((EditText) activate.findViewById(R.id.num_edt_sugouyouhui_activite)).setText("SG1002");
		((EditText) activate.findViewById(R.id.psd_edt_sugouyouhui_activite)).setText("0000");
		activate.findViewById(R.id.activite_tv_sugouyouhui_activite).performClick();
		// A number with the wrong password fails on the server, and the user holds no discount
		// coupon afterwards.
		waitForToast("券号或密码错误，激活失败");
		JSONArray held = state(user).getJSONArray("discountCoupons");
		assertTrue(held.isEmpty());
	}

	/** The countdown a coupon row shows (hh:mm:ss), in seconds. */
	private static int secondsShown(View row) {
		// Reads the three fields as hours, minutes and seconds: "01", "59" and "30" give 3600 +
		// 3540 + 30 = 7170.
		return Integer.parseInt(((TextView) row.findViewById(R.id.coupon_hour)).getText().toString()) * 3600
				+ Integer.parseInt(((TextView) row.findViewById(R.id.coupon_min)).getText().toString()) * 60
				+ Integer.parseInt(((TextView) row.findViewById(R.id.coupon_sec)).getText().toString());
	}
}
