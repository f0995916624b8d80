/*
 * Drives the real login, registration and password-recovery screens end to end against the test
 * backend, whose Store and AccountApi hold the users, SMS codes, captchas and server-side account
 * fields. Each test creates fresh users, types into the screens and clicks through them, then
 * follows each started activity with AppDriver. Results are checked in three places: saved login
 * data read through UserDao, toasts and dialogs, and changes to backend records. When a toast is
 * asserted immediately after a click, the check happened in the app without a request; when
 * AppDriver.waitFor is used, the answer comes from the backend.
 */
package com.brarorex.account;

import static com.brarorex.AppDriver.waitForDialog;
import static com.brarorex.AppDriver.followWhenStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.application.BrarorexApplication;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.stub.AccountApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.FirstLoginActivity;
import com.brarorex.ui.FirstLoginStoreActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.LoginWxActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.PersonRealNameCodeActivity;
import com.brarorex.ui.PersonRealNamePhoneActivity;
import com.brarorex.ui.PhoneVerificationActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.RegisterNewActivity;
import com.brarorex.ui.RetrievalPasswordActivity;
import com.brarorex.ui.RetrievalPasswordEmailActivity;
import com.brarorex.ui.RetrievalPasswordMobileSMSVerifyActivity;
import com.brarorex.ui.RetrievalPasswordNewActivity;
import com.brarorex.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

/**
 * Log in with password (new-device SMS check, real-name check), first login of an
 * existing member, WeChat / QQ login, registration, forgotten password. LoginActivity is the entry: the Mine tab,
 * the settings and every screen that meets "用户未登录" start it without extras.
 */
@RunWith(AppTestRunner.class)
public class LoginTest {

	/**
	 * Users, SMS codes keyed by phone, and users by phone come from the backend's store, which the
	 * helpers below both read and grow.
	 */
	private final Store store = AppDriver.backend().store;
	/**
	 * AccountApi.instance holds server-side account fields (devices, real-name flag, ID number,
	 * WeChat ids, shop) and the captcha answers.
	 */
	private final AccountApi server = AccountApi.instance;

	// ---- 1. log in with password

