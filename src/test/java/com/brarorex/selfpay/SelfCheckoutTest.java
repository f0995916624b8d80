/*
 * Drives the self-checkout screens end to end under Robolectric. Each test logs in with a card,
 * opens the store list or a store's cart, and adds goods by scanning, typing a code or tapping the
 * bag button. It then checks both the labels on screen and the cart or order that SelfpayApi holds
 * for the user. Payment runs through the Alipay and WeChat activities, whose results are handed
 * back with returnResult, and a paid order ends on a QR screen whose image is decoded back to the
 * order id. The helpers read shared Robolectric state (shown dialogs, latest toast, started
 * activities), so they search newest first and wait rather than expecting synchronous answers.
 */
package com.brarorex.selfpay;

import static com.brarorex.AppDriver.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.selfpay.activity.AliPayActivity;
import com.brarorex.selfpay.activity.ChooseStoreActivity;
import com.brarorex.selfpay.activity.QRCodeActivity;
import com.brarorex.selfpay.activity.SelfConfirmOrderActivity;
import com.brarorex.selfpay.activity.SelfOrderDetailActivity;
import com.brarorex.selfpay.activity.SelfOrderListActivity;
import com.brarorex.selfpay.activity.SelfShopCartActivity;
import com.brarorex.selfpay.activity.WechatActivity;
import com.brarorex.selfpay.zxing.CaptureActivity;
import com.brarorex.stub.SelfpayApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Self-checkout (scan and go): the home menu's 自助买单 (entry 14) opens the store list behind login and a bound
 * member card; the cart is built by scanning (the camera's preview frames decoded by zxing), typed codes or the bag
 * button and priced by the cashier (cashier.store.example); the order is paid by WeChat or Alipay (billing answers
 * unpaid unless a test says paid) and its QR code is shown for the exit check.
 */
@RunWith(AppTestRunner.class)
public class SelfCheckoutTest {

	/**
	 * WATER and MILK are 13-digit codes the cashier prices per piece; APPLES is a code for weighed
	 * goods, whose price the user types in.
	 */
	private static final String WATER = "6901234567892";
	private static final String MILK = "6920202888883";
	private static final String APPLES = "2100000000012";

	/**
	 * PayTask's result status is static, and submitAndPay sets it to "9000"; resetting it to null
	 * after every test returns later tests to the unpaid answer.
	 */
	@After
	public void unpaid() {
		PayTask.setTestResultStatus(null);
	}

	@Test
	public void chooseStore() {
		AppDriver.loginWithCard();
		Activity stores = openFromMenu();
		assertTrue(stores instanceof ChooseStoreActivity);
		ListView list = (ListView) stores.findViewById(R.id.lv_store);
		// The store list fills asynchronously, so the test waits for both rows before it reads the
		// texts.
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(AppDriver.visibleTexts(stores).containsAll(Arrays.asList("选择商场", "我的订单", "星禾超市中心店", "人民路88号", "星禾超市东城店")));

		// The title bar's right button opens the order list; it is followed and checked before a
		// store row is tapped.
		stores.findViewById(R.id.rightBtn).performClick();
		assertTrue(AppDriver.follow(stores) instanceof SelfOrderListActivity);
		// Row 1 is the second store, 星禾超市东城店, and its name becomes the cart screen's title.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity cart = AppDriver.follow(stores);
		assertTrue(cart instanceof SelfShopCartActivity);
		assertEquals("星禾超市东城店", text(cart, R.id.title));
	}

	@Test
	public void buildCart() throws Exception {
		Store.User user = AppDriver.loginWithCard();
		Activity cart = openCart(0);
		scan(cart, BarcodeFormat.EAN_13, WATER);
		AppDriver.waitFor(() -> dialogWith(R.id.tv_goods_name) != null);
		Dialog goods = dialogWith(R.id.tv_goods_name);
		assertEquals("矿泉水550ml", text(goods, R.id.tv_goods_name));
		assertEquals("优惠价：￥1.80", text(goods, R.id.tv_goods_price));
		// The dialog offers one unit at the discounted 1.80; one tap on add makes the quantity 2,
		// so the confirmed total is 2 × 1.80 = 3.60.
		goods.findViewById(R.id.add).performClick();
		goods.findViewById(R.id.btn_right).performClick();
		waitForText(cart, R.id.tv_deal_price, "总价： ￥3.60");

		cart.findViewById(R.id.btn_bag).performClick();
		AppDriver.waitFor(() -> dialogWith(R.id.tv_goods_name) != null);
		// The bag dialog is confirmed with its default quantity, and the bag adds 0.30: 3.60 +
		// 0.30 = 3.90.
		dialogWith(R.id.tv_goods_name).findViewById(R.id.btn_right).performClick();
		waitForText(cart, R.id.tv_deal_price, "总价： ￥3.90");
		assertEquals("优惠： ￥0.40", text(cart, R.id.tv_sale));
		// The settle lets the RecyclerView lay out its rows, so the goods names count as visible
		// text.
		AppDriver.settle(100);
		assertTrue(AppDriver.visibleTexts(cart).containsAll(Arrays.asList("购物袋", "矿泉水550ml")));
		// Store "1001" is the id behind row 0. totalNum 3 counts two waters plus one bag.
		JSONObject held = cart(user, "1001");
		assertEquals("3.90", held.getString("discTotalPrice"));
		assertEquals("3", held.getString("totalNum"));
	}

	@Test
	public void submitAndPay() throws Exception {
		Store.User user = AppDriver.loginWithCard();
		Activity cart = openCart(1);
		addByCode(cart, MILK);
		Activity confirm = submit(cart);
		SelfpayApi.Order order = SelfpayApi.instance.orders(user).get(0);
		// One carton of milk at 3.50 is the whole order.
		assertEquals("3.50", order.discTotalPrice);
		assertTrue(AppDriver.visibleTexts(confirm).containsAll(Arrays.asList("确认订单", "星禾超市东城店", "纯牛奶250ml", order.orderId, "￥3.50")));

		// With the test status 9000, the Alipay result counts as paid, and the confirm screen
		// moves on to the QR code.
		PayTask.setTestResultStatus("9000");
		payButton(confirm, R.id.alipay).performClick();
		AppDriver.waitFor(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
		Activity alipay = AppDriver.follow(confirm);
		assertTrue(alipay instanceof AliPayActivity);
		// The signed request handed to AliPayActivity must name this order as out_trade_no.
		assertTrue(alipay.getIntent().getStringExtra("sign").contains("\"out_trade_no\":\"" + order.orderId + "\""));
		returnResult(alipay, confirm);

		// After a paid result, the confirm screen starts QRCodeActivity and finishes itself.
		Activity qr = AppDriver.follow(confirm);
		assertTrue(qr instanceof QRCodeActivity);
		assertTrue(confirm.isFinishing());
		assertEquals(order.orderId, qrCode(qr));
	}

	@Test
	public void reviewMyOrders() throws Exception {
		Store.User user = AppDriver.loginWithCard();
		// Orders are placed directly through SelfpayApi, so the list holds one paid order and one
		// unpaid order without going through the cart.
		SelfpayApi.Order paid = SelfpayApi.instance.placeOrder(user, "1001", "[{\"num\":1,\"productId\":\"" + WATER + "\"}]", "[]");
		// payNotify marks the first order paid, and it is listed as 未核销 rather than 未支付.
		SelfpayApi.instance.payNotify(paid.orderId);
		SelfpayApi.Order unpaid = SelfpayApi.instance.placeOrder(user, "1002", "[{\"num\":2,\"productId\":\"" + MILK + "\"}]", "[]");
		ChooseStoreActivity stores = AppDriver.launch(ChooseStoreActivity.class, new Intent());
		stores.findViewById(R.id.rightBtn).performClick();
		Activity list = AppDriver.follow(stores);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 2);
		AppDriver.settle(100);
		// The unpaid order's amount is 2 × 3.50 = 7.00.
		assertTrue(AppDriver.visibleTexts(list).containsAll(Arrays.asList("订单号：" + unpaid.orderId, "订单金额：¥7.00", "未支付",
				"订单号：" + paid.orderId, "未核销")));

		// The 未支付 filter leaves only the unpaid order in the list.
		list.findViewById(R.id.tv_unpay).performClick();
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 1);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity detail = AppDriver.follow(list);
		assertTrue(detail instanceof SelfOrderDetailActivity);
		AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).contains("未支付"));
		assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList("订单号：" + unpaid.orderId, "纯牛奶250ml", "数量：2", "单价：￥3.50", "￥7.00")));

		// Once WeChat counts as installed, the detail screen opens WechatActivity directly, with
		// no dialog first.
		AppDriver.installWeChat();
		payButton(detail, R.id.wechat).performClick();
		AppDriver.waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
		Activity wechat = AppDriver.follow(detail);
		assertTrue(wechat instanceof WechatActivity);
		// With reply 0, the detail screen goes on to the QR code of the unpaid order.
		AppDriver.weChatReplies(0);
		returnResult(wechat, detail);
		Activity qr = AppDriver.follow(detail);
		assertEquals(unpaid.orderId, qrCode(qr));
	}

	@Test
	public void unknownBarcodeIsRefused() throws Exception {
		Store.User user = AppDriver.loginWithCard();
		Activity cart = openCart(0);
		// A well-formed code the cashier does not know is answered with a toast and no goods
		// dialog.
		typeCode(cart, "6900000000001");
		AppDriver.waitFor(() -> "未找到该商品，请重新扫描".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(dialogWith(R.id.tv_goods_name));

		// a code of fewer than 8 characters is no goods code: the cart refuses it without asking the cashier
		scan(cart, BarcodeFormat.QR_CODE, "A12");
		assertEquals("查询异常，请重新扫描", ShadowToast.getTextOfLatestToast());
		assertNull(dialogWith(R.id.tv_goods_name));
		// Nothing was ever stored for store 1001, so the user has no cart there at all.
		assertNull(cart(user, "1001"));
	}

	@Test
	public void changingQuantityOrDeletingRepricesCart() {
		Store.User user = AppDriver.loginWithCard();
		Activity cart = openCart(0);
		addByCode(cart, WATER);
		addByCode(cart, MILK);
		// The total is water 1.80 + milk 3.50 = 5.30.
		waitForText(cart, R.id.tv_deal_price, "总价： ￥5.30");

		// lines are listed newest first: milk, then water
		row(cart, 1).findViewById(R.id.add).performClick();
		// Raising the water line to 2 gives 5.30 + 1.80 = 7.10.
		waitForText(cart, R.id.tv_deal_price, "总价： ￥7.10");
		assertEquals("2", text(row(cart, 1), R.id.tv_count));
		// The milk line holds quantity 1, and minus is refused with a toast instead of going to 0.
		row(cart, 0).findViewById(R.id.minus).performClick();
		assertEquals("不可以少于1份", ShadowToast.getTextOfLatestToast());

		row(cart, 0).findViewById(R.id.img_delete).performClick();
		confirmDialog("确认删除纯牛奶250ml吗");
		// Deleting the milk leaves two waters: 7.10 − 3.50 = 3.60.
		waitForText(cart, R.id.tv_deal_price, "总价： ￥3.60");
		assertEquals("3.60", cart(user, "1001").getString("discTotalPrice"));

		cart.findViewById(R.id.tv_delete_all).performClick();
		confirmDialog("确认清空购物车吗");
		AppDriver.waitFor(() -> cart.findViewById(R.id.lly_no_goods).getVisibility() == View.VISIBLE);
		// Clearing keeps the stored cart but empties its cartItems array.
		assertEquals(0, cart(user, "1001").getJSONArray("cartItems").size());
	}

	@Test
	public void weighedGoodsTakeTypedPrice() {
		Store.User user = AppDriver.loginWithCard();
		Activity cart = openCart(0);
		typeCode(cart, APPLES);
		AppDriver.waitFor(() -> dialogWith(R.id.tv_goods_name) != null);
		Dialog goods = dialogWith(R.id.tv_goods_name);
		// Weighed goods show the price input and hide the quantity controls.
		assertEquals(View.VISIBLE, goods.findViewById(R.id.lly_unit_support).getVisibility());
		assertEquals(View.GONE, goods.findViewById(R.id.lly_self_support).getVisibility());
		goods.findViewById(R.id.btn_right).performClick();
		// Confirming before a price is typed is refused.
		assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());

		((EditText) goods.findViewById(R.id.edt_input)).setText("12.5");
		// The typed amount is echoed with two decimals as it changes: 12.5 becomes ￥12.50.
		assertEquals("￥12.50", text(goods, R.id.tv_input_price));
		goods.findViewById(R.id.btn_right).performClick();
		waitForText(cart, R.id.tv_deal_price, "总价： ￥12.50");
		// Weighed lines are stored under classCartItems, not cartItems, with the typed amount as
		// their price.
		JSONObject line = cart(user, "1001").getJSONArray("classCartItems").getJSONObject(0);
		assertEquals("散装苹果", line.getString("productName"));
		assertEquals("12.50", line.getString("price"));
	}

	@Test
	public void paymentNotMadeLeavesOrderUnpaid() throws Exception {
		Store.User user = AppDriver.loginWithCard();
		Activity cart = openCart(0);
		addByCode(cart, WATER);
		Activity confirm = submit(cart);
		// The user has only this order, so the first one listed is the one just submitted.
		SelfpayApi.Order order = SelfpayApi.instance.orders(user).get(0);

		// Alipay answers unpaid: the order stays open on the confirm screen
		payButton(confirm, R.id.alipay).performClick();
		AppDriver.waitFor(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
		Activity alipay = AppDriver.follow(confirm);
		returnResult(alipay, confirm);
		// With no test status set, the Alipay result is not a payment: the confirm screen stays
		// open and starts nothing.
		assertFalse(confirm.isFinishing());
		assertNull(Shadows.shadowOf(confirm).peekNextStartedActivity());

		// no WeChat on the phone
		payButton(confirm, R.id.wechat).performClick();
		// Without WeChat installed, the app first asks before it starts WechatActivity.
		confirmDialog("星禾超市需要启动微信完成微信支付功能");
		AppDriver.waitFor(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
		Activity wechat = AppDriver.follow(confirm);
		// WechatActivity finds no WeChat client, finishes at once and toasts, and the order stays
		// unpaid.
		assertTrue(wechat.isFinishing());
		assertEquals("请安装微信客户端再进行支付！", ShadowToast.getTextOfLatestToast());
		assertFalse(order.paid);
	}

	// ---------------------------------------------------------------- helpers

	/** Taps 自助买单 (menu entry 14) on the home page and follows the screen it opens. */
	private static Activity openFromMenu() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		GridView menu = (GridView) main.findViewById(R.id.gv_btns);
		// The menu grid is filled asynchronously; menuItem returns null until the entry is laid
		// out.
		AppDriver.waitFor(() -> menuItem(menu, "自助买单") != null);
		// Earlier starts are cleared, so follow returns the screen this tap opens.
		Shadows.shadowOf(main).clearNextStartedActivities();
		// The click goes to the entry's image button, which carries the listener, not to the grid
		// cell.
		menuItem(menu, "自助买单").findViewById(R.id.btn_img).performClick();
		return AppDriver.follow(main);
	}

	private static View menuItem(GridView menu, String title) {
		// Only laid-out children are searched, so an entry scrolled out of view is not found.
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (title.equals(text(menu.getChildAt(i), R.id.tv_txt))) {
				return menu.getChildAt(i);
			}
		}
		return null;
	}

	/** The cart the stand-in holds for the user in a store. */
	private static JSONObject cart(Store.User user, String storeId) {
		String cart = SelfpayApi.instance.cart(user, storeId);
		// A null from SelfpayApi means the user has no cart in that store, and it is passed on as
		// null.
		return cart == null ? null : JSON.parseObject(cart);
	}

	/** The store list as the menu opens it; a tap on the store's row opens its cart. */
	private static Activity openCart(int storeRow) {
		ChooseStoreActivity stores = AppDriver.launch(ChooseStoreActivity.class, new Intent());
		ListView list = (ListView) stores.findViewById(R.id.lv_store);
		// Both the adapter count and the child count are awaited, so getChildAt(storeRow) returns
		// a laid-out row.
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(storeRow), storeRow, storeRow);
		return AppDriver.follow(stores);
	}

	/** Types a code into the cart's input dialog, confirms the goods dialog with quantity 1. */
	private static void addByCode(Activity cart, String code) {
		// The total before the add is recorded, and the helper waits until it differs. Goods that
		// leave the total unchanged would run the wait out.
		String before = text(cart, R.id.tv_deal_price);
		typeCode(cart, code);
		AppDriver.waitFor(() -> dialogWith(R.id.tv_goods_name) != null);
		dialogWith(R.id.tv_goods_name).findViewById(R.id.btn_right).performClick();
		AppDriver.waitFor(() -> !text(cart, R.id.tv_deal_price).equals(before));
	}

	private static void typeCode(Activity cart, String code) {
		// Tapping tv_input opens the code input dialog; it is looked up straight after the click,
		// so it must show synchronously.
		cart.findViewById(R.id.tv_input).performClick();
		Dialog input = dialogWith(R.id.edt_input);
		((EditText) input.findViewById(R.id.edt_input)).setText(code);
		input.findViewById(R.id.btn_right).performClick();
	}

	/** 去结算, confirms the store, follows to the confirm screen once the order is created. */
	private static Activity submit(Activity cart) {
		cart.findViewById(R.id.btn_to_confirm).performClick();
		// The confirm notice is built from the cart's title, so it names the store the cart
		// belongs to.
		confirmDialog("您确认在" + text(cart, R.id.title) + "吗？");
		AppDriver.waitFor(() -> Shadows.shadowOf(cart).peekNextStartedActivity() != null);
		Activity confirm = AppDriver.follow(cart);
		assertTrue(confirm instanceof SelfConfirmOrderActivity);
		return confirm;
	}

	/** A pay row (WeChat, Alipay) of the screen's list footer, once shown. */
	private static View payButton(Activity activity, int id) {
		// The pay rows sit in the list footer and appear only once the order has loaded, so the
		// helper waits for them to exist and be visible.
		AppDriver.waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).getVisibility() == View.VISIBLE);
		return activity.findViewById(id);
	}

	/** Taps the scan button, points the camera at the code and hands the scanner's result back to the cart. */
	private static void scan(Activity cart, BarcodeFormat format, String code) throws Exception {
		// Camera permission is granted beforehand, so the scanner opens the camera without a
		// permission prompt.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		cart.findViewById(R.id.btn_scan).performClick();
		Activity scanner = AppDriver.follow(cart);
		showFrame((CaptureActivity) scanner, format, code);
		// The scanner finishes once it decodes a frame; its result is then delivered to the cart's
		// onActivityResult.
		AppDriver.waitFor(scanner::isFinishing);
		returnResult(scanner, cart);
	}

	/**
	 * The camera (a device: Robolectric's shadow camera) shows a preview frame of the code: the surface is created,
	 * the scanner opens the camera and asks for a frame, and the camera delivers one in NV21 (the luminance plane
	 * holds the printed code, as zxing's writer draws it).
	 */
	private static void showFrame(CaptureActivity scanner, BarcodeFormat format, String code) throws Exception {
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(preview).getFakeSurfaceHolder();
		// The callbacks are copied before iterating, so a callback that changes the holder's list
		// cannot disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// The scanner keeps its Camera in a private field named camera, read here by reflection.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		// The preview callback only reaches the scanner while the preview runs.
		assertTrue(Shadows.shadowOf(camera).isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();
		int width = size.width;
		int height = size.height;
		// NV21 holds width × height luminance bytes plus half as many chroma bytes. For 640 × 480
		// that is 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 0xFF);
		// The luminance plane is white (0xFF), and the chroma bytes 0x80 carry no colour.
		Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
		// A QR code gets a square of half the shorter side; a 1D code gets two thirds of the width
		// and a third of the height. At 640 × 480 that is 240 × 240, or 426 × 160.
		int side = format == BarcodeFormat.QR_CODE ? Math.min(width, height) / 2 : width * 2 / 3;
		BitMatrix printed = new MultiFormatWriter().encode(code, format, side, format == BarcodeFormat.QR_CODE ? side : height / 3);
		// The code is centred; the writer's matrix may differ from the requested size, so its own
		// width and height are used.
		int left = (width - printed.getWidth()) / 2;
		int top = (height - printed.getHeight()) / 2;
		for (int y = 0; y < printed.getHeight(); y++) {
			for (int x = 0; x < printed.getWidth(); x++) {
				if (printed.get(x, y)) {
					// Each dark module becomes black luminance (0) at row top + y, column left +
					// x.
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		Shadows.shadowOf(camera).invokePreviewCallback(frame);
	}

	/** The text a QR code image holds, decoded with zxing. */
	private static String qrCode(Activity qr) throws Exception {
		// The QR screen's ImageView must hold a BitmapDrawable; its ARGB pixels feed zxing's
		// RGBLuminanceSource.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// decode throws if no code is found, which fails the test.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	private static View row(Activity cart, int position) {
		RecyclerView lines = (RecyclerView) cart.findViewById(R.id.recyclerView);
		// The settle lets the RecyclerView bind its holders; for an unbound position,
		// findViewHolderForAdapterPosition returns null and the helper throws.
		AppDriver.settle(50);
		return lines.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The newest showing dialog that holds the view. */
	private static Dialog dialogWith(int viewId) {
		// Dismissed dialogs stay in ShadowDialog's list, kept in show order. Walking it backwards
		// and skipping hidden ones finds the newest open one.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** Taps the right button (确定/确认) of the confirm dialog that says the notice. */
	private static void confirmDialog(String notice) {
		// With no such dialog open, the lookup gives null and the next line throws.
		Dialog dialog = dialogWith(R.id.notice);
		assertEquals(notice, text(dialog, R.id.notice));
		dialog.findViewById(R.id.btn_right).performClick();
	}

	private static void waitForText(Activity activity, int id, String expected) {
		try {
			AppDriver.waitFor(() -> expected.equals(text(activity, id)));
		} catch (AssertionError e) {
			assertEquals(expected, text(activity, id));
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
