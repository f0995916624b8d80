package com.brarorex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.stub.AccountApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.PersonRealNameCodeActivity;
import com.brarorex.ui.PersonRealNamePhoneActivity;
import com.brarorex.ui.PhoneVerificationActivity;
import com.brarorex.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: log in with password. LoginActivity asks for the account, then (the stand-in knows it has a password) for the
 * password, which goes RSA-encrypted to loginInSecretDeviceSM; a new device is checked by SMS (code 101), a missing
 * real name by picture captcha and SMS (code 102).
 */
@RunWith(AppTestRunner.class)
public class LoginTest {

	@Test
	public void logInWithPassword() {
		Store.User user = newUser("secret88");
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, user.phone);
		enterPassword(login, "secret88");
		AppDriver.waitFor(login::isFinishing);
		assertEquals(user.userid, loggedInUserId());
		assertEquals(user.session, new UserDao(RuntimeEnvironment.getApplication()).queryValue(ConfigKeys.userSessionKey));
	}

	@Test
	public void wrongPasswordIsRefused() {
		Store.User user = newUser("secret88");
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, user.phone);
		enterPassword(login, "secret89");
		AppDriver.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!login.isFinishing());
		assertTrue(!user.userid.equals(loggedInUserId()));
	}

	@Test
	public void newDeviceIsCheckedBySms() {
		Store.User user = newUser("secret88");
		AccountApi.instance.addDevice(AccountApi.instance.account(user), "OTHER-PHONE", "iPhone");
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, user.phone);
		enterPassword(login, "secret88");
		AppDriver.waitFor(() -> next(login) != null);
		Activity check = AppDriver.follow(login);
		assertTrue(check instanceof PhoneVerificationActivity);

		check.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitFor(() -> AppDriver.backend().store.smsCodes.containsKey(user.phone));
		((EditText) check.findViewById(R.id.edt_code)).setText(AppDriver.backend().store.smsCodes.get(user.phone));
		check.findViewById(R.id.btn_confirm).performClick();
		AppDriver.waitFor(() -> user.userid.equals(loggedInUserId()));
		AppDriver.settle(1200);
		assertEquals(MainActivity.class.getName(), next(check).getComponent().getClassName());
		assertEquals(2, AccountApi.instance.account(user).devices.size());
	}

	@Test
	public void realNameIsCheckedBeforeLogin() {
		Store.User user = newUser("secret88");
		AccountApi.instance.account(user).realName = false;
		LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
		enterAccount(login, user.phone);
		enterPassword(login, "secret88");
		AppDriver.waitFor(() -> next(login) != null);
		Activity phoneStep = AppDriver.follow(login);
		assertTrue(phoneStep instanceof PersonRealNamePhoneActivity);

		AppDriver.waitFor(() -> AccountApi.instance.lastCaptchaKey != null
				&& AccountApi.instance.captchas.containsKey(AccountApi.instance.lastCaptchaKey));
		((EditText) phoneStep.findViewById(R.id.edt_phone)).setText(user.phone);
		((EditText) phoneStep.findViewById(R.id.edt_code)).setText(AccountApi.instance.captchas.get(AccountApi.instance.lastCaptchaKey));
		phoneStep.findViewById(R.id.btn_confirm).performClick();
		AppDriver.waitFor(() -> next(phoneStep) != null);
		Activity codeStep = AppDriver.follow(phoneStep);
		assertTrue(codeStep instanceof PersonRealNameCodeActivity);

		codeStep.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitFor(() -> AppDriver.backend().store.smsCodes.containsKey(user.phone));
		((EditText) codeStep.findViewById(R.id.edt_code)).setText(AppDriver.backend().store.smsCodes.get(user.phone));
		codeStep.findViewById(R.id.btn_confirm).performClick();
		AppDriver.waitFor(() -> user.userid.equals(loggedInUserId()));
		assertTrue(AccountApi.instance.account(user).realName);
	}

	static Store.User newUser(String password) {
		Store store = AppDriver.backend().store;
		return store.addUser("136" + (10000000 + store.usersByPhone.size()), password, "login" + store.usersByPhone.size());
	}

	static void enterAccount(LoginActivity login, String account) {
		((EditText) login.findViewById(R.id.edt_username)).setText(account);
		login.findViewById(R.id.btn_next).performClick();
		AppDriver.waitFor(() -> login.findViewById(R.id.edt_psw).getVisibility() == View.VISIBLE
				|| login.findViewById(R.id.rly_first_login).getVisibility() == View.VISIBLE);
	}

	static void enterPassword(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.edt_psw)).setText(password);
		login.findViewById(R.id.btn_next).performClick();
	}

	static Intent next(Activity activity) {
		return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
	}

	static String loggedInUserId() {
		return new UserDao(RuntimeEnvironment.getApplication()).queryValue(ConfigKeys.userId);
	}
}
