package com.brarorex;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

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
			intent = new Intent().setClassName("com.brarorex.ui", name.startsWith(".") ? "com.brarorex.ui" + name : name);
		}
		for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
			String key = property.getKey().toString();
			if (key.startsWith("extra.")) {
				intent.putExtra(key.substring(6), property.getValue().toString());
			}
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = AppDriver.launch(type, intent);
		long settleMillis = Long.parseLong(System.getProperty("settle", "6000"));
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
	}
}
