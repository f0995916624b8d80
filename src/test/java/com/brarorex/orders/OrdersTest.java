package com.brarorex.orders;

import static com.brarorex.AppDriver.text;
import static com.brarorex.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.brarorex.alipay.PayDemoActivity;
import com.unionpay.uppay.PayActivity;
import com.brarorex.ui.AllMainBtnActivity;
import com.brarorex.ui.EvaResultActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OnLineBillList;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.push.huawei.HuaweiTranslateActivity;
import com.brarorex.stub.OrdersApi;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberCardDetailActivity;
import com.brarorex.ui.OrderDetailActivity;
import com.brarorex.ui.OrderListActivity;
import com.brarorex.ui.OrderListsActivity;
import com.brarorex.ui.R;
import com.brarorex.util.PrefUtil;
import com.brarorex.vo.Orders;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders, payments and e-receipts: from the Mine tab, the home menu and pushed messages, against the stand-in's
 * order endpoints. A new account's order history comes from stubs/data/orders.json: unpaid checkouts of two orders
 * (A1, A2 by Alipay; K1, K2 by UnionPay), a single unpaid order for pickup (B, with a short-stock line), an order to
 * ship (C), one shipped (D), received ones (E to evaluate, F evaluated), cancelled (G), returned (H), two in-store
 * receipts (S1 to evaluate, S2) and twelve older received orders.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrdersTest {

	private Store.User user;
	private OrdersApi orders;

	@Before
	public void setUp() throws Exception {
		AppDriver.backend();
		orders = OrdersApi.instance;
		// Stored before login, so the app finds the server's current privacy version already
		// saved.
		PrefUtil.saveString(RuntimeEnvironment.getApplication(), PrefUtil.secretVersionNewKey, ShellApi.instance.privacyVersion());
		user = AppDriver.loginWithCard();
		// a new process: no payment made yet
		PayDemoActivity.paymentState = 0;
	}

	@After
	public void tearDown() {
		// These test results are static. They are cleared so that no later test pays with them.
		PayTask.setTestResultStatus(null);
		PayActivity.setTestResult(null);
	}

	// ---- browse my orders

	@Test
	public void browseMyOrders() {
		OrderListActivity list = openOrderList(R.id.allorder_tv_minecenter);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		// the unpaid checkout is one row with both order numbers, to cancel or pay
		View checkout = row(rows, showId("A1"));
		assertTrue(text(checkout, R.id.orderNo).contains(showId("A2")));
		assertEquals("取消订单", text(checkout, R.id.delOrderBtn));
		assertEquals("去支付", text(checkout, R.id.reBuyBtn));
		// The first page has 12 rows. All rows: 2 checkouts + 7 single orders (B to H) + 2
		// receipts + 12 older = 23, reached as 12, then 22, then 23.
		assertEquals(12, rows.getAdapter().getCount());
		// the rest comes a page at a time as the list is dragged to its end
		dragUp(rows);
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 22);
		dragUp(rows);
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 23);

		list.findViewById(R.id.tab0).performClick();
		// The unpaid tab holds the two checkouts and B: 3 rows.
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 3);
		assertNotNull(row(rows, showId("B")));
		list.findViewById(R.id.tab2).performClick();
		// The evaluate tab holds E and S1. The count alone could match before the tab reloads, so
		// E must be listed too.
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 2 && position(rows, showId("E")) >= 0);
		assertEquals("待评价", ((TextView) list.findViewById(R.id.title)).getText().toString());

		// an online order opens its detail, an in-store receipt the member card's record
		tap(rows, showId("E"));
		Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(orders.order(user, "e").orderId, detail.getStringExtra("orderId"));
		// An in-store receipt is found by its transaction number, not by a show id.
		tap(rows, orders.order(user, "s1").transactionNo);
		Intent receipt = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(MemberCardDetailActivity.class.getName(), receipt.getComponent().getClassName());
		assertEquals(orders.order(user, "s1").transactionNo, receipt.getStringExtra("billNo"));
	}

	/** A pushed "my orders" message (type 8) opens the older list, with the web store's orders on a second tab. */
	@Test
	public void browseOrdersFromPushedMessage() {
		Intent push = new Intent(RuntimeEnvironment.getApplication(), HuaweiTranslateActivity.class);
		push.setData(Uri.parse("brarorex://push/notify?type={\"type\":8}"));
		Activity translate = AppDriver.launch(HuaweiTranslateActivity.class, push);
		OrderListsActivity list = (OrderListsActivity) AppDriver.follow(translate);
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.listview);
		ListView rows = pull.getRefreshableView();
		AppDriver.waitFor(() -> rows.getChildCount() > 0);
		// This is the same first page of 12 as in the Mine tab's list.
		assertEquals(12, rows.getAdapter().getCount());
		assertNotNull(row(rows, showId("A1")));
		// scrolled to its end, then pulled up: the next page
		dragUp(pull);
		dragUp(pull);
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 22);

		list.findViewById(R.id.tv_online).performClick();
		YouzanBrowser web = (YouzanBrowser) list.findViewById(R.id.webview);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, pull.getVisibility());
		// The web store's list loads in the TBS view. The shadow of the system WebView inside it
		// records the URL.
		assertEquals("https://myshop.example/wsctrade/order/list?kdt_id=YOUR_KDT_ID&type=all",
				Shadows.shadowOf(innerWebView(web)).getLastLoadedUrl());
	}

	// ---- see one order and pay it again

	@Test
	public void seeOrderAndPayIt() {
		OrderDetailActivity detail = openDetail("B");
		// the short-stock rows are laid out a moment after the order's state shows
		waitForText(detail, "缺1件");
		List<String> shown = AppDriver.visibleTexts(detail);
		for (String text : new String[] {"待付款", showId("B"), "￥59.40", "门店自提", user.name, user.phone, "订单已提交，等待付款",
				"冷鲜鸡胸肉 500g", "缺1件", "0311-86001002", "星河路88号星河中心店一楼服务台"}) {
			assertTrue(text + " shown in " + shown, shown.contains(text));
		}
		// the pickup store's phone dials
		detail.findViewById(R.id.img_call).performClick();
		Intent dial = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0311-86001002", dial.getDataString());
		// the test says Alipay takes the money
		PayTask.setTestResultStatus("9000");
		detail.findViewById(R.id.pay).performClick();
		Activity pay = AppDriver.followWhenStarted(detail);
		assertTrue(pay instanceof PayDemoActivity);
		AppDriver.waitFor(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		// The pay screen sets this on success; setUp resets it to 0.
		assertEquals(1, PayDemoActivity.paymentState);
		// the stand-in handed out the pay request; Alipay's notice of it makes the order paid
		OrdersApi.Order order = orders.order(user, "b");
		// Until this notice the order stays as it was. The success toast alone does not make it
		// paid.
		orders.payNotify(orders.lastPayment(order).payrecId);
		assertEquals("paid", order.state);
	}

	/** Pay is off while Alipay runs; unpaid, it is on again on return; once the payment is reported, it stays off. */
	@Test
	public void payButtonFollowsThePayment() {
		ActivityController<OrderDetailActivity> detail = open("B");
		View pay = detail.get().findViewById(R.id.pay);
		pay.performClick();
		Activity alipay = AppDriver.followWhenStarted(detail.get());
		// Pausing the detail is what leaving it for Alipay does on a device. The pay button is
		// read while the detail is paused.
		detail.pause();
		assertFalse(pay.isClickable());
		// No Alipay result is set, so this payment fails.
		AppDriver.waitFor(alipay::isFinishing);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		detail.resume();
		assertTrue(pay.isClickable());
		assertEquals("unpaid", orders.order(user, "b").state);

		// The payment is notified now, so the reopened detail must show the order paid and keep
		// its pay button off.
		orders.payNotify(orders.lastPayment(orders.order(user, "b")).payrecId);
		OrderDetailActivity again = openDetail("B");
		assertTrue(AppDriver.visibleTexts(again).contains("待发货"));
		assertFalse(again.findViewById(R.id.pay).isClickable());
	}

	/** An order to pay by UnionPay: the plug-in gets newPay's bank order id (unpaid), then, reopened, the stored one. */
	@Test
	public void payOrderWithUnionPay() {
		OrdersApi.Order order = orders.order(user, "b");
		// Set before the detail opens, so that the detail reads it from the order.
		order.payModeId = "51000";
		OrderDetailActivity detail = openDetail("B");
		detail.findViewById(R.id.pay).performClick();
		Activity plugin = AppDriver.followWhenStarted(detail);
		// The plug-in's tn is "TN" followed by the pay record id without its first two characters:
		// "PR0042" would give "TN0042".
		String tn = "TN" + orders.lastPayment(order).payrecId.substring(2);
		assertEquals(tn, plugin.getIntent().getStringExtra("tn"));
		AppDriver.returnResult(plugin, detail);
		assertTrue(detail.findViewById(R.id.pay).isClickable());

		// the test's plug-in pays the same bank order id, with no new request
		PayActivity.setTestResult("success");
		detail = openDetail("B");
		detail.findViewById(R.id.pay).performClick();
		plugin = AppDriver.followWhenStarted(detail);
		// The same tn again shows that reopening made no new pay request.
		assertEquals(tn, plugin.getIntent().getStringExtra("tn"));
		AppDriver.returnResult(plugin, detail);
		assertFalse(detail.findViewById(R.id.pay).isClickable());
		orders.payNotify(orders.lastPayment(order).payrecId);
		assertEquals("paid", order.state);
	}

	// ---- cancel an order

	@Test
	public void cancelOrderAtOnce() {
		OrderDetailActivity detail = openDetail("B");
		detail.findViewById(R.id.cancelOrder).performClick();
		waitForText(detail, "已取消");
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// Once cancelled, the order offers neither way to cancel.
		assertFalse(detail.findViewById(R.id.cancelOrder).isClickable());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
		assertEquals("cancelled", orders.order(user, "b").state);
	}

	@Test
	public void cancelOrderWithReason() {
		OrderDetailActivity detail = openDetail("C");
		detail.findViewById(R.id.btn_cancel).performClick();
		Activity cancel = AppDriver.follow(detail);
		ListView reasons = (ListView) cancel.findViewById(R.id.lv_reason);
		// The reasons load after the screen opens, and five are listed. Row 1 is the reason echoed
		// below as 商品选错了.
		AppDriver.waitFor(() -> reasons.getChildCount() == 5);
		reasons.getChildAt(1).findViewById(R.id.cb_reason).performClick();
		cancel.findViewById(R.id.btn_confirm).performClick();
		Dialog confirm = AppDriver.dialogWith(R.id.btn_right);
		assertTrue(((TextView) confirm.findViewById(R.id.notice)).getText().toString().contains("您确定申请取消订单吗"));
		confirm.findViewById(R.id.btn_right).performClick();
		AppDriver.waitFor(cancel::isFinishing);
		assertEquals("取消申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

		// Handing the result back makes the detail reload and show the cancel request.
		AppDriver.returnResult(cancel, detail);
		assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
		waitForText(detail, "取消审核中");
		assertTrue(AppDriver.visibleTexts(detail).contains("取消申请已提交（商品选错了），请等待审核"));
		assertEquals("cancelApplied", orders.order(user, "c").state);
	}

	@Test
	public void cancelNeedsAReason() {
		OrderDetailActivity detail = openDetail("C");
		detail.findViewById(R.id.btn_cancel).performClick();
		Activity cancel = AppDriver.follow(detail);
		ListView reasons = (ListView) cancel.findViewById(R.id.lv_reason);
		AppDriver.waitFor(() -> reasons.getChildCount() == 5);
		cancel.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
		// With no reason chosen, no confirmation is asked.
		assertNull(AppDriver.dialogWith(R.id.btn_right));
		assertEquals("paid", orders.order(user, "c").state);
	}

	/** A paid order is not cancelled at once (only by a request with a reason): the server refuses, nothing changes. */
	@Test
	public void paidOrderIsNotCancelledAtOnce() {
		OrderDetailActivity detail = openDetail("C");
		detail.findViewById(R.id.cancelOrder).performClick();
		AppDriver.waitFor(() -> "订单待发货，不能取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("paid", orders.order(user, "c").state);
		assertTrue(AppDriver.visibleTexts(detail).contains("待发货"));
	}

	// ---- evaluate an order

	@Test
	public void evaluateOrder() {
		OrderListActivity list = openOrderList(R.id.lly_unevaluate);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		// E and S1 are the two orders to evaluate.
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 2);
		row(rows, showId("E")).findViewById(R.id.tv_order_eva).performClick();
		Activity evaluate = AppDriver.follow(list);
		rate(evaluate, 5, 4, 5, 4);
		((EditText) evaluate.findViewById(R.id.edt_detail)).setText("送货很快");
		evaluate.findViewById(R.id.btn_confirm).performClick();
		// a review of an order of 50 yuan or more wins a lottery draw: its page opens
		AppDriver.waitFor(evaluate::isFinishing);
		Intent lottery = Shadows.shadowOf(evaluate).getNextStartedActivity();
		assertEquals(NormalWebActivity.class.getName(), lottery.getComponent().getClassName());
		assertTrue(lottery.getStringExtra("url").startsWith("https://www.shop.example/html/lottery/evaluate.html"));
		OrdersApi.Order order = orders.order(user, "e");
		assertNotNull(order.review);
		assertEquals("送货很快", order.review.getString("reviewMore"));
		// The ratings reach the server as text; review2 holds the second row's stars.
		assertEquals("4", order.review.getString("review2"));

		// back on the list, the tab reloads without the order
		AppDriver.returnResult(evaluate, list);
		// The tab reloads from two rows to one.
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals(-1, position(rows, showId("E")));
	}

	/** Without a lottery draw, the result screen shows the server's message. */
	@Test
	public void evaluateReceiptShowsTheMessage() {
		OrderListActivity list = openOrderList(R.id.lly_unevaluate);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 2);
		row(rows, orders.order(user, "s1").transactionNo).findViewById(R.id.tv_order_eva).performClick();
		Activity evaluate = AppDriver.follow(list);
		// On a receipt's screen the second row has this label.
		assertEquals("环境满意度：    ", ((TextView) evaluate.findViewById(R.id.tv_eva2)).getText().toString());
		rate(evaluate, 4, 4, 4, 4);
		evaluate.findViewById(R.id.btn_confirm).performClick();
		AppDriver.waitFor(evaluate::isFinishing);
		Activity result = AppDriver.follow(evaluate);
		assertTrue(result instanceof EvaResultActivity);
		assertTrue(AppDriver.visibleTexts(result).contains("评价成功，感谢您的宝贵意见！"));
		assertNotNull(orders.order(user, "s1").review);
	}

	@Test
	public void evaluationNeedsEveryRating() {
		OrderListActivity list = openOrderList(R.id.lly_unevaluate);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 2);
		row(rows, showId("E")).findViewById(R.id.tv_order_eva).performClick();
		Activity evaluate = AppDriver.follow(list);
		// A zero counts as no rating.
		rate(evaluate, 5, 4, 0, 4);
		evaluate.findViewById(R.id.btn_confirm).performClick();
		// Nothing changes when the rating is refused, so the test waits a fixed 500 ms rather than
		// for a change of state.
		AppDriver.settle(500);
		assertEquals("您还没有打分呦", ShadowToast.getTextOfLatestToast());
		assertFalse(evaluate.isFinishing());
		assertNull(orders.order(user, "e").review);
	}

	// ---- act on an order from the list

	@Test
	public void payCheckoutFromList() {
		OrderListActivity list = openOrderList(R.id.allorder_tv_minecenter);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		PayTask.setTestResultStatus("9000");
		row(rows, showId("A1")).findViewById(R.id.reBuyBtn).performClick();
		Activity pay = AppDriver.followWhenStarted(list);
		assertTrue(pay instanceof PayDemoActivity);
		AppDriver.returnResult(pay, list);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		View checkout = row(rows, showId("A1"));
		assertEquals("已支付", text(checkout, R.id.orderStatus));
		assertEquals(View.GONE, checkout.findViewById(R.id.reBuyBtn).getVisibility());
		// one pay request for the checkout's two orders
		OrdersApi.Payment payment = orders.lastPayment(orders.order(user, "a1"));
		// One pay request covers both orders of the checkout, and the amount is their sum.
		assertEquals(2, payment.orders.size());
		assertEquals("129.70", payment.amount.toPlainString());
	}

	@Test
	public void cancelCheckoutFromList() {
		OrderListActivity list = openOrderList(R.id.allorder_tv_minecenter);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		row(rows, showId("A1")).findViewById(R.id.delOrderBtn).performClick();
		// reloaded: the checkout's orders are rows of their own now, cancelled
		AppDriver.waitFor(() -> position(rows, showId("A1")) >= 0 && ((Orders) rows.getAdapter().getItem(position(rows, showId("A1")))).getPicList() == null);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("已取消", text(row(rows, showId("A2")), R.id.orderStatus));
		assertEquals("cancelled", orders.order(user, "a1").state);
		assertEquals("cancelled", orders.order(user, "a2").state);
	}

	/** UnionPay's plug-in answers unpaid: the list says so and the checkout stays unpaid. */
	@Test
	public void unpaidUnionPayLeavesTheCheckoutUnpaid() {
		OrderListActivity list = openOrderList(R.id.allorder_tv_minecenter);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		row(rows, showId("K1")).findViewById(R.id.reBuyBtn).performClick();
		Activity plugin = AppDriver.followWhenStarted(list);
		assertTrue(plugin instanceof PayActivity);
		// The tn follows the same rule as in payOrderWithUnionPay.
		assertEquals("TN" + orders.lastPayment(orders.order(user, "k1")).payrecId.substring(2), plugin.getIntent().getStringExtra("tn"));
		AppDriver.returnResult(plugin, list);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("待付款", text(row(rows, showId("K1")), R.id.orderStatus));
		// The checkout's other order is unpaid as well.
		assertEquals("unpaid", orders.order(user, "k2").state);
	}

	/** Buying again an order with a sold-out product: the server's note, then the cart. */
	@Test
	public void buyAgainFromList() {
		OrderListActivity list = openOrderList(R.id.allorder_tv_minecenter);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		row(rows, showId("F")).findViewById(R.id.reBuyBtn).performClick();
		Dialog note = AppDriver.waitForDialog(R.id.sure);
		assertEquals("以下商品库存不足：进口车厘子 1kg，是否购买其余商品？", ((TextView) note.findViewById(R.id.message)).getText().toString());
		note.findViewById(R.id.sure).performClick();
		assertOpensCart(list);
	}

	@Test
	public void buyAgainInStockOpensTheCart() {
		OrderListActivity list = openOrderList(R.id.allorder_tv_minecenter);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		row(rows, showId("D")).findViewById(R.id.reBuyBtn).performClick();
		AppDriver.waitFor(list::isFinishing);
		// When everything is in stock, no note comes before the cart.
		assertNull(AppDriver.dialogWith(R.id.sure));
		assertOpensCart(list);
	}

	// ---- read e-receipts

	@Test
	public void readEReceipts() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		GridView menu = (GridView) main.findViewById(R.id.gv_btns);
		AppDriver.waitFor(() -> gridItem(menu, "更多") != null);
		gridItem(menu, "更多").findViewById(R.id.btn_img).performClick();
		AllMainBtnActivity all = (AllMainBtnActivity) AppDriver.follow(main);
		GridView grid = (GridView) all.findViewById(R.id.gv_category);
		AppDriver.waitFor(() -> grid.getChildCount() > 0);
		View entry = null;
		for (int i = 0; i < grid.getChildCount(); i++) {
			// This grid's labels are tv_btn_name; the home menu's labels are tv_txt.
			if ("线上账单".equals(text(grid.getChildAt(i), R.id.tv_btn_name))) {
				entry = grid.getChildAt(i);
				grid.performItemClick(entry, i, i);
			}
		}
		assertNotNull(entry);
		OnLineBillList bills = (OnLineBillList) AppDriver.follow(all);
		ListView rows = (ListView) bills.findViewById(R.id.lv_order);
		// the last month: 10 receipts, newest first
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 10);
		// receiptsOf lists the newest first, and the tap below must open that one.
		String newest = orders.receiptsOf("M" + user.userid).get(0).getString("shBillNo");
		assertTrue(AppDriver.visibleTexts(bills).contains("交易类型：销售"));
		// three months: 30, 20 a page
		bills.findViewById(R.id.tv_2).performClick();
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 20);
		dragUp(rows);
		dragUp(rows);
		// At 20 a page, one page of 20 comes first, then the last 10 after dragging to the end.
		AppDriver.waitFor(() -> rows.getAdapter().getCount() == 30);
		// Back to the top, so that child 0 is position 0, the newest receipt.
		rows.setSelection(0);
		AppDriver.settle(100);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent ticket = Shadows.shadowOf(bills).getNextStartedActivity();
		assertEquals(NormalWebActivity.class.getName(), ticket.getComponent().getClassName());
		assertTrue(ticket.getStringExtra("url").endsWith("onlineticketdetail.html?billNo=" + newest));
	}

	// ---- helpers

	/** The list (Mine tab, all orders), then the order's detail. */
	private OrderDetailActivity openDetail(String key) {
		return open(key).get();
	}

	/** As openDetail, with the detail's controller (to move it through its life as the system does). */
	private ActivityController<OrderDetailActivity> open(String key) {
		OrderListActivity list = openOrderList(R.id.allorder_tv_minecenter);
		tap((ListView) list.findViewById(R.id.lv_order), showId(key));
		ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
				Shadows.shadowOf(list).getNextStartedActivity()).setup();
		// The detail has loaded once it shows the status the server gives the order.
		waitForText(detail.get(), OrdersApi.status(orders.order(user, key.toLowerCase())));
		return detail;
	}

	/** The user gives the stars of the review screen's rows 1, 2, 4 and 5. */
	private static void rate(Activity evaluate, int one, int two, int four, int five) {
		((RatingBar) evaluate.findViewById(R.id.rb_1)).setRating(one);
		((RatingBar) evaluate.findViewById(R.id.rb_2)).setRating(two);
		((RatingBar) evaluate.findViewById(R.id.rb_4)).setRating(four);
		((RatingBar) evaluate.findViewById(R.id.rb_5)).setRating(five);
	}

	/** The list closed on the main screen's cart tab. */
	private static void assertOpensCart(OrderListActivity list) {
		Intent main = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Tab 2 is the cart tab.
		assertEquals(2, MainActivity.currentTab);
		assertTrue(list.isFinishing());
	}

	private static View gridItem(GridView grid, String title) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (title.equals(text(grid.getChildAt(i), R.id.tv_txt))) {
				return grid.getChildAt(i);
			}
		}
		return null;
	}

	/** The seeded order's number as the list shows it. */
	private String showId(String key) {
		// Orders are stored under lower-case keys, so "A1" looks up "a1".
		return orders.order(user, key.toLowerCase()).showId;
	}

	/** Main screen, Mine tab, then one of its order entries. */
	private static OrderListActivity openOrderList(int entry) {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.sugouRelative).performClick();
		AppDriver.settle(300);
		main.findViewById(entry).performClick();
		OrderListActivity list = (OrderListActivity) AppDriver.follow(main);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		AppDriver.waitFor(() -> rows.getChildCount() > 0);
		return list;
	}

	/** The adapter position of the order whose number (or one of whose numbers) is given; -1 if not listed. */
	private static int position(ListView rows, String number) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Orders order = (Orders) rows.getAdapter().getItem(i);
			// A checkout row lists its orders in picList, so any of their show ids finds the row.
			// A transaction number finds a receipt.
			List<String> numbers = new ArrayList<String>();
			numbers.add(order.getShowid());
			numbers.add(order.getTransactionNo());
			if (order.getPicList() != null) {
				for (int p = 0; p < order.getPicList().size(); p++) {
					numbers.add(order.getPicList().get(p).getShowid());
				}
			}
			if (numbers.contains(number)) {
				return i;
			}
		}
		return -1;
	}

	/** The row showing the order, scrolled into view. */
	private static View row(ListView rows, String number) {
		int position = position(rows, number);
		assertTrue(number + " listed", position >= 0);
		// Scrolls only if the row is off screen. List children are numbered from the first visible
		// position.
		if (position < rows.getFirstVisiblePosition() || position > rows.getLastVisiblePosition()) {
			rows.setSelection(position);
			AppDriver.settle(100);
		}
		return rows.getChildAt(position - rows.getFirstVisiblePosition());
	}

	/** The user taps the order's row. */
	private static void tap(ListView rows, String number) {
		View row = row(rows, number);
		int position = position(rows, number);
		// The item id comes from the adapter, as a real tap passes it.
		rows.performItemClick(row, position, rows.getAdapter().getItemId(position));
	}


	/** The user's finger drags the list up from its bottom and lets go. */
	private static void dragUp(View list) {
		long down = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		// The drag starts 10 px above the bottom and moves up 4000 px in steps of 100, which makes
		// 41 moves.
		float from = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
		for (float y = from; y >= from - 4000; y -= 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Every event keeps the first event's downTime, so the list treats them all as one
		// gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, from - 4000, 0));
		// Leaves time for the load that the drag starts.
		AppDriver.settle(300);
	}

	/** The system WebView inside the TBS one. */
	private static WebView innerWebView(View view) {
		// Searches depth-first, and the first WebView found wins. Returns null if there is none.
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView inner = innerWebView(((ViewGroup) view).getChildAt(i));
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}
}
