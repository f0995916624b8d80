/*
 * Tests the mask-reservation flow against the same TuanApi stub as the group-buy tests: choosing a
 * pharmacy and goods, filling in name and ID number, and checking the reservation's pickup code
 * and QR code. The limit rules are also covered: booked-out goods, one unit per person, a required
 * name, and a per-person cap checked against an order seeded in the stub. Reservations share the
 * stub's orders and stock with group-buy orders but appear only in their own list. The helper
 * openPharmacy is the common way in, and qrCode reads back what the pickup image encodes.
 */
package com.brarorex.tuan;

import static com.brarorex.AppDriver.login;
import static com.brarorex.AppDriver.waitForDialog;
import static com.brarorex.tuan.TuanDriver.clickRow;
import static com.brarorex.tuan.TuanDriver.openMenu;
import static com.brarorex.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.stub.TuanApi;
import com.brarorex.ui.R;
import com.brarorex.ui.mask.MaskConfirmActivity;
import com.brarorex.ui.mask.MaskGoodsActivity;
import com.brarorex.ui.mask.MaskMainActivity;
import com.brarorex.ui.mask.MaskOrderDetailActivity;
import com.brarorex.ui.mask.MaskOrderListActivity;
import com.brarorex.ui.mask.MaskShopActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * Reserving masks: the 商品预约 entry lists the pharmacies that take reservations, a pharmacy its goods; a reservation
 * (name, ID number, the bound phone) gives a pickup code and its QR code, or waits for its payment. The rules: goods
 * fully booked, one reservation per person, the fields the form checks, cancelling an unpaid reservation.
 */
@RunWith(AppTestRunner.class)
public class MaskReservationTest {

	/**
	 * The shared stub, reset in setUp and tearDown so orders and stock never carry over between
	 * tests.
	 */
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

