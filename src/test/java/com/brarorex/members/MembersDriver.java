package com.brarorex.members;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarorex.AppDriver;
import com.brarorex.device.LoginHelper;
import com.brarorex.stub.MembersApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.youzan.ShoppingFragment;
import com.brarorex.util.HttpHelper;
import com.brarorex.vo.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * What the members tests share beyond AppDriver: a user with a card bound through MembersApi, what the stand-in
 * holds (MembersApi gives it as JSON text), the entries the user taps (home menu, Mine tab, the web tab's JS bridge),
 * and waiting, as time passes, for what the screen shows.
 */
final class MembersDriver {

	private MembersDriver() {
	}

	static MembersApi members() {
		// AppDriver.backend() runs before MembersApi.instance is read; its result is not used.
		AppDriver.backend();
		return MembersApi.instance;
	}

	/** AppDriver.login(), HttpHelper's client made first. */
	static Store.User login() {
		// HttpHelper's client is made before the first screen asks: when it is made inside the first request of
		// a test run, that request's answer is sometimes never delivered under Robolectric.
		HttpHelper.getClient();
		return AppDriver.login();
	}

	/** A logged-in user whose CRM card is bound, as the app holds it after the next user-info load. */
	static Store.User loginWithCard() {
		Store.User user = login();
		// The card is bound first, so the user info saved next already carries it.
		members().bindCard(user);
		saveLogin(user);
		return user;
	}

	private static void saveLogin(Store.User user) {
		// userInfo is JSON text, parsed into the app's UserInfo and saved as the login.
		UserInfo info = JSON.parseObject(members().userInfo(user), UserInfo.class);
		new LoginHelper(RuntimeEnvironment.getApplication()).saveUserInfo(info);
	}

	/** What the stand-in holds for the user. */
	static JSONObject state(Store.User user) {
		// Parsed on each call, so the object is a snapshot: call again after any action.
		return JSON.parseObject(members().state(user));
	}

	static MainActivity openMain() {
		return AppDriver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	/** Taps a home menu entry and follows the screen it opens. */
	static Activity openFromMenu(MainActivity main, String title) {
		GridView menu = (GridView) main.findViewById(R.id.gv_btns);
		// The menu is filled after an answer, so the test waits for the entry.
		AppDriver.waitFor(() -> menuItem(menu, title) != null);
		// Earlier starts are dropped so that follow gets the one this tap starts.
		Shadows.shadowOf(main).clearNextStartedActivities();
		menuItem(menu, title).findViewById(R.id.btn_img).performClick();
		return AppDriver.follow(main);
	}

	private static View menuItem(GridView menu, String title) {
		// Only the children laid out now are scanned; returns null when the title is not among
		// them.
		for (int i = 0; i < menu.getChildCount(); i++) {
			TextView text = (TextView) menu.getChildAt(i).findViewById(R.id.tv_txt);
			if (text != null && title.equals(text.getText().toString())) {
				return menu.getChildAt(i);
			}
		}
		return null;
	}

	/** Opens the Mine tab, taps one of its rows and follows the screen it opens. */
	static Activity openFromMine(MainActivity main, int rowId) {
		main.findViewById(R.id.sugouRelative).performClick();
		// 300 ms lets the tab switch take effect before the row is tapped.
		AppDriver.settle(300);
		Shadows.shadowOf(main).clearNextStartedActivities();
		main.findViewById(rowId).performClick();
		return AppDriver.follow(main);
	}

	/** The JS bridge ("AndroidFunction") of the shopping web tab, as the tab's page calls it. */
	static ShoppingFragment.JsBridge webTabBridge(MainActivity main) {
		main.findViewById(R.id.shoppingLiearLayout).performClick();
		AppDriver.settle(300);
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			// Only a visible ShoppingFragment counts; when none is found, the call throws.
			if (fragment instanceof ShoppingFragment && fragment.isVisible()) {
				WebView web = (WebView) fragment.getView().findViewById(R.id.webview);
				return (ShoppingFragment.JsBridge) Shadows.shadowOf(web).getJavascriptInterface("AndroidFunction");
			}
		}
		throw new AssertionError("the shopping tab is not shown");
	}

	/** A tap on a row of a list (the row as the adapter drew it). */
	static void tapRow(AdapterView<?> list, int position) {
		// The row is drawn fresh rather than taken from the screen, so rows not laid out work too;
		// the item listener gets the adapter's id.
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** The texts the list's rows show, row after row, as the user sees them scrolling through it. */
	static List<String> rowTexts(AdapterView<?> list) {
		List<String> texts = new ArrayList<String>();
		// Every adapter row counts, laid out or not, and no adapter gives an empty list.
		if (list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, (ViewGroup) list), texts);
			}
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view hides its whole subtree; texts are trimmed and blank ones skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	static void waitForToast(String text) {
		long end = System.currentTimeMillis() + 10000;
		// Compares the latest toast exactly, polling every 50 ms for up to 10 s of wall time. A
		// matching toast shown before the action satisfies it at once.
		while (!text.equals(ShadowToast.getTextOfLatestToast())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
			}
			AppDriver.settle(50);
		}
	}

	/** The dialog shown last (and still showing) that shows the text (or a text containing it). */
	static Dialog waitForDialog(String text) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			// Scans newest first, showing dialogs only, and matches any text that contains the
			// given one.
			for (int i = shown.size() - 1; i >= 0; i--) {
				if (shown.get(i).isShowing() && containing(shown.get(i).getWindow().getDecorView(), text)) {
					return shown.get(i);
				}
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no dialog shows \"" + text + "\"");
			}
			AppDriver.settle(50);
		}
	}

	/** Taps the view that shows the text (a button the layout labels). */
	static void tapText(Activity activity, String text) {
		View view = withText(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("\"" + text + "\" not shown");
		}
		view.performClick();
	}

	static View withText(View view, String text) {
		// Depth-first, first hit in child order; the match is exact and untrimmed, and visibility
		// is not checked.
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
		return null;
	}

	private static boolean containing(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (containing(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The row of a list (as the adapter draws it, listeners bound) that shows the text. */
	static View rowShowing(AdapterView<?> list, String text) {
		// Matches exactly through withText; when no row has the text, the error lists every row's
		// texts.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			if (withText(row, text) != null) {
				return row;
			}
		}
		throw new AssertionError("no row shows \"" + text + "\"; rows: " + rowTexts(list));
	}

}
