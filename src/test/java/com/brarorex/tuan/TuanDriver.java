package com.brarorex.tuan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.AppDriver;
import com.brarorex.device.LoginHelper;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.AllMainBtnActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.wxapi.WXPayEntryActivity;
import com.brarorex.vo.UserInfo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests of this area (group buying, reservations, games, web pages) share beyond AppDriver: the home menu's
 * entries, taps on list rows, dialogs, results handed back, WeChat's replies. The stand-in's JSON classes are not the
 * sandbox's, so only java.util types and plain beans cross over.
 */
final class TuanDriver {

	private TuanDriver() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * A new account, logged in on the stand-in and in the app as AppDriver.login() does; the user's info crosses
	 * over as text (AppDriver.login links the stand-in's JSONObject into the sandbox and fails with a LinkageError).
	 */
	static Store.User login() {
		Store store = AppDriver.backend().store;
		Store.User user = store.addUser("139" + (10000000 + store.usersByPhone.size()), "pass1234", "user" + store.usersByPhone.size());
		store.login(user);
		saveLogin(user);
		return user;
	}

	/** The user's info as the stand-in now has it, saved in the app as LoginHelper saves a login. */
	static void saveLogin(Store.User user) {
		try {
			Object info = Store.class.getMethod("userInfo", Store.User.class).invoke(AppDriver.backend().store, user);
			new LoginHelper(app()).saveUserInfo(JSON.parseObject(info.toString(), UserInfo.class));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A field of the user's info on the stand-in (the card number, ...). */
	@SuppressWarnings("unchecked")
	static void setInfo(Store.User user, String field, Object value) {
		try {
			((Map<String, Object>) Store.User.class.getField("info").get(user)).put(field, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Another customer, known to the stand-in only (the app stays logged in as the test's user). */
	static Store.User customer() {
		Store store = AppDriver.backend().store;
		Store.User user = store.addUser("138" + (10000000 + store.usersByPhone.size()), "pass1234", "user" + store.usersByPhone.size());
		store.login(user);
		return user;
	}

	/**
	 * Taps an entry of the home page's full menu ("更多": AllMainBtnActivity), as the server configures it (the entry
	 * is added to the stand-in's menu list; ShellApi.reset() takes it away), and follows the screen it opens.
	 */
	static Activity openMenu(String title, int type, String url) {
		return AppDriver.follow(tapMenu(title, type, url));
	}

	/** Taps the entry (as openMenu); the menu screen, whose started screen is not followed. */
	@SuppressWarnings("unchecked")
	static AllMainBtnActivity tapMenu(String title, int type, String url) {
		List<Object> menus = (List<Object>) ShellApi.instance.allMenus;
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("title", title);
		entry.put("pre_img", "http://www.shop.example/img/m" + type + ".png");
		entry.put("isMore", 0);
		entry.put("type", type);
		entry.put("url", url);
		menus.add(entry);
		AllMainBtnActivity all = AppDriver.launch(AllMainBtnActivity.class, new Intent(app(), AllMainBtnActivity.class));
		GridView grid = (GridView) all.findViewById(R.id.gv_category);
		AppDriver.waitFor(() -> grid.getAdapter() != null);
		clickRow(grid, grid.getAdapter().getCount() - 1);
		return all;
	}

	/** A tap on a row of a list or grid (the row as the adapter draws it). */
	static void clickRow(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static View viewWithText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertFalse("no view shows " + text, found.isEmpty());
		return found.get(0);
	}

	/** The newest showing dialog that holds the view, once there is one. */
	static Dialog waitForDialog(int viewId) {
		AppDriver.waitFor(() -> dialogWith(viewId) != null);
		return dialogWith(viewId);
	}

	static Dialog dialogWith(int viewId) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Lets time pass on the app's clock (its timers fire) until the condition holds, or fails after 15 s. */
	static void waitWhileTimePasses(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("condition not met within 15 s", System.currentTimeMillis() < end);
			AppDriver.settle(100);
		}
	}

	/** The intent of the screen the activity starts next, once it has started one of that type. */
	static Intent waitForStart(Activity from, Class<? extends Activity> type) {
		AppDriver.waitFor(() -> {
			Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
			return next != null && type.getName().equals(next.getComponent().getClassName());
		});
		return Shadows.shadowOf(from).peekNextStartedActivity();
	}

	/** The result a finished screen set, delivered to the one that started it for a result (as the system does). */
	static void returnResult(Activity caller, Intent started, Activity finished) {
		ShadowActivity done = Shadows.shadowOf(finished);
		Shadows.shadowOf(caller).receiveResult(started, done.getResultCode(), done.getResultIntent());
		AppDriver.settle(50);
	}

	/** A phone with WeChat on it. */
	static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		Shadows.shadowOf(app().getPackageManager()).installPackage(weChat);
	}

	/** WeChat's pay result (0 paid), sent back as WeChat does (the SDK's channel) to the app's WXPayEntryActivity. */
	static void weChatReplies(int errCode) {
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app().getPackageName();
		args.targetClassName = WXPayEntryActivity.class.getName();
		args.token = "com.tencent.mm.openapi.token";
		args.content = "weixin://sendresp?funcid=pay";
		args.bundle = bundle;
		assertTrue(MMessageActV2.send(app(), args));
		Intent reply = Shadows.shadowOf(app()).getNextStartedActivity();
		assertNotNull(reply);
		// WeChat marks its replies with this token; the SDK's handleIntent drops an intent without it
		reply.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		AppDriver.launch(WXPayEntryActivity.class, reply);
		AppDriver.settle(100);
	}
}
