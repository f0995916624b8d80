/*
 * Drives the account-safety screens of a logged-in user under Robolectric: each test launches an
 * activity, types into its fields, clicks its buttons and then checks toasts, dialogs, the next
 * started activity, the shared Store records, the AccountApi account and the values saved locally
 * under ConfigKeys. A @Before method logs in before every test and keeps the returned Store.User,
 * whose phone, password, userid and session the tests both read as expected values and check after
 * the screens change them. SMS codes and picture captchas are read back from the store and the
 * server objects rather than guessed, so every step that needs one first waits for the app to have
 * requested it. Most flows chain screens: a click, then taking the activity it started, then
 * working on that one.
 */
package com.brarorex.account;

import static com.brarorex.AppDriver.waitForDialog;
import static com.brarorex.AppDriver.followWhenStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.stub.AccountApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.CancelCodeActivity;
import com.brarorex.ui.CancelResultActivity;
import com.brarorex.ui.DeviceManageActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MobileBindActivity;
import com.brarorex.ui.MobileNewActivity;
import com.brarorex.ui.MobileSMSVerifyActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SafetyCenter;
import com.brarorex.ui.SafetyPasswordActivity;
import com.brarorex.ui.SafetyZhifuActivity;
import com.brarorex.ui.SettingActivity;
import com.brarorex.util.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

/**
 * For a logged-in user: change the phone, change the login password, set the payment
 * password, link WeChat / unlink QQ, manage the login devices, close the account, log out; and the expired session.
 * The Safety Center (Mine tab, settings) is the entry of most; it takes no extras.
 */
@RunWith(AppTestRunner.class)
public class SafetyTest {

	/**
	 * Shared backend data; smsCodes is read to get the codes the app requested, and usersByPhone
	 * to check which account a number belongs to.
	 */
	private final Store store = AppDriver.backend().store;
	/**
	 * Server-side account records, seeded before some tests (QQ link, devices) and read after each
	 * change.
	 */
	private final AccountApi server = AccountApi.instance;
	/**
	 * Set anew before each test; several flows change its fields, so it must not be shared between
	 * tests.
	 */
	private Store.User user;

	/**
	 * Runs before every test; the tests then type pass1234 as this user's current password.
	 */
	@Before
	public void loggedIn() {
		user = AppDriver.login();
	}

	// ---- 6. change the mobile phone

