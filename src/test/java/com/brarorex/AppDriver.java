package com.brarorex;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarorex.device.LoginHelper;
import com.brarorex.stub.AccountApi;
import com.brarorex.stub.Backend;
import com.brarorex.stub.Store;
import com.brarorex.ui.wxapi.WXEntryActivity;
import com.brarorex.ui.wxapi.WXPayEntryActivity;
import com.brarorex.vo.UserInfo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The one shared test helper: starts the backend stand-in, lets the app's background requests answer on the
 * main looper, follows the activities the app starts, and reads what a screen shows.
 */
public final class AppDriver {

	/** How long the helpers wait for the app. */
	private static final long TIMEOUT = 30000;

	private AppDriver() {
	}

	public static Backend backend() {
		try {
			return Backend.start();
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	/** A new account on the stand-in, logged in there and in the app, as LoginHelper saves a login. */
	public static Store.User login() {
		return saveLogin(newAccount());
	}

	/** As login(), for an account with a bound member card: card 8800 + user id, gold level (13), growth 520. */
	public static Store.User loginWithCard() {
		Store.User user = newAccount();
		AccountApi.instance.bindCard(user, "8800" + user.userid, "13", 520);
		return saveLogin(user);
	}

	private static Store.User newAccount() {
		Store store = backend().store;
		return store.addUser("139" + (10000000 + store.usersByPhone.size()), "pass1234", "user" + store.usersByPhone.size());
	}

	private static Store.User saveLogin(Store.User user) {
		Store store = backend().store;
		store.login(user);
		UserInfo info = JSON.parseObject(store.userInfo(user).toJSONString(), UserInfo.class);
		new LoginHelper(RuntimeEnvironment.getApplication()).saveUserInfo(info);
		return user;
	}

	/** WeChat (com.tencent.mm) is on the phone. */
	public static void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	/** WeChat's answer to a pay request (0 paid, -2 cancelled), handed to the app's WXPayEntryActivity. */
	public static void weChatReplies(int errCode) {
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		weChatSends(resp, WXPayEntryActivity.class);
	}

	/** The user allows the app's WeChat sign-in: WeChat hands the sign-in code to the app's WXEntryActivity. */
	public static WXEntryActivity weChatSignsIn(String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = 0;
		resp.state = "wechat_login";
		resp.code = code;
		return weChatSends(resp, WXEntryActivity.class);
	}

	/**
	 * A reply sent as WeChat sends it: a message of its SDK's channel from WeChat's package, marked with WeChat's
	 * token, to the app's entry activity, which is started (as the system would) and handles it.
	 */
	private static <T extends Activity> T weChatSends(BaseResp resp, Class<T> entry) {
		Application app = RuntimeEnvironment.getApplication();
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = entry.getName();
		args.content = "weixin://sendresp";
		args.bundle = bundle;
		ContextWrapper weChat = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.tencent.mm";
			}
		};
		if (!MMessageActV2.send(weChat, args)) {
			throw new AssertionError("WeChat's reply was not sent");
		}
		Intent reply = Shadows.shadowOf(app).getNextStartedActivity();
		if (reply == null || !entry.getName().equals(reply.getComponent().getClassName())) {
			throw new AssertionError("WeChat's reply did not go to " + entry.getName() + ": " + reply);
		}
		reply.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		T activity = launch(entry, reply);
		settle(200);
		return activity;
	}

	/** Idles the main looper until the condition holds (requests run on other threads), or fails after 30 s (a first request in a JVM is slow). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 30 s");
			}
			sleep(20);
		}
	}

	/** Lets the app run for a while: the main looper idles and the clock moves on as it does. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			sleep(20);
		}
	}

	/** Runs a step while the stand-in drops each call of a path unanswered, as a lost network does. */
	public static void withNetworkLost(String path, Runnable step) {
		Backend backend = backend();
		Backend.Handler kept = backend.handler(path);
		backend.route(path, request -> {
			throw new java.net.SocketException("dropped");
		});
		try {
			step.run();
		} finally {
			backend.route(path, kept);
		}
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** Starts the activity that the given one started last, as the system would; null if it started none. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Activity from) {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return launch(type, next);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** follow(), once the activity started one (the app runs meanwhile, as settle lets it); null after 30 s. */
	public static Activity followWhenStarted(Activity from) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (Shadows.shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			settle(50);
		}
		return follow(from);
	}

	/** The finished activity's result, delivered to the one that started it for a result, as the system does. */
	public static void returnResult(Activity finished, Activity caller) {
		waitFor(finished::isFinishing);
		Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
				Shadows.shadowOf(finished).getResultIntent());
		settle(200);
	}

	/** The newest showing dialog that holds the view; null if none shows. */
	public static Dialog dialogWith(int viewId) {
		Dialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				found = dialog;
			}
		}
		return found;
	}

	/** The newest showing dialog that holds the view, once shown (the app runs meanwhile); fails after 30 s. */
	public static Dialog waitForDialog(int viewId) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (true) {
			Dialog found = dialogWith(viewId);
			if (found != null) {
				return found;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no dialog shown");
			}
			settle(50);
		}
	}

	/** The texts the screen shows, in view order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The text of a TextView on the screen. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of a TextView inside a view (a list row, a header). */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A finger's tap on a shown row of a list: the touch goes through the list, as on a phone, not to the row. */
	public static void touchRow(ListView list, int row) {
		View shown = list.getChildAt(row);
		float x = shown.getWidth() / 2f, y = shown.getTop() + shown.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Lets the app run until the screen shows the text; fails naming what it shows instead. */
	public static void waitForText(Activity activity, String text) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (!visibleTexts(activity).contains(text)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("\"" + text + "\" not shown; shown: " + visibleTexts(activity));
			}
			settle(50);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