	@Test
	public void logInWithPassword() {
		Store.User user = newUser("secret88");
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, user.phone);
		enterPassword(login, "secret88");
		AppDriver.waitFor(login::isFinishing);
		assertEquals(user.userid, loggedInUserId());
		// The session is stored in UserDao next to the user id, so both are checked after the
		// login screen finishes.
		assertEquals(user.session, new UserDao(RuntimeEnvironment.getApplication()).queryValue(ConfigKeys.userSessionKey));
	}

	@Test
	public void wrongOrEmptyPasswordIsRefused() {
		Store.User user = newUser("secret88");
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, user.phone);
		enterPassword(login, "");
		// Asserted with no wait because an empty password is refused before any request is made.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		enterPassword(login, "secret89");
		// A wrong password has to go to the backend, so the test waits for the toast, and the
		// login stays unsaved.
		AppDriver.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(user.userid.equals(loggedInUserId()));
	}

	@Test
	public void unknownAccountIsRefused() {
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.edt_username)).setText("13299999999");
		login.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(() -> "该账号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// An unregistered number never reaches the password step, so the password field stays
		// hidden.
		assertEquals(View.GONE, login.findViewById(R.id.edt_psw).getVisibility());
	}

	@Test
	public void newDeviceIsCheckedBySms() {
		Store.User user = newUser("secret88");
		// Giving the account a device other than the test phone makes this login come from a new
		// device.
		server.addDevice(server.account(user), "OTHER-PHONE", "iPhone");
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, user.phone);
		enterPassword(login, "secret88");
		Activity check = followWhenStarted(login);
		assertTrue(check instanceof PhoneVerificationActivity);

		check.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(user.phone));
		// a wrong code is refused: the dialog says so and the login is not saved
		((EditText) check.findViewById(R.id.edt_code)).setText(wrong(store.smsCodes.get(user.phone)));
		check.findViewById(R.id.btn_confirm).performClick();
		Dialog refused = waitForDialog(R.id.notice);
		assertTrue(textOf(refused.findViewById(R.id.notice)).contains("验证码错误"));
		refused.findViewById(R.id.btn_left).performClick();
		// The only device is still the one added above, so the wrong code neither logged in nor
		// added this phone.
		assertEquals(1, server.account(user).devices.size());

		((EditText) check.findViewById(R.id.edt_code)).setText(store.smsCodes.get(user.phone));
		check.findViewById(R.id.btn_confirm).performClick();
		AppDriver.waitFor(() -> user.userid.equals(loggedInUserId()));
		assertEquals(MainActivity.class, followWhenStarted(check).getClass());
		// The second device is this phone, registered once the right SMS code was accepted.
		assertEquals(2, server.account(user).devices.size());
		// the password went over HTTPS and is not kept in plain text
		assertTrue(AppDriver.backend().lastOverHttps.get("/api/user/loginInSecretDeviceSM"));
		assertNotEquals("secret88", PrefUtil.getString(check, PrefUtil.password, ""));
	}

	@Test
	public void realNameIsCheckedBeforeLogin() {
		Store.User user = newUser("secret88");
		server.account(user).realName = false;
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, user.phone);
		enterPassword(login, "secret88");
		// A one-slot array lets the lambda passed to newCaptcha store the activity it follows.
		Activity[] phoneStep = new Activity[1];
		// the screen shows a picture captcha
		String captcha = newCaptcha(() -> phoneStep[0] = followWhenStarted(login));
		assertTrue(phoneStep[0] instanceof PersonRealNamePhoneActivity);
		((EditText) phoneStep[0].findViewById(R.id.edt_phone)).setText(user.phone);
		((EditText) phoneStep[0].findViewById(R.id.edt_code)).setText(captcha);
		phoneStep[0].findViewById(R.id.btn_confirm).performClick();
		Activity codeStep = followWhenStarted(phoneStep[0]);
		assertTrue(codeStep instanceof PersonRealNameCodeActivity);

		codeStep.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(user.phone));
		((EditText) codeStep.findViewById(R.id.edt_code)).setText(store.smsCodes.get(user.phone));
		codeStep.findViewById(R.id.btn_confirm).performClick();
		AppDriver.waitFor(() -> user.userid.equals(loggedInUserId()));
		assertTrue(server.account(user).realName);
		assertEquals(MainActivity.class, followWhenStarted(codeStep).getClass());
		assertNotEquals("secret88", PrefUtil.getString(codeStep, PrefUtil.password, ""));
	}

	// ---- 2. first login of an existing member

	@Test
	public void firstLogin() {
		// A null password marks an existing member who has never logged in, which is what switches
		// the login screen to the SMS first-login path.
		Store.User member = store.addUser(newPhone(), null, "member" + store.usersByPhone.size());
		// With an ID number on file, FirstLoginActivity shows the ID row; the six characters
		// entered below match the end of this number.
		server.account(member).idNo = "11010519491231002X";
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, member.phone);
		assertEquals(View.VISIBLE, login.findViewById(R.id.rly_first_login).getVisibility());
		login.findViewById(R.id.tv_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(member.phone));
		((EditText) login.findViewById(R.id.edt_code)).setText(store.smsCodes.get(member.phone));
		login.findViewById(R.id.btn_next).performClick();
		FirstLoginActivity first = (FirstLoginActivity) followWhenStarted(login);
		assertEquals(View.VISIBLE, first.findViewById(R.id.rly_id_no).getVisibility());

		// the stores come from the stand-in; the user picks the second one
		AppDriver.waitFor(() -> "星河中心店".equals(textOf(first.findViewById(R.id.tv_shop))));
		first.findViewById(R.id.rly_store).performClick();
		pickFromList(first, (FirstLoginStoreActivity) AppDriver.follow(first), R.id.lv_store, 1);
		assertEquals("星河东城店", textOf(first.findViewById(R.id.tv_shop)));

		((EditText) first.findViewById(R.id.edt_input)).setText("31002X");
		((EditText) first.findViewById(R.id.edt_psw)).setText("first2020");
		first.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(() -> member.userid.equals(loggedInUserId()));
		assertEquals(MainActivity.class, followWhenStarted(first).getClass());
		assertEquals("first2020", member.password);
		// Store position 1 in the picker, named 星河东城店, is saved on the account as shop 102.
		assertEquals("102", server.account(member).shopId);
	}

	@Test
	public void firstLoginRefusesAWrongSmsCode() {
		Store.User member = store.addUser(newPhone(), null, "member" + store.usersByPhone.size());
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, member.phone);
		login.findViewById(R.id.btn_next).performClick();
		// Pressing next with an empty code turns the code hint red without a request.
		assertEquals(Color.RED, ((EditText) login.findViewById(R.id.edt_code)).getCurrentHintTextColor());
		login.findViewById(R.id.tv_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(member.phone));
		((EditText) login.findViewById(R.id.edt_code)).setText(wrong(store.smsCodes.get(member.phone)));
		login.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Neither the screen nor the backend moved on: nothing was started and the member still
		// has no password.
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertNull(member.password);
	}

	// ---- 3. WeChat and QQ

	@Test
	public void logInWithWeChat() {
		Store.User user = newUser("secret88");
		server.account(user).wxOpenId = "wx-open-" + user.userid;
		// Built with a controller rather than AppDriver.launch because weChatSignsIn has to pause
		// and resume the screen.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
		weChatSignsIn(login, "wx-open-" + user.userid);
		AppDriver.waitFor(login.get()::isFinishing);
		assertEquals(user.userid, loggedInUserId());
	}

	@Test
	public void weChatLoginLinksAnUnlinkedAccount() {
		Store.User user = newUser("secret88");
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
		// This open id is on no account, so the app starts LoginWxActivity to link it and closes
		// the login screen.
		weChatSignsIn(login, "wx-new-" + user.userid);
		LoginWxActivity link = (LoginWxActivity) followWhenStarted(login.get());
		assertTrue(login.get().isFinishing());
		assertEquals("wx-new-" + user.userid, link.getIntent().getStringExtra("openId"));

		enterAccount(link, user.phone);
		enterPassword(link, "secret88");
		AppDriver.waitFor(link::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(user.userid, loggedInUserId());
		assertEquals("wx-new-" + user.userid, server.account(user).wxOpenId);
		// The nickname given to wxSignIn in the helper ends up on the account after linking.
		assertEquals("小星", server.account(user).wxNickname);
	}

	@Test
	public void qqLoginIsCancelledBySignInService() {
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		login.findViewById(R.id.btn_qq_login).performClick();
		// Confirms the dialog the QQ button shows; the QQ sign-in then cancels, so nothing else
		// changes.
		waitForDialog(R.id.btn_right).findViewById(R.id.btn_right).performClick();
		AppDriver.settle(300);
		// the QQ sign-in reports cancel: nothing else happens
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).peekNextStartedActivity());
		// An empty user id means no login was saved.
		assertEquals("", loggedInUserId());
	}

	// ---- 4. register

	@Test
	public void registerNewAccount() {
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_regist).performClick();
		RegisterNewActivity register = (RegisterNewActivity) AppDriver.follow(login);
		String phone = newPhone();
		((EditText) register.findViewById(R.id.edt_input)).setText(phone);
		register.findViewById(R.id.tv_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(phone));
		// Both the SMS code and the default store must have arrived before the form is filled and
		// submitted.
		AppDriver.waitFor(() -> "星河中心店".equals(textOf(register.findViewById(R.id.tv_shop))));
		((EditText) register.findViewById(R.id.edt_code)).setText(store.smsCodes.get(phone));
		((EditText) register.findViewById(R.id.edt_psw)).setText("newbie2020");
		((CheckBox) register.findViewById(R.id.cb_regist)).setChecked(true);
		register.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(() -> store.usersByPhone.containsKey(phone) && store.usersByPhone.get(phone).userid.equals(loggedInUserId()));
		assertEquals(MainActivity.class, followWhenStarted(register).getClass());
		assertEquals("newbie2020", store.usersByPhone.get(phone).password);
		// Registration keeps the default store, which the backend saves as shop 101.
		assertEquals("101", server.account(store.usersByPhone.get(phone)).shopId);
	}

	@Test
	public void registerChecksPasswordLengthTermsAndCode() {
		RegisterNewActivity register = AppDriver.launch(RegisterNewActivity.class, new Intent());
		String phone = newPhone();
		EditText password = (EditText) register.findViewById(R.id.edt_psw);
		((EditText) register.findViewById(R.id.edt_input)).setText(phone);
		register.findViewById(R.id.tv_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(phone));
		AppDriver.waitFor(() -> "星河中心店".equals(textOf(register.findViewById(R.id.tv_shop))));
		((EditText) register.findViewById(R.id.edt_code)).setText(store.smsCodes.get(phone));
		((CheckBox) register.findViewById(R.id.cb_regist)).setChecked(true);
		// "abc12" has 5 characters and the second string has 21; each is cleared from the field
		// and the hint turns red, with no request made.
		for (String tooShortOrLong : new String[] {"abc12", "abcdefghij0123456789x"}) {
			password.setText(tooShortOrLong);
			register.findViewById(R.id.btn_next).performClick();
			assertEquals("", password.getText().toString());
			assertEquals(Color.RED, password.getCurrentHintTextColor());
		}
		password.setText("abcdefghij0123456789");
		((CheckBox) register.findViewById(R.id.cb_regist)).setChecked(false);
		register.findViewById(R.id.btn_next).performClick();
		// Shown at once, so the terms checkbox is checked before any request.
		assertEquals("请同意服务协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) register.findViewById(R.id.cb_regist)).setChecked(true);
		((EditText) register.findViewById(R.id.edt_code)).setText(wrong(store.smsCodes.get(phone)));
		register.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code leaves no account behind for the phone number.
		assertFalse(store.usersByPhone.containsKey(phone));
		// 20 characters is allowed
		((EditText) register.findViewById(R.id.edt_code)).setText(store.smsCodes.get(phone));
		register.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(() -> store.usersByPhone.containsKey(phone));
		assertEquals("abcdefghij0123456789", store.usersByPhone.get(phone).password);
	}

	// ---- 5. forgotten password

	@Test
	public void recoverForgottenPasswordByPhone() {
		Store.User user = newUser("forgot123");
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		login.findViewById(R.id.tv_forget).performClick();
		RetrievalPasswordActivity account = (RetrievalPasswordActivity) AppDriver.follow(login);
		((EditText) account.findViewById(R.id.account_et_retrievalPassword)).setText(user.phone);
		account.findViewById(R.id.sure_btn_retrievalPassword).performClick();
		RetrievalPasswordMobileSMSVerifyActivity sms = (RetrievalPasswordMobileSMSVerifyActivity) AppDriver.follow(account);
		sms.findViewById(R.id.regetcode_btn_retrievalPasswordMobile).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(user.phone));
		// Waits until the SMS screen shows the user name the backend returned for the number.
		AppDriver.waitForText(sms, "对应用户名：" + user.name);
		((EditText) sms.findViewById(R.id.code_et_retrievalPasswordMobile)).setText(store.smsCodes.get(user.phone));
		sms.findViewById(R.id.sure_btn_retrievalPasswordMobile).performClick();
		RetrievalPasswordNewActivity reset = (RetrievalPasswordNewActivity) followWhenStarted(sms);
		((EditText) reset.findViewById(R.id.newpassword_et_retrievalPasswordNewPassword)).setText("remember42");
		reset.findViewById(R.id.sure_btn_retrievalPasswordNewPassword).performClick();
		AppDriver.waitFor(reset::isFinishing);
		assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
		// After a reset, the earlier recovery screens are closed as well as the reset screen.
		assertTrue(account.isFinishing());
		assertTrue(sms.isFinishing());
		assertEquals("remember42", user.password);
		// The new password is saved on the backend but never stored in plain text in the app's
		// preferences.
		assertNotEquals("remember42", PrefUtil.getString(reset, PrefUtil.password, ""));
	}

	@Test
	public void recoverForgottenPasswordByEmail() {
		Store.User user = newUser("forgot123");
		server.account(user).email = "u" + user.userid + "@mail.example";
		RetrievalPasswordActivity account = AppDriver.launch(RetrievalPasswordActivity.class, new Intent());
		((EditText) account.findViewById(R.id.account_et_retrievalPassword)).setText("u" + user.userid + "@mail.example");
		account.findViewById(R.id.sure_btn_retrievalPassword).performClick();
		Activity sent = followWhenStarted(account);
		assertTrue(sent instanceof RetrievalPasswordEmailActivity);
		// The email typed in is handed on as the "email" extra; the same account screen is then
		// reused for an unknown address.
		assertEquals("u" + user.userid + "@mail.example", sent.getIntent().getStringExtra("email"));

		((EditText) account.findViewById(R.id.account_et_retrievalPassword)).setText("nobody@mail.example");
		account.findViewById(R.id.sure_btn_retrievalPassword).performClick();
		AppDriver.waitFor(() -> "该邮箱未绑定账号".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void forgottenPasswordChecksTheSmsCodeAndIdNumber() {
		Store.User user = newUser("forgot123");
		server.account(user).idNo = "11010519491231002X";
		Intent intent = new Intent().putExtra("phone", user.phone);
		// Launched directly with the "phone" extra, skipping the account screen.
		RetrievalPasswordMobileSMSVerifyActivity sms = AppDriver.launch(RetrievalPasswordMobileSMSVerifyActivity.class, intent);
		sms.findViewById(R.id.regetcode_btn_retrievalPasswordMobile).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(user.phone));
		EditText code = (EditText) sms.findViewById(R.id.code_et_retrievalPasswordMobile);
		code.setText("");
		sms.findViewById(R.id.sure_btn_retrievalPasswordMobile).performClick();
		// An empty code is refused at once; a wrong code needs the backend, hence the wait below.
		assertEquals("请输入短信效验码！", ShadowToast.getTextOfLatestToast());
		code.setText(wrong(store.smsCodes.get(user.phone)));
		sms.findViewById(R.id.sure_btn_retrievalPasswordMobile).performClick();
		AppDriver.waitFor(() -> "短信校验码错误".equals(ShadowToast.getTextOfLatestToast()));
		code.setText(store.smsCodes.get(user.phone));
		sms.findViewById(R.id.sure_btn_retrievalPasswordMobile).performClick();
		// the account has an ID number on file: the new password needs it
		RetrievalPasswordNewActivity reset = (RetrievalPasswordNewActivity) followWhenStarted(sms);
		assertEquals(View.VISIBLE, reset.findViewById(R.id.account_rel_retrievalPasswordNewPassword).getVisibility());
		((EditText) reset.findViewById(R.id.newpassword_et_retrievalPasswordNewPassword)).setText("remember42");
		reset.findViewById(R.id.sure_btn_retrievalPasswordNewPassword).performClick();
		// The ID number is required before anything is sent.
		assertEquals("身份证不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) reset.findViewById(R.id.tv_user_id)).setText("110105194912310021");
		reset.findViewById(R.id.sure_btn_retrievalPasswordNewPassword).performClick();
		AppDriver.waitFor(() -> "身份证号不正确".equals(ShadowToast.getTextOfLatestToast()));
		// A refused ID number leaves the old password in place on the backend.
		assertEquals("forgot123", user.password);
		((EditText) reset.findViewById(R.id.tv_user_id)).setText("11010519491231002x");
		// The same number with a lower-case final letter is accepted, and the reset then
		// completes.
		reset.findViewById(R.id.sure_btn_retrievalPasswordNewPassword).performClick();
		AppDriver.waitFor(reset::isFinishing);
		assertEquals("remember42", user.password);
	}

	// ---- helpers

	private Store.User newUser(String password) {
		// The name suffix is the store's current user count, for example login3 when three users
		// exist.
		return store.addUser(newPhone(), password, "login" + store.usersByPhone.size());
	}

	private String newPhone() {
		// Spaces numbers 7 apart per user count and adds the nanoTime remainder; with 3 users and
		// remainder 4 this gives 10000025, so the phone is 13610000025.
		return "136" + (10000000 + store.usersByPhone.size() * 7 + (int) (System.nanoTime() % 7));
	}

	private static String wrong(String code) {
		// Always returns a code that differs from the real one: 111111 becomes 222222, and any
		// other code becomes 111111.
		return code.equals("111111") ? "222222" : "111111";
	}

	/** Does what draws a new picture captcha and answers its code, once the stand-in drew it. */
	private String newCaptcha(Runnable draw) {
		// The key from before the draw is remembered so an earlier captcha is never mistaken for
		// the new one.
		String before = server.lastCaptchaKey;
		draw.run();
		AppDriver.waitFor(() -> !Objects.equals(before, server.lastCaptchaKey));
		// Returns the answer the backend holds for the newest captcha key.
		return server.captchas.get(server.lastCaptchaKey);
	}

	/** The steps of LoginActivity and LoginWxActivity (same layout ids): the account, then the password or SMS step. */
	private static void enterAccount(Activity login, String account) {
		((EditText) login.findViewById(R.id.edt_username)).setText(account);
		login.findViewById(R.id.btn_next).performClick();
		// The typed account appearing in tv_input shows the account step is done and the next step
		// is on screen.
		AppDriver.waitFor(() -> account.equals(textOf(login.findViewById(R.id.tv_input))));
	}

	private static void enterPassword(Activity login, String password) {
		((EditText) login.findViewById(R.id.edt_psw)).setText(password);
		// Used for both a password and an empty password; callers check the result themselves.
		login.findViewById(R.id.btn_next).performClick();
	}

	/** The user allows the WeChat sign-in (its sign-in is the stand-in's) while the screen waits behind WeChat. */
	private void weChatSignsIn(ActivityController<? extends Activity> screen, String openId) {
		// The backend issues a sign-in code tied to this open id and the nickname 小星.
		String code = server.wxSignIn(openId, "小星");
		// Pausing matches the screen being behind WeChat while the user answers there.
		screen.pause();
		assertTrue(AppDriver.weChatSignsIn(code).isFinishing());
		// The entry activity has passed the code to the app through the static wxAuthCode field.
		assertEquals(code, BrarorexApplication.wxAuthCode);
		// Back in front, the screen can act on the code; callers then wait for the outcome.
		screen.resume();
	}

	private static void pickFromList(Activity caller, Activity picker, int listId, int position) {
		ListView list = (ListView) picker.findViewById(listId);
		// The row view comes from the adapter itself, so the click reaches the list's item
		// listener with that position as both position and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		assertTrue(picker.isFinishing());
		// Hands the picker's result to the calling screen, as the system would when the picker
		// closes.
		AppDriver.returnResult(picker, caller);
	}

	private static String textOf(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String loggedInUserId() {
		// Reads the saved user id from UserDao; an empty string means nobody is logged in.
		return new UserDao(RuntimeEnvironment.getApplication()).queryValue(ConfigKeys.userId);
	}

}