	@Test
	public void changeMobilePhone() {
		// Kept before the change, because user.phone is expected to hold the new number
		// afterwards.
		String oldPhone = user.phone;
		MobileBindActivity bind = AppDriver.launch(MobileBindActivity.class, new Intent());
		// The bound number is masked as its first three digits, three stars and everything from
		// index 7 on; for 13812345678 that is 138***5678.
		assertEquals("绑定的手机号为：" + oldPhone.substring(0, 3) + "***" + oldPhone.substring(7),
				textOf(bind.findViewById(R.id.mobilenumber_tv_bindmobile)));
		// Clicking this button is what makes a new captcha key appear on the server here;
		// newCaptcha waits for the key to change and returns its answer, and the second click
		// below submits it.
		String captcha = newCaptcha(() -> bind.findViewById(R.id.mobilechange_btn_bidmobile).performClick());
		((EditText) bind.findViewById(R.id.TuWenValidate_et_bindmobile)).setText(captcha);
		bind.findViewById(R.id.mobilechange_btn_bidmobile).performClick();
		// The cast fails the test if the started screen is not the old-number SMS check.
		MobileSMSVerifyActivity oldCode = (MobileSMSVerifyActivity) followWhenStarted(bind);
		// The code for the old number arrives asynchronously, so the test waits until the store
		// holds an entry for it before typing it.
		AppDriver.waitFor(() -> store.smsCodes.containsKey(oldPhone));
		((EditText) oldCode.findViewById(R.id.code_et_retrievalPasswordMobile)).setText(store.smsCodes.get(oldPhone));
		oldCode.findViewById(R.id.sure_btn_retrievalPasswordMobile).performClick();
		MobileNewActivity newPhone = (MobileNewActivity) followWhenStarted(oldCode);

		// The new number keeps the old one's last eight digits behind 137; 13812345678 becomes
		// 13712345678.
		String phone = "137" + oldPhone.substring(3);
		((EditText) newPhone.findViewById(R.id.edt_phone)).setText(phone);
		newPhone.findViewById(R.id.tv_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(phone));
		((EditText) newPhone.findViewById(R.id.edt_code)).setText(store.smsCodes.get(phone));
		newPhone.findViewById(R.id.btn_next).performClick();
		// The new-phone screen finishing marks the end of the change; only then are the toast, the
		// closing of the old-code screen and the stored number checked.
		AppDriver.waitFor(newPhone::isFinishing);
		assertEquals("手机号更换成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(oldCode.isFinishing());
		// The new number must show up in three places: the local config, the Store.User object and
		// the store's phone index.
		assertEquals(phone, config(ConfigKeys.mobileKey));
		assertEquals(phone, user.phone);
		assertEquals(user, store.usersByPhone.get(phone));

		// the home page fetches the user's info, and the saved copy (which web pages are given) has the new phone
		AppDriver.launch(MainActivity.class, new Intent());
		// userInfoKey holds a JSON object; the test waits until its userPhone field equals the new
		// number once MainActivity has been launched.
		AppDriver.waitFor(() -> phone.equals(JSON.parseObject(config(ConfigKeys.userInfoKey)).getString("userPhone")));
	}

	@Test
	public void changingThePhoneChecksCaptchaAndNewPhone() {
		MobileBindActivity bind = AppDriver.launch(MobileBindActivity.class, new Intent());
		// The captcha is drawn but not typed, so the next click meets an empty field and the
		// empty-captcha toast comes at once.
		String captcha = newCaptcha(() -> bind.findViewById(R.id.mobilechange_btn_bidmobile).performClick());
		bind.findViewById(R.id.mobilechange_btn_bidmobile).performClick();
		assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.TuWenValidate_et_bindmobile)).setText(captcha + "0");
		bind.findViewById(R.id.mobilechange_btn_bidmobile).performClick();
		AppDriver.waitFor(() -> "图文验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// No screen may be started after a wrong captcha.
		assertNull(shadowOf(bind).peekNextStartedActivity());

		// a new phone that belongs to another account is refused before any SMS
		Store.User other = store.addUser("135" + user.phone.substring(3), "x", "other" + user.userid);
		// MobileNewActivity is opened directly with the extras the previous step passes: a code
		// and the old number under prephone.
		MobileNewActivity newPhone = AppDriver.launch(MobileNewActivity.class,
				new Intent().putExtra("Code", "123456").putExtra("prephone", user.phone));
		((EditText) newPhone.findViewById(R.id.edt_phone)).setText(other.phone);
		newPhone.findViewById(R.id.tv_code).performClick();
		AppDriver.waitFor(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal must come before any SMS code is issued for the taken number.
		assertFalse(store.smsCodes.containsKey(other.phone));
	}

	// ---- 7. change the login password

	@Test
	public void changeLoginPasswordThenLogInAgain() {
		SafetyCenter safety = AppDriver.launch(SafetyCenter.class, new Intent());
		safety.findViewById(R.id.rly_change_psw).performClick();
		SafetyPasswordActivity change = (SafetyPasswordActivity) AppDriver.follow(safety);
		((EditText) change.findViewById(R.id.oldPassword)).setText("pass1234");
		((EditText) change.findViewById(R.id.newPassword)).setText("next5678");
		((EditText) change.findViewById(R.id.confirmNewPassword)).setText("next5678");
		change.findViewById(R.id.sure).performClick();
		// The screen finishing signals success; the new password in the store and the cleared
		// userId then show the forced logout.
		AppDriver.waitFor(change::isFinishing);
		assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("next5678", user.password);
		// An empty userId in the local config is how these tests recognise that no one is logged
		// in.
		assertEquals("", config(ConfigKeys.userId));

		// the login screen comes next; the new password logs in
		LoginActivity login = (LoginActivity) AppDriver.follow(change);
		((EditText) login.findViewById(R.id.edt_username)).setText(user.phone);
		// Login is two-step: the first click with the phone reveals the password field, which is
		// waited for before typing.
		login.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(() -> login.findViewById(R.id.edt_psw).getVisibility() == View.VISIBLE);
		((EditText) login.findViewById(R.id.edt_psw)).setText("next5678");
		login.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(login::isFinishing);
		// The userId coming back proves the new password was accepted.
		assertEquals(user.userid, config(ConfigKeys.userId));
	}

	@Test
	public void changingThePasswordChecksTheOldAndTheRepeatedOne() {
		// Opened directly, since the screen needs no extras.
		SafetyPasswordActivity change = AppDriver.launch(SafetyPasswordActivity.class, new Intent());
		EditText old = (EditText) change.findViewById(R.id.oldPassword);
		EditText next = (EditText) change.findViewById(R.id.newPassword);
		EditText again = (EditText) change.findViewById(R.id.confirmNewPassword);
		// The checks run in order: empty old password, mismatched repeat, then the server's check
		// of the old password; the first two toast at once, the last only after a reply.
		change.findViewById(R.id.sure).performClick();
		assertEquals("请输入您的旧密码！", ShadowToast.getTextOfLatestToast());
		old.setText("pass1234");
		next.setText("next5678");
		again.setText("next5679");
		change.findViewById(R.id.sure).performClick();
		assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
		// The repeat now matches the new password, so only the wrong old password can stop the
		// change.
		old.setText("pass9999");
		again.setText("next5678");
		change.findViewById(R.id.sure).performClick();
		AppDriver.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the screen stays open and both the stored password and the login are
		// unchanged.
		assertFalse(change.isFinishing());
		assertEquals("pass1234", user.password);
		assertEquals(user.userid, config(ConfigKeys.userId));
	}

	// ---- 8. payment password

	@Test
	public void setPaymentPassword() {
		SafetyCenter safety = AppDriver.launch(SafetyCenter.class, new Intent());
		safety.findViewById(R.id.rly_pay_psw).performClick();
		SafetyZhifuActivity pay = (SafetyZhifuActivity) AppDriver.follow(safety);
		// With no payment password yet, the setting form (body) is shown and the change view
		// (vbody) hidden; this is decided after a load, hence the wait.
		AppDriver.waitFor(() -> pay.findViewById(R.id.body).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, pay.findViewById(R.id.vbody).getVisibility());
		((EditText) pay.findViewById(R.id.phoneNum)).setText(user.phone);
		pay.findViewById(R.id.getCheckCodeBtn).performClick();
		// The toast confirms sending, so the store now holds a code for the user's phone.
		AppDriver.waitFor(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) pay.findViewById(R.id.checkCode)).setText(store.smsCodes.get(user.phone));
		((EditText) pay.findViewById(R.id.payPassword)).setText("246810");
		((EditText) pay.findViewById(R.id.confirmPayPassword)).setText("246810");
		pay.findViewById(R.id.sure).performClick();
		// The success dialog is found by its call button; its phone view carries the message text.
		Dialog done = waitForDialog(R.id.call);
		assertEquals("支付密码已设置成功，若忘记密码可重新修改", textOf(done.findViewById(R.id.phone)));
		assertEquals("246810", server.account(user).payPassword);
		done.findViewById(R.id.call).performClick();
		// Pressing the dialog's button closes the payment screen as well.
		assertTrue(pay.isFinishing());

		// next time the screen offers to change it
		SafetyZhifuActivity again = AppDriver.launch(SafetyZhifuActivity.class, new Intent());
		// With a password set, vbody is shown instead; changeCode switches to the body form, which
		// now asks for a new password.
		AppDriver.waitFor(() -> again.findViewById(R.id.vbody).getVisibility() == View.VISIBLE);
		again.findViewById(R.id.changeCode).performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.body).getVisibility());
		assertEquals("请输入新的支付密码", textOf(again.findViewById(R.id.pass1Text)));
	}

	@Test
	public void paymentPasswordNeedsTheRightSmsCodeAndPhone() {
		SafetyZhifuActivity pay = AppDriver.launch(SafetyZhifuActivity.class, new Intent());
		AppDriver.waitFor(() -> pay.findViewById(R.id.body).getVisibility() == View.VISIBLE);
		((EditText) pay.findViewById(R.id.phoneNum)).setText("13000000000");
		pay.findViewById(R.id.getCheckCodeBtn).performClick();
		AppDriver.waitFor(() -> "请输入您已绑定的手机号".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) pay.findViewById(R.id.phoneNum)).setText(user.phone);
		// The phone is right now, but the empty SMS code is caught on the screen at once.
		pay.findViewById(R.id.sure).performClick();
		assertEquals("短信校验码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.checkCode)).setText("000000");
		((EditText) pay.findViewById(R.id.payPassword)).setText("246810");
		((EditText) pay.findViewById(R.id.confirmPayPassword)).setText("246810");
		pay.findViewById(R.id.sure).performClick();
		AppDriver.waitFor(() -> "短信校验码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code leaves the server's payPassword unset.
		assertNull(server.account(user).payPassword);
	}

	// ---- 9. link WeChat, unlink QQ

	@Test
	public void linkWeChatAndUnlinkQq() {
		// The account is made QQ-linked with a nickname and left without WeChat, before the screen
		// loads the link status.
		server.account(user).qqOpenId = "qq-" + user.userid;
		server.account(user).qqNickname = "星星";
		// Built through a controller, not AppDriver.launch, so the test can pause and resume it
		// around the WeChat sign-in.
		ActivityController<SafetyCenter> controller = Robolectric.buildActivity(SafetyCenter.class, new Intent()).setup();
		SafetyCenter safety = controller.get();
		AppDriver.waitFor(() -> "去绑定".equals(textOf(safety.findViewById(R.id.tv_wx_status)))
				&& "解绑".equals(textOf(safety.findViewById(R.id.tv_qq_status))));
		assertEquals("星星", textOf(safety.findViewById(R.id.tv_nick_qq)));

		// WeChat is absent (its sign-in is the stand-in's): its reply comes to WXEntryActivity as WeChat sends it
		safety.findViewById(R.id.rly_wx).performClick();
		assertEquals("请安装微信客户端！", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming mimic leaving for WeChat and coming back; the test expects the
		// screen to show the new link after resume.
		controller.pause();
		AppDriver.weChatSignsIn(server.wxSignIn("wx-" + user.userid, "小星"));
		controller.resume();
		AppDriver.waitFor(() -> "解绑".equals(textOf(safety.findViewById(R.id.tv_wx_status))));
		assertEquals("小星", textOf(safety.findViewById(R.id.tv_nick)));
		assertEquals("wx-" + user.userid, server.account(user).wxOpenId);

		safety.findViewById(R.id.rly_qq).performClick();
		// The confirm dialog is found by its right button, which confirms the unlinking.
		Dialog confirm = waitForDialog(R.id.btn_right);
		assertEquals("您确认解绑QQ登录吗？", textOf(confirm.findViewById(R.id.notice)));
		confirm.findViewById(R.id.btn_right).performClick();
		AppDriver.waitFor(() -> "去绑定".equals(textOf(safety.findViewById(R.id.tv_qq_status))));
		assertNull(server.account(user).qqOpenId);
		// Unlinking QQ must leave the WeChat link in place.
		assertEquals("wx-" + user.userid, server.account(user).wxOpenId);
	}

	// ---- 10. login devices

	@Test
	public void manageLoginDevices() {
		// The id this app reports for its own device, registered with a model name, so one of the
		// three devices is the current one.
		String self = DeviceInfo.buildDeviceInfo(RuntimeEnvironment.getApplication()).getDeviceId();
		server.addDevice(server.account(user), self, "robolectric robolectric");
		server.addDevice(server.account(user), "IPHONE-1", "iPhone 12");
		server.addDevice(server.account(user), "HUAWEI-1", "HUAWEI P40");
		SafetyCenter safety = AppDriver.launch(SafetyCenter.class, new Intent());
		safety.findViewById(R.id.rly_device_manage).performClick();
		DeviceManageActivity devices = (DeviceManageActivity) AppDriver.follow(safety);
		ListView list = (ListView) devices.findViewById(R.id.lv_device);
		// Two rows are expected: the current device is shown apart in the screen's own
		// tv_phone_name, and only the other two are in the list.
		AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("robolectric robolectric", textOf(devices.findViewById(R.id.tv_phone_name)));
		// getView with a null convertView builds a fresh row, so its texts can be read without the
		// list being laid out.
		View iphone = list.getAdapter().getView(0, null, list);
		assertEquals("iPhone 12", textOf(iphone.findViewById(R.id.tv_phone_name)));

		iphone.findViewById(R.id.btn_delete).performClick();
		Dialog confirm = waitForDialog(R.id.dialog_btn1);
		assertEquals("是否移除该设备", textOf(confirm.findViewById(R.id.tv_title)));
		// dialog_btn1 confirms the removal.
		confirm.findViewById(R.id.dialog_btn1).performClick();
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("HUAWEI P40", textOf(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_phone_name)));
		// The server keeps two devices: the current one and HUAWEI-1.
		assertEquals(2, server.account(user).devices.size());
	}

	@Test
	public void returningToTheDeviceListShowsItAgain() {
		server.addDevice(server.account(user), "IPHONE-1", "iPhone 12");
		// Built through a controller so the test can pause and resume it.
		ActivityController<DeviceManageActivity> controller = Robolectric.buildActivity(DeviceManageActivity.class, new Intent()).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.lv_device);
		// getChildCount counts the rows actually laid out, not just the adapter's items.
		AppDriver.waitFor(() -> list.getChildCount() == 1);

		// the user leaves the screen, comes back to it and at once taps the device shown
		controller.pause().resume();
		// The tap comes right after resume, while the list may be reloading.
		AppDriver.touchRow(list, 0);
		// Waits for the latest dialog to close and lets 200 ms more pass, then the list must still
		// show exactly one row with the same device.
		AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		AppDriver.settle(200);
		assertEquals(1, list.getChildCount());
		assertEquals("iPhone 12", textOf(list.getChildAt(0).findViewById(R.id.tv_phone_name)));
	}

	// ---- 11. close the account

	@Test
	public void closeAccount() {
		SafetyCenter safety = AppDriver.launch(SafetyCenter.class, new Intent());
		safety.findViewById(R.id.rly_cancel).performClick();
		CancelCodeActivity code = (CancelCodeActivity) followWhenStarted(safety);
		// The account to close is named by its full, unmasked phone.
		assertEquals("手机号：" + user.phone, textOf(code.findViewById(R.id.tv_phone)));
		code.findViewById(R.id.btn_confirm).performClick();
		// Confirming without a code is stopped at once.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		code.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitFor(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) code.findViewById(R.id.edt_code)).setText(store.smsCodes.get(user.phone));
		code.findViewById(R.id.btn_confirm).performClick();
		// A last confirm dialog follows the code; its right button closes the account.
		Dialog confirm = waitForDialog(R.id.btn_right);
		confirm.findViewById(R.id.btn_right).performClick();
		CancelResultActivity result = (CancelResultActivity) followWhenStarted(code);
		// On success the code screen finishes, the server marks the account closed and the local
		// login is cleared.
		assertTrue(code.isFinishing());
		assertTrue(server.account(user).closed);
		assertEquals("", config(ConfigKeys.userId));
		result.findViewById(R.id.btn_confirm).performClick();
		Intent home = shadowOf(result).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The result screen's button goes home with skipType 3; the default -1 makes a missing
		// extra fail.
		assertEquals(3, home.getIntExtra("skipType", -1));

		// the closed account no longer logs in
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.edt_username)).setText(user.phone);
		login.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(() -> login.findViewById(R.id.edt_psw).getVisibility() == View.VISIBLE);
		((EditText) login.findViewById(R.id.edt_psw)).setText("pass1234");
		login.findViewById(R.id.btn_next).performClick();
		// The right password is typed, yet the server refuses the closed account with this toast.
		AppDriver.waitFor(() -> "该账号已注销".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- 12. log out

	@Test
	public void logOut() {
		SettingActivity settings = AppDriver.launch(SettingActivity.class, new Intent());
		View logout = settings.findViewById(R.id.logout_btn_setting);
		// The logout button is visible only while someone is logged in.
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		AppDriver.waitFor(settings::isFinishing);
		// After logout the button hides and the settings screen finishes.
		assertEquals(View.GONE, logout.getVisibility());
		assertEquals("", config(ConfigKeys.userId));
		// The user's session in the store is cleared too.
		assertNull(user.session);
	}

	@Test
	public void expiredSessionClearsTheLoginAndOpensLogin() {
		// the session ended on the server (a login elsewhere, a password change ...)
		store.login(user);
		SafetyCenter safety = AppDriver.launch(SafetyCenter.class, new Intent());
		// The Safety Center's first request meets the old session; the cleared userId shows the
		// app logged out.
		AppDriver.waitFor(() -> "".equals(config(ConfigKeys.userId)));
		assertEquals(LoginActivity.class.getName(), shadowOf(safety).getNextStartedActivity().getComponent().getClassName());
		// with no login, the safety center's rows send the user to log in
		safety.findViewById(R.id.rly_device_manage).performClick();
		// getNextStartedActivity took the first login intent off the queue, so this one comes from
		// the row click.
		assertEquals(LoginActivity.class.getName(), shadowOf(safety).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers

	/** Does what draws a new picture captcha and answers its code, once the stand-in drew it. */
	private String newCaptcha(Runnable draw) {
		// The last key is remembered so a newly drawn captcha can be told apart.
		String before = server.lastCaptchaKey;
		draw.run();
		// Objects.equals also covers a null key before any captcha was drawn.
		AppDriver.waitFor(() -> !Objects.equals(before, server.lastCaptchaKey));
		return server.captchas.get(server.lastCaptchaKey);
	}

	private static String textOf(View view) {
		// The cast fails the test if the view is not a TextView.
		return ((TextView) view).getText().toString();
	}

	private static String config(String key) {
		// Reads the value saved locally under key through a new UserDao on the test application.
		return new UserDao(RuntimeEnvironment.getApplication()).queryValue(key);
	}

}
