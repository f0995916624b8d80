package com.brarorex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.HomeApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.home.HomeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Property service (ui/home): each job from the start. */
@RunWith(AppTestRunner.class)
public class PropertyServiceTest {

	private static final String ROOM_501 = "R-P001-1-1-501";

	@Test
	public void enterPropertyService() {
		Store.User user = AppDriver.login();
		boundEarlier(user, ROOM_501);
		final HomeMainActivity home = openFromMineTab();
		AppDriver.waitFor(() -> home.status == 1);
		assertTrue(AppDriver.visibleTexts(home).contains("物业服务"));
		home.findViewById(R.id.lly_open_door).performClick();
		AppDriver.settle(300);
		System.out.println(AppDriver.visibleTexts(home));
		assertTrue(AppDriver.visibleTexts(home).contains("智能门禁"));
	}

	// ---- helpers ----

	/** The Mine tab's "my home" row, as a logged-in user taps it. */
	private static HomeMainActivity openFromMineTab() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.sugouRelative).performClick();
		AppDriver.settle(300);
		Shadows.shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.lly_home).performClick();
		return (HomeMainActivity) AppDriver.follow(main);
	}

	/** A room the user bound before (state of the stand-in). */
	private static void boundEarlier(Store.User user, String roomCode) {
		HomeApi.Binding binding = new HomeApi.Binding();
		binding.roomCode = roomCode;
		binding.bindType = 1;
		binding.bindTime = "2024-01-01 10:00:00";
		HomeApi.instance.bindingsOf(user.userid).add(binding);
	}
}
