/*
 * Covers the settings screen and the screens it opens for a logged-in user: each test launches
 * SettingActivity or one of its children, acts on views and checks toasts, dialogs, started
 * intents and the AccountApi or Store records. loggedIn runs before each test and restore resets
 * ShellApi after each, since checkForAppUpdate publishes a newer revision there that would
 * otherwise reach later tests. Some checks relaunch a screen to show that a choice lasted between
 * visits.
 */
package com.brarorex.account;

import static com.brarorex.AppDriver.waitForDialog;
import static com.brarorex.AppDriver.followWhenStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.AccountApi;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.AboutCenterActivity;
import com.brarorex.ui.InviteActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SettingActivity;
import com.brarorex.ui.SettingBillActivity;
import com.brarorex.ui.ShareActivity;
import com.brarorex.ui.brand.BrandBindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the settings screen (Mine tab, no extras): push on/off, app update, paper or
 * electronic receipt, about / legal / service pages, share the app, invite a friend.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

	private final Store store = AppDriver.backend().store;
	private final AccountApi server = AccountApi.instance;
	private Store.User user;

	@Before
	public void loggedIn() {
		user = AppDriver.login();
	}

	@After
	public void restore() throws Exception {
		ShellApi.instance.reset();
	}

	// ---- 13. push notifications, app update

	@Test
	public void turnPushNotificationsOnAndOff() {
		SettingActivity settings = AppDriver.launch(SettingActivity.class, new Intent());
		Switch push = (Switch) settings.findViewById(R.id.sh_push);
		// The starting state is read rather than assumed, so the test works whichever way the
		// switch begins; the toast text depends on the direction.
		boolean before = push.isChecked();
		push.setChecked(!before);
		// When before is true the switch goes off and the first text is shown, otherwise the
		// second.
		assertEquals(before ? "优选推送已关闭" : "优选推送暂停使用", ShadowToast.getTextOfLatestToast());
		// the choice holds for the next visit
		SettingActivity again = AppDriver.launch(SettingActivity.class, new Intent());
		assertEquals(!before, ((Switch) again.findViewById(R.id.sh_push)).isChecked());
		((Switch) again.findViewById(R.id.sh_push)).setChecked(before);
		assertEquals(before ? "优选推送暂停使用" : "优选推送已关闭", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkForAppUpdate() {
		SettingActivity settings = AppDriver.launch(SettingActivity.class, new Intent());
		settings.findViewById(R.id.tv_check_version).performClick();
		// With no newer revision published, the check reports the app is up to date.
		AppDriver.waitFor(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

		// A newer Android revision makes the next check open the upgrade dialog instead.
		ShellApi.instance.publishRevision("android:V1.0.1", "0");
		settings.findViewById(R.id.tv_check_version).performClick();
		Dialog update = waitForDialog(R.id.upgradeText);
		assertEquals("取消", textOf(update.findViewById(R.id.no)));
		assertEquals("立即升级", textOf(update.findViewById(R.id.yes)));
		// Cancelling closes only the dialog; the settings screen stays open.
		update.findViewById(R.id.no).performClick();
		assertFalse(update.isShowing());
		assertFalse(settings.isFinishing());
	}

	// ---- 14. paper or electronic receipt

	@Test
	public void chooseElectronicReceipt() {
		SettingActivity settings = AppDriver.launch(SettingActivity.class, new Intent());
		TextView bill = (TextView) settings.findViewById(R.id.tv_online_bill);
		// The account starts on paper receipts, shown once the setting has loaded.
		AppDriver.waitFor(() -> "已选择使用纸质小票".equals(bill.getText().toString()));
		bill.performClick();
		SettingBillActivity choose = (SettingBillActivity) AppDriver.follow(settings);
		// isPrintBill 1 is passed for the paper choice; the default -1 exposes a missing extra.
		assertEquals(1, choose.getIntent().getIntExtra("isPrintBill", -1));
		// Lets the chooser finish setting up before the click.
		AppDriver.settle(300);
		choose.findViewById(R.id.rly_un_print).performClick();
		Dialog confirm = waitForDialog(R.id.btn_right);
		assertTrue(textOf(confirm.findViewById(R.id.notice)).contains("确认结账时不打印纸质小票吗？"));
		confirm.findViewById(R.id.btn_right).performClick();
		AppDriver.waitFor(() -> "设置完成".equals(ShadowToast.getTextOfLatestToast()));
		// The server stores the electronic choice as N.
		assertEquals("N", server.account(user).printBill);

		SettingActivity back = AppDriver.launch(SettingActivity.class, new Intent());
		// A fresh settings screen shows the saved choice.
		AppDriver.waitFor(() -> "已选择不使用纸质小票".equals(textOf(back.findViewById(R.id.tv_online_bill))));
	}

	// ---- 15. about, legal and service pages; share the app

	@Test
	public void readAboutLegalAndServicePages() {
		SettingActivity settings = AppDriver.launch(SettingActivity.class, new Intent());
		settings.findViewById(R.id.tv_about).performClick();
		AboutCenterActivity about = (AboutCenterActivity) AppDriver.follow(settings);
		assertEquals("当前版本号：1.0.0", textOf(about.findViewById(R.id.tv_version)));
		about.findViewById(R.id.tv_yinsi).performClick();
		// Each link starts NormalWebActivity with its page in the url extra; assertPage takes that
		// intent off the queue so the next check sees the next one.
		assertPage(about, "https://www.store.example/zt/pcweb/explainInfo/helpinfodetail-01.html");
		about.findViewById(R.id.tv_gongyue).performClick();
		assertPage(about, "https://www.store.example/zt/pcweb/explainInfo/convention.html");
		about.findViewById(R.id.tv_customs_service).performClick();
		assertPage(about, "https://www.store.example/zt/app/static/service/index.html");
		about.findViewById(R.id.tv_to_about).performClick();
		assertPage(about, "https://www.store.example/zt/app/static/aboutPage/jianjie.html");
		View promise = about.findViewById(R.id.tv_baozhangjihual);
		// The click toggles tv_baozhangjihual, so its state is compared with the negation of the
		// one before rather than a fixed value.
		boolean shown = promise.getVisibility() == View.VISIBLE;
		about.findViewById(R.id.tv_baozhangjihua).performClick();
		assertEquals(!shown, promise.getVisibility() == View.VISIBLE);
	}

	@Test
	public void shareTheApp() {
		SettingActivity settings = AppDriver.launch(SettingActivity.class, new Intent());
		settings.findViewById(R.id.tv_share).performClick();
		ShareActivity share = (ShareActivity) AppDriver.follow(settings);
		assertTrue(AppDriver.visibleTexts(share).contains("邀请好友"));
		share.findViewById(R.id.back).performClick();
		assertTrue(share.isFinishing());
	}

	// ---- 16. invite a friend

	@Test
	public void inviteAFriend() {
		SettingActivity settings = AppDriver.launch(SettingActivity.class, new Intent());
		settings.findViewById(R.id.tv_my_invite).performClick();
		InviteActivity invite = (InviteActivity) AppDriver.follow(settings);
		AppDriver.waitFor(() -> invite.findViewById(R.id.lly_register).getVisibility() == View.VISIBLE);

		// The friend's number is 138 plus the user's last eight digits, so it has no account yet.
		String friend = "138" + user.phone.substring(3);
		((EditText) invite.findViewById(R.id.edt_phone)).setText(friend);
		invite.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(friend));
		((EditText) invite.findViewById(R.id.edt_code)).setText(store.smsCodes.get(friend));
		invite.findViewById(R.id.btn_confirm).performClick();
		// Confirming registers the friend and opens brand binding for the new account.
		BrandBindActivity brand = (BrandBindActivity) followWhenStarted(invite);
		assertTrue(store.usersByPhone.containsKey(friend));
		// memberId is M followed by the new user's id.
		assertEquals("M" + store.usersByPhone.get(friend).userid, brand.getIntent().getStringExtra("memberId"));
		// The phone is masked with four stars here; 13812345678 shows as 138****5678.
		assertEquals("手机号：" + friend.substring(0, 3) + "****" + friend.substring(7), textOf(brand.findViewById(R.id.tv_phone)));

		// The authorize button has no id, so withText searches the window's view tree for its
		// label.
		withText(brand.getWindow().getDecorView(), "确认授权").performClick();
		Dialog done = waitForDialog(R.id.notice);
		assertEquals("授权成功，已开通品牌会员", textOf(done.findViewById(R.id.notice)));
		done.findViewById(R.id.btn_left).performClick();
		assertTrue(brand.isFinishing());
		// returnResult hands the brand screen's result back to invite, which then finishes.
		AppDriver.returnResult(brand, invite);
		assertTrue(invite.isFinishing());
	}

	@Test
	public void invitingAFriendChecksTheFields() {
		InviteActivity invite = AppDriver.launch(InviteActivity.class, new Intent());
		invite.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// an account that exists already can't be registered as a friend
		((EditText) invite.findViewById(R.id.edt_phone)).setText(user.phone);
		invite.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// Even with a phone typed, confirming still needs a code.
		invite.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers

	/** The view showing this text (a button without an id). */
	private static View withText(View view, String text) {
		// Depth-first: a view is checked before its children and children in index order; any
		// TextView subclass, such as a Button, matches on exact text.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when nothing in this subtree matches, letting the caller's loop go on to the next
		// child.
		return null;
	}

	private static void assertPage(Activity from, String url) {
		// Takes the next started intent off the queue; a later call sees the one after.
		Intent page = shadowOf(from).getNextStartedActivity();
		assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(url, page.getStringExtra("url"));
	}

	private static String textOf(View view) {
		return ((TextView) view).getText().toString();
	}

}
