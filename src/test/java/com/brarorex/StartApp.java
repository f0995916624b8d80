package com.brarorex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start command (see README), not a test: starts the backend stand-in, launches the LAUNCHER activity (or the
 * activity named by -Dactivity, with string extras from -Dextra.NAME=VALUE, as `am start` would) under
 * Robolectric, follows the activities it starts until the app settles, and prints the screen.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppDriver.backend();
		Intent intent;
		String name = System.getProperty("activity");
		if (name == null || name.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.brarorex.ui");
		} else {
			// A leading dot is relative to com.brarorex.ui: -Dactivity=.Main starts
			// com.brarorex.ui.Main.
			intent = new Intent().setClassName("com.brarorex.ui", name.startsWith(".") ? "com.brarorex.ui" + name : name);
		}
		for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
			String key = property.getKey().toString();
			if (key.startsWith("extra.")) {
				// "extra." is 6 characters long, so -Dextra.id=7 puts the string extra "id" with
				// value "7".
				intent.putExtra(key.substring(6), property.getValue().toString());
			}
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = AppDriver.launch(type, intent);
		// -Dsettle sets the milliseconds the app runs before each hop; the default is 6000.
		long settleMillis = Long.parseLong(System.getProperty("settle", "6000"));
		// At most 10 hops, so a chain of screens that keeps starting others still ends.
		for (int hop = 0; hop < 10; hop++) {
			AppDriver.settle(settleMillis);
			Activity next = AppDriver.follow(activity);
			if (next == null) {
				break;
			}
			activity = next;
		}
		System.out.println("== Screen: " + activity.getClass().getName());
		for (String text : AppDriver.visibleTexts(activity)) {
			System.out.println("   " + text);
		}
		// dialogs over it (the privacy policy at a first start, an update, ...)
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== Dialog over it:");
				List<String> texts = new ArrayList<String>();
				// The same walk as AppDriver.visibleTexts, but over the dialog's own window.
				collect(dialog.getWindow().getDecorView(), texts);
				for (String text : texts) {
					System.out.println("   " + text);
				}
			}
		}
	}

	private static void collect(View view, List<String> texts) {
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
}
