package com.brarorex.tuan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brarorex.AppDriver;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.AllMainBtnActivity;
import com.brarorex.ui.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests of this area (group buying, reservations, games, web pages) share beyond AppDriver: another
 * customer, the home menu's entries, taps on list rows, the views that show a text, time passing.
 */
final class TuanDriver {

	private TuanDriver() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Another customer, known to the stand-in only (the app stays logged in as the test's user). */
	static Store.User customer() {
		Store store = AppDriver.backend().store;
		// Both size reads happen before addUser, so with 2 users known this adds phone
		// 13810000002, name user2.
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
		// The grid gets its adapter only once the menu list has loaded.
		AppDriver.waitFor(() -> grid.getAdapter() != null);
		// The entry was appended last, so it is the grid's last cell.
		clickRow(grid, grid.getAdapter().getCount() - 1);
		return all;
	}

	/** A tap on a row of a list or grid (the row as the adapter draws it). */
	static void clickRow(AdapterView<?> list, int position) {
		// A fresh row (no view to reuse); performItemClick only hands it to the listener.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	static View viewWithText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Matching is case-insensitive and on substrings, so a longer text containing the wanted
		// one also counts.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertFalse("no view shows " + text, found.isEmpty());
		// The first match in view-tree order wins.
		return found.get(0);
	}

	/** Lets time pass on the app's clock (its timers fire) until the condition holds, or fails after 15 s. */
	static void waitWhileTimePasses(BooleanSupplier condition) {
		// The 15 s are real time, not the app's clock.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("condition not met within 15 s", System.currentTimeMillis() < end);
			AppDriver.settle(100);
		}
	}
}
