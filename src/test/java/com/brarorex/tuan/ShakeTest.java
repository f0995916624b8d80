package com.brarorex.tuan;

import static com.brarorex.AppDriver.login;
import static com.brarorex.AppDriver.loginWithCard;
import static com.brarorex.AppDriver.waitForDialog;
import static com.brarorex.tuan.TuanDriver.app;
import static com.brarorex.tuan.TuanDriver.clickRow;
import static com.brarorex.tuan.TuanDriver.openMenu;
import static com.brarorex.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.stub.TuanApi;
import com.brarorex.ui.R;
import com.brarorex.ui.ShakeDetailActivity;
import com.brarorex.ui.ShakeRecordActivity;
import com.brarorex.ui.UserCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.Arrays;

/**
 * Shake for prizes: 摇一摇 (home menu) draws a prize when the phone is shaken (the accelerometer: Robolectric's sensor
 * stands in for the device), while the member has shakes left; the prizes are listed in 摇奖记录. The in-store mode
 * needs one of the campaign's beacons in range (the PriviLin SDK's stand-in: none is).
 */
@RunWith(AppTestRunner.class)
public class ShakeTest {

	private TuanApi tuan;
	private Sensor accelerometer;

	@Before
	public void setUp() throws Exception {
		AppDriver.backend();
		tuan = TuanApi.instance;
		tuan.reset();
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Shadows.shadowOf(sensors).addSensor(accelerometer);
	}

	@After
	public void tearDown() throws Exception {
		ShellApi.instance.reset();
		tuan.reset();
	}

	/** 摇一摇 -> the member's shakes left -> a shake -> the prize won; one shake fewer. */
	@Test
	public void shakeForPrizes() {
		Store.User user = loginWithCard();
		ShakeActivity1 shake = (ShakeActivity1) openMenu("摇一摇", 9, "");
		AppDriver.waitFor(() -> "您当前还可以摇3次".equals(text(shake, R.id.shake_tips)));

		shakePhone();
		TextView won = (TextView) waitForDialog(R.id.tv_bingo_title).findViewById(R.id.tv_bingo_title);
		assertEquals("恭喜您获得精品保温杯", won.getText().toString());
		assertTrue(AppDriver.backend().lastOverHttps.get("/api/shooks/wInfo2017"));
		AppDriver.waitFor(() -> "您当前还可以摇2次".equals(text(shake, R.id.shake_tips)));
		assertEquals(Integer.valueOf(1), tuan.shakeDraws.get(user.userid));
	}

	/** 摇奖记录 lists the prizes won (all, unclaimed, by type); a record shows how to claim it. */
	@Test
	public void seeShakePrizes() {
		Store.User user = loginWithCard();
		assertEquals("精品保温杯", tuan.drawShake(user));
		assertEquals("谢谢参与", tuan.drawShake(user));
		assertEquals("满50减5优惠券", tuan.drawShake(user));
		ShakeActivity1 shake = AppDriver.launch(ShakeActivity1.class, new Intent(app(), ShakeActivity1.class));
		shake.findViewById(R.id.record_btn_shakemain).performClick();
		ShakeRecordActivity records = (ShakeRecordActivity) AppDriver.follow(shake);
		ListView list = (ListView) records.findViewById(R.id.shakelist);
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 2);
		AppDriver.settle(100);
		assertTrue(AppDriver.visibleTexts(records).containsAll(Arrays.asList("满50减5优惠券", "精品保温杯")));

		clickRow(list, 1);
		ShakeDetailActivity detail = (ShakeDetailActivity) AppDriver.follow(records);
		AppDriver.waitFor(() -> "奖项类型：实物奖".equals(text(detail, R.id.time1)));
		assertEquals("精品保温杯", text(detail, R.id.detail));
		assertEquals("领取状态：未领取", text(detail, R.id.type));
		assertEquals("领奖地点：中心店一楼服务台", text(detail, R.id.receiveplace1));
	}

	/** The type filter of 摇奖记录 keeps to the tab shown: no physical prize has been claimed yet. */
	@Test
	public void filterShakePrizesWithinTab() {
		Store.User user = loginWithCard();
		tuan.drawShake(user);
		ShakeRecordActivity records = AppDriver.launch(ShakeRecordActivity.class, new Intent(app(), ShakeRecordActivity.class));
		ListView list = (ListView) records.findViewById(R.id.shakelist);
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);
		records.findViewById(R.id.getted_lin_shakerecord).performClick();
		assertEquals(0, list.getAdapter().getCount());

		records.findViewById(R.id.rightBtn).performClick();
		PopupWindow menu = Shadows.shadowOf(app()).getLatestPopupWindow();
		clickRow((ListView) menu.getContentView().findViewById(R.id.lv_listview), 1);     // 实物奖
		AppDriver.settle(100);
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * A member without a card is sent to bind one; once the day's shakes are used up the page says when to come
	 * back, and shaking draws nothing more.
	 */
	@Test
	public void shakeNeedsCardAndShakesLeft() {
		login();
		ShakeActivity1 noCard = (ShakeActivity1) openMenu("摇一摇", 9, "");
		AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle(100);
		assertEquals(UserCardActivity.class.getName(), Shadows.shadowOf(noCard).getNextStartedActivity().getComponent().getClassName());
		assertTrue(noCard.isFinishing());

		Store.User user = loginWithCard();
		for (int i = 0; i < 3; i++) {
			tuan.drawShake(user);
		}
		ShakeActivity1 shake = AppDriver.launch(ShakeActivity1.class, new Intent(app(), ShakeActivity1.class));
		AppDriver.waitFor(() -> "您当前还可以摇0次".equals(text(shake, R.id.shake_tips)));
		assertEquals("明天10:00再来摇", text(shake, R.id.nextTime_tv_shakemain));
		shakePhone();
		AppDriver.settle(300);
		assertNull(AppDriver.dialogWith(R.id.tv_bingo_title));
		assertEquals(Integer.valueOf(3), tuan.shakeDraws.get(user.userid));
	}

	/** 进店摇 needs Bluetooth and a campaign beacon in range: with none in range a shake draws nothing. */
	@Test
	public void inStoreShakeNeedsBeaconInRange() {
		Store.User user = loginWithCard();
		Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		ShakeActivity1 shake = (ShakeActivity1) openMenu("摇一摇", 9, "");
		AppDriver.waitFor(() -> "您当前还可以摇3次".equals(text(shake, R.id.shake_tips)));
		assertEquals("进店摇", text(shake, R.id.tv_change_tag));
		shake.findViewById(R.id.tv_change_tag).performClick();
		assertEquals("全城摇", text(shake, R.id.tv_change_tag));
		AppDriver.settle(300);

		shakePhone();
		TextView note = (TextView) waitForDialog(R.id.tv_bingo_title).findViewById(R.id.tv_bingo_title);
		assertEquals("再接再厉~", note.getText().toString());
		assertNull(tuan.shakeDraws.get(user.userid));
	}

	/** The phone is shaken: two accelerometer readings over 70 ms apart, far enough apart to pass the detector. */
	private void shakePhone() {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = Shadows.shadowOf(sensors);
		shadow.sendSensorEventToListeners(reading(0f, 0f, 9.8f));
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadow.sendSensorEventToListeners(reading(60f, 60f, 9.8f));
		AppDriver.settle(600);
	}

	private SensorEvent reading(float x, float y, float z) {
		return SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
	}
}
