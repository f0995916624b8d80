/*
 * Covers buying a rights card from the web tab and a staff member's write-off of a member's right,
 * checking the screens and the backend state. The purchase runs from the web tab's bridge through
 * the confirm and pay screens into WeChatPay, each taken up with followWhenStarted. The write-off
 * first reads the member's timed rights code from the member centre, then logs staff in through
 * the settings row. scan hands the code to the staff screen as the camera scanner's result. The
 * expiry test builds a code by hand from the card's track info and a time eleven minutes back.
 */
package com.brarorex.members;

import static com.brarorex.AppDriver.text;
import static com.brarorex.AppDriver.waitForText;
import static com.brarorex.AppDriver.followWhenStarted;
import static com.brarorex.AppDriver.waitFor;
import static com.brarorex.members.MembersDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.pay.WeChatPay;
import com.brarorex.right.RightCheckActivity;
import com.brarorex.right.RightLoginActivity;
import com.brarorex.right.RightMasterMainActivity;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.stub.Store;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.RightCardPayActivity;
import com.brarorex.ui.RightsCardConfirmActivity;
import com.brarorex.ui.SettingActivity;
import com.brarorex.ui.ShowQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Rights cards: buying a PLUS card from the web tab (WeChat Pay is a billing service, so the
 * order stays unpaid), and the staff's write-off of a member's right with the member's rights code.
 */
@RunWith(AppTestRunner.class)
public class RightsCardTest {

	/**
	 * The card as JSON text, the shape the bridge's toRightCreatOrder takes; it carries no price,
	 * so the ￥99 shown next comes from the app's own load.
	 */
	private static final String PLUS_CARD = "{\"id\":\"P1\",\"singleLimit\":\"1\",\"isSale\":\"1\",\"age\":\"25\",\"reCode\":\"\"}";

	@Test
	public void buyARightsCard() {
		Store.User user = loginWithCard();
		MainActivity main = openMain();
		webTabBridge(main).toRightCreatOrder(PLUS_CARD);
		RightsCardConfirmActivity confirm = (RightsCardConfirmActivity) followWhenStarted(main);
		waitForText(confirm, "PLUS会员年卡");
		// The displayed ￥99 is stored as 9900 on the order (99 × 100), as checked further down.
		assertEquals("￥99", text(confirm, R.id.tv_price));
		assertTrue(text(confirm, R.id.tv_deadline).startsWith("购买立即生效，有效期至"));
		// The confirm screen shows the logged-in member's phone.
		assertEquals(user.phone, text(confirm, R.id.tv_phone));

		confirm.findViewById(R.id.btn_confirm).performClick();
		RightCardPayActivity pay = (RightCardPayActivity) followWhenStarted(confirm);
		assertEquals("￥99", text(pay, R.id.tv_status));
		pay.findViewById(R.id.btn_confirm).performClick();
		WeChatPay wechat = (WeChatPay) followWhenStarted(pay);

		// the pay order is made; WeChat itself is not there to pay it
		assertEquals("请安装微信客户端再进行支付！", ShadowToast.getTextOfLatestToast());
		assertTrue(wechat.isFinishing());
		// The pay order exists and was sent for payment but is not paid; the pay screen stays open
		// and starts nothing else.
		JSONObject order = state(user).getJSONArray("rightsOrders").getJSONObject(0);
		assertEquals("9900", order.getString("price"));
		assertTrue(order.getBooleanValue("payRequested"));
		assertFalse(order.getBooleanValue("paid"));
		assertFalse(pay.isFinishing());
		assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void staffWritesOffAMembersRight() {
		Store.User member = loginWithCard();
		MainActivity main = openMain();
		// The code is read before the staff login, since both go through the same main activity.
		String code = rightsCodeShown(main);

		RightMasterMainActivity staff = staffLogin(main, "staff01", "pass0101");
		assertEquals("登录名：staff01", text(staff, R.id.tv_user_info));
		RightCheckActivity check = scan(staff, code);
		waitForText(check, "权益名称：免费停车2小时");
		assertEquals("可核销", text(check, R.id.tv_status));
		check.findViewById(R.id.btn_confirm).performClick();
		// A progress dialog shows first, then the completion dialog, after which the backend marks
		// the right as used.
		waitForDialog("核销中");
		waitForDialog("核销完成");
		assertTrue(state(member).getJSONArray("rights").getJSONObject(0).getBooleanValue("used"));
		// The check screen closes itself only after a delay, so 2500 ms pass before it is checked.
		AppDriver.settle(2500);
		assertTrue(check.isFinishing());
	}

	// ---- the rules these jobs rest on

	@Test
	public void anExpiredRightsCodeIsRefusedAndAWrongStaffPasswordLogsNobodyIn() {
		Store.User member = loginWithCard();
		MainActivity main = openMain();
		RightLoginActivity login = openStaffLogin(main);
		((EditText) login.findViewById(R.id.edt_user)).setText("staff01");
		((EditText) login.findViewById(R.id.edt_psw)).setText("wrong");
		login.findViewById(R.id.email_sign_in_button).performClick();
		waitForToast("账号或密码错误");
		// A wrong password gives a toast and starts no staff screen.
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());

		// the member's rights code is valid for 10 minutes
		String track = state(member).getJSONObject("card").getString("crmCardTrackInfo");
		RightMasterMainActivity staff = staffLogin(main, "staff01", "pass0101");
		// The code is the track info, a comma and a millisecond time; now minus 660000 ms is
		// eleven minutes, past the ten the code is valid for.
		RightCheckActivity check = scan(staff, track + "," + (System.currentTimeMillis() - 11 * 60 * 1000));
		waitForText(check, "会员权益码已过期，请会员刷新后重试");
		// The refused code leaves the confirm button unclickable and the right unused.
		assertFalse(check.findViewById(R.id.btn_confirm).isClickable());
		assertFalse(state(member).getJSONArray("rights").getJSONObject(0).getBooleanValue("used"));
	}

