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
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.ShellApi;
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

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * Treasure hunt (牛城寻宝, home menu, members with a card): 去寻宝 fetches the campaign's beacons and scans for them
 * (the PriviLin SDK's stand-in reads the iBeacon adverts that the phone's Bluetooth reports); a campaign beacon in
 * range shows a box, which opens on the stand-in's draw; 查看 lists the treasures won.
 */
@RunWith(AppTestRunner.class)
public class TreasureHuntTest {

	private TuanApi tuan;

	@Before
	public void setUp() throws Exception {
		// The backend is brought up before TuanApi.instance is read and reset.
		AppDriver.backend();
		tuan = TuanApi.instance;
		tuan.reset();
	}

	@After
	public void tearDown() throws Exception {
		// openMenu adds an entry to ShellApi's menu list; resetting here keeps that entry out of
		// the next test.
		ShellApi.instance.reset();
		tuan.reset();
	}

	/** 牛城寻宝 -> 去寻宝: a beacon of the campaign comes in range, its box opens with a treasure; 查看 lists it. */
	@Test
	public void treasureHunt() {
		loginWithCard();
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Without Bluetooth on and the LE feature, the hunt asks to turn Bluetooth on instead of
		// scanning (see huntNeedsCardAndBluetooth).
		Shadows.shadowOf(bluetooth).setEnabled(true);
		Shadows.shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		TreasureHuntMainActivity landing = (TreasureHuntMainActivity) openMenu("牛城寻宝", 12, "");
		assertEquals("牛城寻宝", text(landing, R.id.title));

		viewWithText(landing, "去寻宝").performClick();
		TreasureHuntActivity hunt = (TreasureHuntActivity) AppDriver.follow(landing);
		// Adverts reach only registered scan callbacks, so nothing may be fed before the hunt has
		// started its scan.
		AppDriver.waitFor(() -> !Shadows.shadowOf(bluetooth).getLeScanCallbacks().isEmpty());
		assertTrue(AppDriver.visibleTexts(hunt).contains("正在寻找附近的宝箱…"));
		// No box may show before any advert has been reported.
		assertNull(AppDriver.dialogWith(R.id.img_box));

		// the phone's Bluetooth reports the advert of a campaign beacon (the stand-in's list names it by address)
		BluetoothDevice box = bluetooth.getRemoteDevice("C8:FD:19:00:01:01");
		// Every registered callback gets the advert, as the adapter delivers one report to each
		// scan.
		for (BluetoothAdapter.LeScanCallback scan : Shadows.shadowOf(bluetooth).getLeScanCallbacks()) {
			// -58 is the received signal strength; -59 is the calibrated power at 1 m that the
			// advert itself carries.
			scan.onLeScan(box, -58, iBeacon(UUID.fromString("FDA50693-A4E2-4FB1-AFCF-C6EB07647825"), 10001, 1, -59));
		}
		// The box opens only on a tap; the draw's result then shows in a second dialog.
		waitForDialog(R.id.img_box).findViewById(R.id.img_box).performClick();
		Dialog opened = waitForDialog(R.id.tv_price_name);
		assertEquals("定制帆布包", ((TextView) opened.findViewById(R.id.tv_price_name)).getText().toString());
		opened.findViewById(R.id.btn_check).performClick();
		// 查看 closes the hunt and starts the list of treasures won.
		assertTrue(hunt.isFinishing());
		XbPrizeListActivity mine = (XbPrizeListActivity) AppDriver.follow(hunt);
		ListView prizes = (ListView) mine.findViewById(R.id.lv_prize);
		// The list loads after the screen starts; exactly one treasure is expected.
		AppDriver.waitFor(() -> prizes.getAdapter() != null && prizes.getAdapter().getCount() == 1);
		// Lets the rows be laid out before their texts are read.
		AppDriver.settle(100);
		assertTrue(AppDriver.visibleTexts(mine).containsAll(Arrays.asList("定制帆布包", "未领取")));
	}

	/** An iBeacon advert: flags, then Apple's manufacturer data (0x004C, type 0x02 0x15): UUID, major, minor, power. */
	private static byte[] iBeacon(UUID uuid, int major, int minor, int power) {
		// 30 bytes: 9 of headers, 16 of UUID, 2 of major, 2 of minor and 1 of power.
		ByteBuffer advert = ByteBuffer.allocate(30);
		// 26 is the length of the manufacturer structure: its type byte plus 25 data bytes
		// (company 2, type and length 2, UUID 16, major 2, minor 2, power 1).
		advert.put(new byte[] {2, 1, 6, 26, (byte) 0xff, 0x4c, 0, 2, 0x15});
		// ByteBuffer writes big-endian by default, the byte order iBeacon uses for UUID, major and
		// minor.
		advert.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
		// Only the low 16 bits of major and minor are kept; power is a signed byte, so -59 is
		// stored as 0xC5.
		advert.putShort((short) major).putShort((short) minor).put((byte) power);
		return advert.array();
	}

	/** The hunt needs a member card and Bluetooth: without a card the entry opens the card page; Bluetooth off asks to turn it on. */
	@Test
	public void huntNeedsCardAndBluetooth() {
		login();
		// tapMenu, not openMenu: the card page's intent is only read, never launched.
		Intent bindCard = Shadows.shadowOf(TuanDriver.tapMenu("牛城寻宝", 12, "")).getNextStartedActivity();
		assertEquals(UserCardActivity.class.getName(), bindCard.getComponent().getClassName());

		loginWithCard();
		TreasureHuntMainActivity landing = AppDriver.launch(TreasureHuntMainActivity.class,
				new Intent(app(), TreasureHuntMainActivity.class));
		// Bluetooth is never enabled in this test, so the tap asks first.
		viewWithText(landing, "去寻宝").performClick();
		Dialog ask = waitForDialog(R.id.btn_right);
		assertEquals("取消", ((Button) ask.findViewById(R.id.btn_left)).getText().toString());
		assertEquals("打开", ((Button) ask.findViewById(R.id.btn_right)).getText().toString());
		ask.findViewById(R.id.btn_right).performClick();
		// 打开 asks the system to turn Bluetooth on rather than turning it on itself.
		Intent enable = Shadows.shadowOf(landing).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
	}
}