	/** 商品预约 -> a pharmacy -> free masks -> 立即预约 -> name and ID number -> the reservation with its pickup QR code. */
	@Test
	public void reserveMasks() throws Exception {
		Store.User user = login();
		MaskShopActivity shop = openPharmacy();
		ListView goods = (ListView) shop.findViewById(R.id.lv_main);
		// Row 1 of the pharmacy's goods is m1, the free masks, whose stock goes from 50 to 49 when
		// the reservation is made.
		clickRow(goods, 1);
		MaskGoodsActivity page = (MaskGoodsActivity) AppDriver.follow(shop);
		Button reserve = (Button) page.findViewById(R.id.buy);
		AppDriver.waitFor(() -> "立即预约".equals(reserve.getText().toString()));
		reserve.performClick();
		MaskConfirmActivity confirm = (MaskConfirmActivity) AppDriver.follow(page);
		// The phone comes from the logged-in user's binding and cannot be typed in on the form.
		assertEquals(user.phone, text(confirm, R.id.tv_phone));
		((EditText) confirm.findViewById(R.id.edt_name)).setText("张三");
		((EditText) confirm.findViewById(R.id.edt_id_card)).setText("110101199001011234");
		confirm.findViewById(R.id.submit).performClick();

		// A free reservation skips payment and opens its detail straight away.
		MaskOrderDetailActivity detail = (MaskOrderDetailActivity) AppDriver.followWhenStarted(confirm);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		// This is the only order in the stub, since the stub was reset in setUp.
		TuanApi.Order order = tuan.orders.values().iterator().next();
		AppDriver.waitFor(() -> ("预约码：" + order.id).equals(text(detail, R.id.orderNo)));
		assertEquals("预约成功", text(detail, R.id.orderState));
		assertEquals("取货网点地址：康宁大药房 人民路99号", text(detail, R.id.count));
		assertTrue(text(detail, R.id.tv_info).contains("身份证号：110101199001011234"));
		assertEquals(order.checkCode, text(detail, R.id.tv_check_no));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lly_code).getVisibility());
		// The QR code encodes the reservation code followed by the check code, with nothing in
		// between.
		assertEquals(order.id + order.checkCode, qrCode(detail));
		assertEquals(49, tuan.goods.get("m1").number);
	}

	/**
	 * Booked-out goods say so; the form wants a name; one reservation per person: the count stops at the limit, and
	 * a second reservation of the same goods is refused.
	 */
	@Test
	public void reservationLimits() {
		Store.User user = login();
		MaskShopActivity shop = openPharmacy();
		ListView goods = (ListView) shop.findViewById(R.id.lv_main);
		// Row 3 is booked out. Clicking it only gives a toast and opens no page, so follow returns
		// null.
		clickRow(goods, 3);
		assertEquals("本期已约满，请关注下期预约", ShadowToast.getTextOfLatestToast());
		assertEquals(null, AppDriver.follow(shop));

		clickRow(goods, 1);
		MaskGoodsActivity page = (MaskGoodsActivity) AppDriver.follow(shop);
		Button reserve = (Button) page.findViewById(R.id.buy);
		AppDriver.waitFor(() -> "立即预约".equals(reserve.getText().toString()));
		reserve.performClick();
		MaskConfirmActivity confirm = (MaskConfirmActivity) AppDriver.follow(page);
		// The limit is 1, so 加 refuses at once and the count stays 1.
		confirm.findViewById(R.id.jia).performClick();
		assertEquals("已达到可预约的最大数量", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(confirm, R.id.productNumber));

		((EditText) confirm.findViewById(R.id.edt_id_card)).setText("110101199001011234");
		// A form with an ID number but no name is refused by the page itself, before any request
		// is made.
		confirm.findViewById(R.id.submit).performClick();
		assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

		// A reservation of m1 is seeded for the same user, so the next submit runs into the
		// per-person limit on the server side.
		tuan.placeOrder(user, "m1", 1);
		((EditText) confirm.findViewById(R.id.edt_name)).setText("张三");
		confirm.findViewById(R.id.submit).performClick();
		AppDriver.waitFor(() -> "每人限购1件".equals(ShadowToast.getTextOfLatestToast()));
		// Only the seeded order exists, and the refused submit opens no detail page.
		assertEquals(1, tuan.orders.size());
		assertEquals(null, AppDriver.follow(confirm));
	}

	/**
	 * 我的预约 lists the reservations (not the group-buy orders); one to pay shows its pay button and no pickup code;
	 * cancelled, its stock is back.
	 */
	@Test
	public void cancelUnpaidReservation() {
		Store.User user = login();
		// A group-buy order is seeded too, to show it stays out of the reservation list, which has
		// one row.
		tuan.placeOrder(user, "t1", 1);
		TuanApi.Order order = tuan.placeOrder(user, "m2", 2);
		assertEquals(TuanApi.State.UNPAID, order.state);
		MaskMainActivity main = (MaskMainActivity) openMenu("商品预约", 20, "mask");
		main.findViewById(R.id.rightBtn).performClick();
		MaskOrderListActivity list = (MaskOrderListActivity) AppDriver.follow(main);
		ListView rows = (ListView) list.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> rows.getAdapter().getCount() > 0);
		assertEquals(1, rows.getAdapter().getCount());

		clickRow(rows, 0);
		MaskOrderDetailActivity detail = (MaskOrderDetailActivity) AppDriver.follow(list);
		AppDriver.waitFor(() -> "待支付".equals(text(detail, R.id.orderState)));
		// The reservation of 2 units of m2 costs ¥50.00 and is unpaid, so it shows a pay button
		// and no pickup code.
		assertEquals("¥50.00", text(detail, R.id.tv_total_price));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_pay).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.lly_code).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_return).getVisibility());

		detail.findViewById(R.id.rly_cancel).performClick();
		waitForDialog(R.id.btn_right).findViewById(R.id.btn_right).performClick();
		AppDriver.waitFor(() -> "已取消".equals(text(detail, R.id.orderState)));
		assertEquals(View.GONE, detail.findViewById(R.id.rly_cancel).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_pay).getVisibility());
		// Cancelling returns both units, so m2's stock is 20 again.
		assertEquals(20, tuan.goods.get("m2").number);
	}

	/** 商品预约 (home menu) -> the pharmacy, its goods loaded. */
	private static MaskShopActivity openPharmacy() {
		// The home menu shows two pharmacies here. Row 1 is the one with five goods, and the
		// helper waits until all five are loaded.
		MaskMainActivity main = (MaskMainActivity) openMenu("商品预约", 20, "mask");
		ListView shops = (ListView) main.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> shops.getAdapter().getCount() == 2);
		clickRow(shops, 1);
		MaskShopActivity shop = (MaskShopActivity) AppDriver.follow(main);
		ListView goods = (ListView) shop.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> goods.getAdapter().getCount() == 5);
		return shop;
	}

	/** The text the pickup QR code holds, decoded with zxing. */
	private static String qrCode(Activity detail) throws Exception {
		// The pixels of the QR image are copied into an int array, which RGBLuminanceSource needs
		// to build its luminance data.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// HybridBinarizer turns the image into black and white, and MultiFormatReader decodes it,
		// throwing if no code is found.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}
}
