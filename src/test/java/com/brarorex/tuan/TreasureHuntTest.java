package com.brarorex.tuan;

import static com.brarorex.AppDriver.login;
import static com.brarorex.AppDriver.loginWithCard;
import static com.brarorex.AppDriver.waitForDialog;
import static com.brarorex.tuan.TuanDriver.app;
import static com.brarorex.tuan.TuanDriver.openMenu;
import static com.brarorex.AppDriver.text;
import static com.brarorex.tuan.TuanDriver.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.stub.TuanApi;
import com.brarorex.ui.R;
import com.brarorex.ui.TreasureHuntActivity;
import com.brarorex.ui.TreasureHuntMainActivity;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.ui.XbPrizeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * Treasure hunt (牛城寻宝, home menu, members with a card): 去寻宝 fetches the campaign's beacons and scans for them
 * (the PriviLin SDK's stand-in: no beacon is ever in range, so no box opens); 我的宝贝 lists the treasures won.
 */
@RunWith(AppTestRunner.class)
public class TreasureHuntTest {

	private TuanApi tuan;

	@Before
	public void setUp() throws Exception {
		AppDriver.backend();
		tuan = TuanApi.instance;
		tuan.reset();
	}

	@After
	public void tearDown() throws Exception {
		ShellApi.instance.reset();
		tuan.reset();
	}

	/** 牛城寻宝 -> 去寻宝: the hunt scans for the campaign's beacons; 我的宝贝 shows a treasure found earlier. */
	@Test
	public void treasureHunt() {
		Store.User user = loginWithCard();
		assertEquals("定制帆布包", tuan.openTreasureBox(user, "C8:FD:19:00:01:01"));
		Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		TreasureHuntMainActivity landing = (TreasureHuntMainActivity) openMenu("牛城寻宝", 12, "");
		assertEquals("牛城寻宝", text(landing, R.id.title));

		viewWithText(landing, "去寻宝").performClick();
		TreasureHuntActivity hunt = (TreasureHuntActivity) AppDriver.follow(landing);
		AppDriver.settle(500);
		assertTrue(AppDriver.visibleTexts(hunt).contains("正在寻找附近的宝箱…"));
		// no beacon in range: no box to open
		assertNull(AppDriver.dialogWith(R.id.tv_price_name));
		hunt.findViewById(R.id.back).performClick();
		assertTrue(hunt.isFinishing());

		viewWithText(landing, "我的宝贝").performClick();
		XbPrizeListActivity mine = (XbPrizeListActivity) AppDriver.follow(landing);
		ListView prizes = (ListView) mine.findViewById(R.id.lv_prize);
		AppDriver.waitFor(() -> prizes.getAdapter() != null && prizes.getAdapter().getCount() == 1);
		AppDriver.settle(100);
		assertTrue(AppDriver.visibleTexts(mine).containsAll(Arrays.asList("定制帆布包", "未领取")));
	}

	/** The hunt needs a member card and Bluetooth: without a card the entry opens the card page; Bluetooth off asks to turn it on. */
	@Test
	public void huntNeedsCardAndBluetooth() {
		login();
		Intent bindCard = Shadows.shadowOf(TuanDriver.tapMenu("牛城寻宝", 12, "")).getNextStartedActivity();
		assertEquals(UserCardActivity.class.getName(), bindCard.getComponent().getClassName());

		loginWithCard();
		TreasureHuntMainActivity landing = AppDriver.launch(TreasureHuntMainActivity.class,
				new Intent(app(), TreasureHuntMainActivity.class));
		viewWithText(landing, "去寻宝").performClick();
		Dialog ask = waitForDialog(R.id.btn_right);
		assertEquals("取消", ((Button) ask.findViewById(R.id.btn_left)).getText().toString());
		assertEquals("打开", ((Button) ask.findViewById(R.id.btn_right)).getText().toString());
		ask.findViewById(R.id.btn_right).performClick();
		Intent enable = Shadows.shadowOf(landing).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
	}
}