	/** What the member's timed rights code (second page of the member centre's codes) holds, as a tap enlarges it. */
	private static String rightsCodeShown(MainActivity main) {
		MemberActivity centre = (MemberActivity) openFromMenu(main, "会员中心");
		ViewPager codes = (ViewPager) centre.findViewById(R.id.vp_membercard);
		// The code pages appear after a load; page finds only pages the pager has already made, so
		// the test waits for the rights page by its label.
		waitFor(() -> page(codes, "会员权益\n有效期10分钟") != null);
		page(codes, "会员权益\n有效期10分钟").findViewById(R.id.img_qrcode).performClick();
		ShowQRCodeActivity shown = (ShowQRCodeActivity) AppDriver.follow(centre);
		// The enlarged code screen gets the code text in its content extra.
		return shown.getIntent().getStringExtra("content");
	}

	private static View page(ViewPager pager, String label) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView name = (TextView) pager.getChildAt(i).findViewById(R.id.tv_name);
			if (name != null && label.equals(name.getText().toString())) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The staff's login, from the settings' write-off row (the code keeps that row hidden; its handler is wired). */
	private static RightLoginActivity openStaffLogin(MainActivity main) {
		SettingActivity settings = (SettingActivity) openFromMine(main, R.id.lly_setting);
		settings.findViewById(R.id.rly_check).performClick();
		return (RightLoginActivity) AppDriver.follow(settings);
	}

	private static RightMasterMainActivity staffLogin(MainActivity main, String name, String password) {
		RightLoginActivity login = openStaffLogin(main);
		((EditText) login.findViewById(R.id.edt_user)).setText(name);
		((EditText) login.findViewById(R.id.edt_psw)).setText(password);
		login.findViewById(R.id.email_sign_in_button).performClick();
		// Login goes to the server first, so the staff main screen is started later, not at the
		// tap.
		return (RightMasterMainActivity) followWhenStarted(login);
	}

	/** The staff taps 扫码核销 (the camera was allowed before); the scanner reads the code and answers it. */
	private static RightCheckActivity scan(RightMasterMainActivity staff, String code) {
		// The camera permission is granted before the tap, so the tap goes straight to the
		// scanner.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		tapText(staff, "扫码核销");
		ShadowActivity.IntentForResult scanner = Shadows.shadowOf(staff).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
		// The scanner's result is delivered with the code in its result extra, as if the camera
		// had read it.
		Shadows.shadowOf(staff).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
		return (RightCheckActivity) AppDriver.follow(staff);
	}
}
