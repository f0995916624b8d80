/*
 * Walks the group-buy screens end to end under Robolectric against the TuanApi stub: browsing to a
 * product, ordering with quantity and points, paying through WeChat or UnionPay, and following an
 * order up to a refund or a cancel. Each test drives real activities through AppDriver and
 * TuanDriver, then checks both the screen and the stub's orders, goods stock and points. The stub
 * is a shared singleton, so setUp and tearDown reset it around every test. Several tests skip the
 * UI and call placeOrder or the payment callbacks directly to reach a state quickly.
 */
package com.brarorex.tuan;

import static com.brarorex.AppDriver.installWeChat;
import static com.brarorex.AppDriver.login;
import static com.brarorex.AppDriver.returnResult;
import static com.brarorex.AppDriver.waitForDialog;
import static com.brarorex.AppDriver.weChatReplies;
import static com.brarorex.tuan.TuanDriver.app;
import static com.brarorex.tuan.TuanDriver.clickRow;
import static com.brarorex.tuan.TuanDriver.customer;
import static com.brarorex.tuan.TuanDriver.openMenu;
import static com.brarorex.AppDriver.text;
import static com.brarorex.tuan.TuanDriver.viewWithText;
import static com.brarorex.tuan.TuanDriver.waitWhileTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.pay.WeChatPay;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.stub.TuanApi;
import com.brarorex.ui.R;
import com.brarorex.ui.TuanCategoryActivity;
import com.brarorex.ui.TuanConfirmOrderNewActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.TuanGouMainNew;
import com.brarorex.ui.TuanGouPaymentMethodActivity;
import com.brarorex.ui.TuanMainActivity;
import com.brarorex.ui.TuanOrderDetailNewActivity;
import com.brarorex.ui.TuanOrderListNewActivity;
import com.brarorex.ui.TuanReturnOrderActivity;
import com.brarorex.ui.TuanShopActivity;
import com.brarorex.ui.TuanSpecialNewActivity;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Group buying: browse the offers, buy one and pay, follow the orders up (refund, cancel); and the rules these rest
 * on (stock that runs out, quantity limits, which states allow a cancel or a refund).
 */
@RunWith(AppTestRunner.class)
public class GroupBuyTest {

	/**
	 * The shared TuanApi singleton, captured in setUp so the tests can seed orders and read back
	 * stock, points and order states.
	 */
	private TuanApi tuan;

	@Before
	public void setUp() throws Exception {
		// The backend is prepared first and the stub is reset after it, so each test starts from
		// the stub's seeded goods and no orders.
		AppDriver.backend();
		tuan = TuanApi.instance;
		tuan.reset();
	}

	@After
	public void tearDown() throws Exception {
		// Both stubs are reset again, and the UnionPay test result is cleared, because these are
		// static and would otherwise leak into the next test class.
		ShellApi.instance.reset();
		tuan.reset();
		PayActivity.setTestResult(null);
	}

	/** Home "more" menu -> 速购团 -> a category -> a shop -> a product, whose buy button the stock allows. */
	@Test
	public void browseGroupBuyOffers() {
		TuanMainActivity home = (TuanMainActivity) openMenu("速购团", 17, "");
		ListView partners = (ListView) home.findViewById(R.id.lv_main);
		// The partner list loads asynchronously, so the test waits until it holds more than one
		// row before reading any visible text.
		AppDriver.waitFor(() -> partners.getAdapter().getCount() > 1);
		assertTrue(AppDriver.visibleTexts(home).containsAll(Arrays.asList("美食", "生鲜", "本周精选", "阳光草莓礼盒")));
		// Scrolling to row 1 brings the partner shops on screen, and settle gives the list time to
		// lay them out before the texts are read.
		partners.setSelection(1);
		AppDriver.settle(100);
		assertTrue(AppDriver.visibleTexts(home).containsAll(Arrays.asList("鲜果坊", "悦容美发")));

		GridView categories = (GridView) home.findViewById(R.id.gv_btns);
		// The adapter builds the third grid cell directly, so the test can check its label and
		// click its image without scrolling the grid.
		View fresh = categories.getAdapter().getView(2, null, categories);
		assertEquals("生鲜", ((TextView) fresh.findViewById(R.id.tv_btn_name)).getText().toString());
		fresh.findViewById(R.id.btn_img).performClick();
		TuanCategoryActivity category = (TuanCategoryActivity) AppDriver.follow(home);
		ListView shops = (ListView) category.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> shops.getAdapter().getCount() > 0);
		// Only one shop is in the 生鲜 category of the seeded stub.
		assertEquals(1, shops.getAdapter().getCount());

		clickRow(shops, 0);
		TuanShopActivity shop = (TuanShopActivity) AppDriver.follow(category);
		ListView goods = (ListView) shop.findViewById(R.id.lv_main);
		// The shop header with its opening hours marks that the shop page has finished loading.
		AppDriver.waitFor(() -> AppDriver.visibleTexts(shop).contains("营业时间：08:00-21:00"));
		assertTrue(AppDriver.visibleTexts(shop).contains("阳光草莓礼盒"));

		// Row 1 is the strawberry box, and row 0 is presumably a header. The buy button reads 立即购买
		// only once the stock check allows a purchase.
		clickRow(goods, 1);
		TuanGouGoodsDetailActivity detail = (TuanGouGoodsDetailActivity) AppDriver.follow(shop);
		Button buy = (Button) detail.findViewById(R.id.buy);
		AppDriver.waitFor(() -> "立即购买".equals(buy.getText().toString()));
		assertTrue(buy.isClickable());
		assertTrue(AppDriver.visibleTexts(detail).contains("¥39.90"));
	}

	/** A product page -> 立即购买 -> quantity, points and a remark -> submit -> 去支付 -> WeChat, which reports it paid. */
	@Test
	public void buyGroupBuyItemAndPay() {
		Store.User user = login();
		// The stub gives the logged-in user 300 points and t1 a stock of 20.
		TuanConfirmOrderNewActivity confirm = openConfirm("t1");
		AppDriver.waitFor(() -> "可用积分300".equals(text(confirm, R.id.tv_available_point)));
		((EditText) confirm.findViewById(R.id.edt_point)).setText("60");
		// Two clicks raise the quantity from 1 to 3, so the total is 3 × 39.90 = 119.70 before
		// points.
		confirm.findViewById(R.id.jia).performClick();
		confirm.findViewById(R.id.jia).performClick();
		// 3 × ¥39.90 less 60 points (¥6)
		assertEquals("¥113.70", text(confirm, R.id.totalPrice));
		// With the points switch off, the 60 points no longer count (119.70). With 4 items the
		// total is 4 × 39.90 = 159.60, and one 减 click brings it back to 3.
		Switch points = (Switch) confirm.findViewById(R.id.sh_point);
		points.setChecked(false);
		assertEquals("¥119.70", text(confirm, R.id.totalPrice));
		confirm.findViewById(R.id.jia).performClick();
		assertEquals("¥159.60", text(confirm, R.id.totalPrice));
		confirm.findViewById(R.id.jian).performClick();
		assertEquals("¥119.70", text(confirm, R.id.totalPrice));
		// The switch is turned back on, so the order is placed with the 60-point discount.
		points.setChecked(true);
		((EditText) confirm.findViewById(R.id.message)).setText("周六上午送");
		confirm.findViewById(R.id.submit).performClick();
		Dialog placed = waitForDialog(R.id.btn_right);
		assertEquals("去支付", ((Button) placed.findViewById(R.id.btn_right)).getText().toString());

		// Placing the order leaves it unpaid but already takes its effects: 300 − 60 = 240 points
		// left and 20 − 3 = 17 in stock.
		TuanApi.Order order = onlyOrderOf(user);
		assertEquals(TuanApi.State.UNPAID, order.state);
		assertEquals("113.70", order.total.toPlainString());
		assertEquals("周六上午送", order.remark);
		assertEquals(Integer.valueOf(240), tuan.points.get(user.userid));
		assertEquals(17, tuan.goods.get("t1").number);

		// WeChat must be installed before 去支付 is clicked, or the pay screen only shows a toast and
		// finishes (see cancelUnpaidOrder).
		installWeChat();
		placed.findViewById(R.id.btn_right).performClick();
		WeChatPay pay = (WeChatPay) AppDriver.followWhenStarted(confirm);
		// The bank order id is set once the pay screen starts, before any payment is reported.
		assertNotNull(order.bankOrderId);
		// WeChat's server tells the shop, WeChat tells the app
		assertTrue(tuan.wechatPaid(order.id));
		// The app's reply code of 0 finishes the pay screen, and returning its result gives the
		// success toast and closes the confirm page.
		weChatReplies(0);
		assertTrue(pay.isFinishing());
		returnResult(pay, confirm);
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(confirm.isFinishing());
		assertEquals(TuanApi.State.PAID, order.state);
	}

	/** The pay-method screen with UnionPay: the plug-in gets the order's bank order id; UnionPay reports it paid. */
	@Test
	public void payGroupBuyOrderWithUnionPay() {
		// The order is seeded directly through the stub, so the test can open the pay-method
		// screen with the extras it reads.
		TuanApi.Order order = tuan.placeOrder(login(), "t1", 2);
		TuanGouPaymentMethodActivity method = AppDriver.launch(TuanGouPaymentMethodActivity.class,
				new Intent(app(), TuanGouPaymentMethodActivity.class).putExtra("orderId", order.id).putExtra("proName", order.name)
						.putExtra("price", order.price).putExtra("oldPrice", order.price).putExtra("proNum", "2").putExtra("proType", "1")
						.putExtra("payWay", "银联支付").putExtra("payId", "51000"));
		// The plug-in is told to report success, so returning its result counts as paid on the app
		// side.
		PayActivity.setTestResult("success");
		method.findViewById(R.id.payment).performClick();
		PayActivity plugin = (PayActivity) AppDriver.followWhenStarted(method);
		assertEquals(order.bankOrderId, plugin.getIntent().getStringExtra("tn"));
		returnResult(plugin, method);
		// After a success the pay button is no longer clickable, which blocks a second payment
		// attempt.
		assertFalse(method.findViewById(R.id.payment).isClickable());
		// UnionPay's server tells the shop
		assertTrue(tuan.unionPayPaid(order.bankOrderId));
		// The order turns PAID only through the server notice from UnionPay, which uses the bank
		// order id, not the app's result.
		assertEquals(TuanApi.State.PAID, order.state);
	}

	/**
	 * 团购订单 -> the order list -> a paid order -> 申请退款 with a reason -> the order shows the refund under way; the
	 * hotline is a tap away.
	 */
	@Test
	public void followUpGroupBuyOrders() {
		Store.User user = login();
		// A paid order of 2 × 39.90 = ¥79.80 is seeded, so the order list shows that amount.
		TuanApi.Order earlier = tuan.placeOrder(user, "t1", 2);
		tuan.wechatPaid(earlier.id);
		TuanMainActivity home = AppDriver.launch(TuanMainActivity.class, new Intent(app(), TuanMainActivity.class));
		home.findViewById(R.id.rightBtn).performClick();
		TuanOrderListNewActivity list = (TuanOrderListNewActivity) AppDriver.follow(home);
		ListView orders = (ListView) list.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> orders.getAdapter().getCount() == 1);
		// The row count is ready before its views are filled, so the list is given a little more
		// time before its texts are read.
		AppDriver.settle(100);
		assertTrue(AppDriver.visibleTexts(list).containsAll(Arrays.asList("订单编号：" + earlier.id, "已支付", "¥79.80")));

		clickRow(orders, 0);
		TuanOrderDetailNewActivity detail = (TuanOrderDetailNewActivity) AppDriver.follow(list);
		AppDriver.waitFor(() -> "已支付".equals(text(detail, R.id.orderState)));
		// A paid order can be refunded but not cancelled or paid again.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_return).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.rly_cancel).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.rly_pay).getVisibility());

		detail.findViewById(R.id.btn_return).performClick();
		TuanReturnOrderActivity refund = (TuanReturnOrderActivity) AppDriver.followWhenStarted(detail);
		((RadioButton) refund.findViewById(R.id.rb_reason2)).setChecked(true);
		((EditText) refund.findViewById(R.id.edt_content)).setText("规格选错了");
		viewWithText(refund, "确认").performClick();
		AppDriver.waitFor(refund::isFinishing);
		assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());

		// Returning the refund screen's result makes the detail reload, which shows 退款中 and hides
		// the refund button.
		returnResult(refund, detail);
		AppDriver.waitFor(() -> "退款中".equals(text(detail, R.id.orderState)));
		assertEquals("买错了\n规格选错了", text(detail, R.id.tv_reason));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_return).getVisibility());
		assertEquals(TuanApi.State.REFUNDING, earlier.state);

		viewWithText(detail, "联系客服").performClick();
		// The hotline starts a dial intent (ACTION_DIAL), not a call, and Robolectric records it
		// as the next started activity.
		Intent dial = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getData().toString());
	}

	/**
	 * Stock runs out: the flash list's last item opens buyable; the last one sells meanwhile, so the submit is refused
	 * and the page's stock poll greys the button. A product out of its group-buy period can't be bought.
	 */
	@Test
	public void stockRunsOut() {
		login();
		// The flash list for this menu entry holds only t3, which has a stock of 1.
		TuanGouMainNew flash = (TuanGouMainNew) openMenu("团·抢购", 16, "c2");
		ListView items = (ListView) flash.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> items.getAdapter().getCount() == 1);
		clickRow(items, 0);
		TuanGouGoodsDetailActivity detail = (TuanGouGoodsDetailActivity) AppDriver.follow(flash);
		Button buy = (Button) detail.findViewById(R.id.buy);
		AppDriver.waitFor(() -> "立即购买".equals(buy.getText().toString()));
		buy.performClick();
		TuanConfirmOrderNewActivity confirm = (TuanConfirmOrderNewActivity) AppDriver.follow(detail);
		// The confirm page is allowed to finish loading before the stock is taken from under it.
		AppDriver.settle(200);

		// Another customer buys the last t3 through the stub, so the stock is now 0 while the
		// confirm page still offers it.
		tuan.placeOrder(customer(), "t3", 1);
		confirm.findViewById(R.id.submit).performClick();
		Dialog refused = waitForDialog(R.id.notice);
		assertEquals("商品已抢光", ((TextView) refused.findViewById(R.id.notice)).getText().toString());

		// waitWhileTimePasses lets the clock advance until the detail page's stock poll greys the
		// buy button.
		waitWhileTimePasses(() -> "暂时不可购买".equals(buy.getText().toString()));
		assertFalse(buy.isClickable());

		// t4 lies outside its group-buy period, so its button says 暂时不可购买 and a click only gives a
		// toast.
		TuanGouGoodsDetailActivity ended = openDetail("t4");
		AppDriver.waitFor(() -> "暂时不可购买".equals(((Button) ended.findViewById(R.id.buy)).getText().toString()));
		ended.findViewById(R.id.buy).performClick();
		assertEquals("亲，该商品不在团购有效期内！", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Quantity limits (a product of a recommended floor's topic page): the count stays between 1 and the stock; the
	 * shop refuses more than each customer may buy, and fewer points than the minimum.
	 */
	@Test
	public void quantityAndPointLimits() {
		login();
		TuanMainActivity home = AppDriver.launch(TuanMainActivity.class, new Intent(app(), TuanMainActivity.class));
		ListView floors = (ListView) home.findViewById(R.id.lv_special);
		AppDriver.waitFor(() -> floors.getAdapter().getCount() == 2);
		// The adapter builds the first floor row directly, so the test can check its name and
		// click its 全部 link.
		View floor = floors.getAdapter().getView(0, null, floors);
		assertEquals("本周精选", ((TextView) floor.findViewById(R.id.tv_name)).getText().toString());
		floor.findViewById(R.id.tv_all).performClick();
		TuanSpecialNewActivity topic = (TuanSpecialNewActivity) AppDriver.follow(home);
		ListView items = (ListView) topic.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> items.getAdapter().getCount() == 2);
		clickRow(items, 0);
		TuanGouGoodsDetailActivity detail = (TuanGouGoodsDetailActivity) AppDriver.follow(topic);
		Button buy = (Button) detail.findViewById(R.id.buy);
		AppDriver.waitFor(() -> "立即购买".equals(buy.getText().toString()));
		buy.performClick();
		TuanConfirmOrderNewActivity confirm = (TuanConfirmOrderNewActivity) AppDriver.follow(detail);
		AppDriver.waitFor(() -> "可用积分300".equals(text(confirm, R.id.tv_available_point)));
		// A 减 click at quantity 1 leaves it at 1, the lower bound.
		confirm.findViewById(R.id.jian).performClick();
		assertEquals("1", text(confirm, R.id.productNumber));
		// 25 clicks go past t1's stock of 20, and the count stops at 20.
		for (int i = 0; i < 25; i++) {
			confirm.findViewById(R.id.jia).performClick();
		}
		assertEquals("20", text(confirm, R.id.productNumber));

		((EditText) confirm.findViewById(R.id.edt_point)).setText("30");
		confirm.findViewById(R.id.submit).performClick();
		Dialog notice = waitForDialog(R.id.notice);
		assertEquals("最低50积分起用！", ((TextView) notice.findViewById(R.id.notice)).getText().toString());
		// The left button closes the notice so the next submit can open a fresh one.
		notice.findViewById(R.id.btn_left).performClick();

		((EditText) confirm.findViewById(R.id.edt_point)).setText("");
		confirm.findViewById(R.id.submit).performClick();
		assertEquals("每人限购5件", ((TextView) waitForDialog(R.id.notice).findViewById(R.id.notice)).getText().toString());
		// No refused submit leaves an order behind or takes stock.
		assertTrue(tuan.orders.isEmpty());
		assertEquals(20, tuan.goods.get("t1").number);
	}

	/** An unpaid order's detail -> 去支付 -> WeChat reports it paid: the detail reloads and no longer offers to pay. */
	@Test
	public void payUnpaidOrderFromItsDetail() {
		// A one-item unpaid order is seeded and its detail opened directly by id.
		TuanApi.Order order = tuan.placeOrder(login(), "t1", 1);
		TuanOrderDetailNewActivity detail = AppDriver.launch(TuanOrderDetailNewActivity.class,
				new Intent(app(), TuanOrderDetailNewActivity.class).putExtra("orderId", order.id));
		AppDriver.waitFor(() -> "待支付".equals(text(detail, R.id.orderState)));
		installWeChat();
		detail.findViewById(R.id.rly_pay).performClick();
		WeChatPay pay = (WeChatPay) AppDriver.followWhenStarted(detail);
		assertTrue(tuan.wechatPaid(order.id));
		weChatReplies(0);
		returnResult(pay, detail);
		AppDriver.waitFor(() -> "已支付".equals(text(detail, R.id.orderState)));
		assertEquals(View.GONE, detail.findViewById(R.id.rly_pay).getVisibility());
		// Once paid, the payment method row is hidden along with the pay button.
		assertFalse(detail.findViewById(R.id.tv_payway).isShown());
	}

	/**
	 * An unpaid order can be paid (WeChat absent: it stays unpaid) or cancelled, not refunded; the cancel asks first;
	 * cancelled, the order offers nothing and its stock is back.
	 */
	@Test
	public void cancelUnpaidOrder() {
		Store.User user = login();
		TuanApi.Order order = tuan.placeOrder(user, "t3", 1);
		// t3 starts with a stock of 1, so this order takes it to 0.
		assertEquals(0, tuan.goods.get("t3").number);
		TuanOrderDetailNewActivity detail = AppDriver.launch(TuanOrderDetailNewActivity.class,
				new Intent(app(), TuanOrderDetailNewActivity.class).putExtra("orderId", order.id));
		AppDriver.waitFor(() -> "待支付".equals(text(detail, R.id.orderState)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rly_pay).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rly_cancel).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_return).getVisibility());

		// paying again: without WeChat on the phone the order stays unpaid
		detail.findViewById(R.id.rly_pay).performClick();
		WeChatPay pay = (WeChatPay) AppDriver.followWhenStarted(detail);
		// Without WeChat the pay screen shows the install toast and finishes at once, and the
		// order stays unpaid.
		assertEquals("请安装微信客户端再进行支付！", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		assertEquals(TuanApi.State.UNPAID, order.state);

		detail.findViewById(R.id.rly_cancel).performClick();
		// The cancel asks first. Its left button, 取消, dismisses the dialog and leaves the order
		// unpaid.
		Dialog ask = waitForDialog(R.id.btn_left);
		assertEquals("取消", ((Button) ask.findViewById(R.id.btn_left)).getText().toString());
		ask.findViewById(R.id.btn_left).performClick();
		AppDriver.settle(200);
		assertEquals(TuanApi.State.UNPAID, order.state);

		detail.findViewById(R.id.rly_cancel).performClick();
		// The right button confirms the cancel, after which the detail shows 已取消 and hides the
		// cancel button.
		waitForDialog(R.id.btn_right).findViewById(R.id.btn_right).performClick();
		AppDriver.waitFor(() -> "已取消".equals(text(detail, R.id.orderState)));
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.findViewById(R.id.rly_cancel).getVisibility());
		// The cancel puts the one t3 back, so the stock is 1 again.
		assertEquals(1, tuan.goods.get("t3").number);
	}

	// ---------------------------------------------------------------- helpers

	private static TuanGouGoodsDetailActivity openDetail(String tid) {
		return AppDriver.launch(TuanGouGoodsDetailActivity.class,
				new Intent(app(), TuanGouGoodsDetailActivity.class).putExtra("tid", tid));
	}

	/** The product page (as a shop row opens it), then its 立即购买. */
	private static TuanConfirmOrderNewActivity openConfirm(String tid) {
		TuanGouGoodsDetailActivity detail = openDetail(tid);
		Button buy = (Button) detail.findViewById(R.id.buy);
		AppDriver.waitFor(() -> "立即购买".equals(buy.getText().toString()));
		buy.performClick();
		return (TuanConfirmOrderNewActivity) AppDriver.follow(detail);
	}

	/**
	 * Returns the user's single order, and fails the test if there is none or more than one.
	 */
	private TuanApi.Order onlyOrderOf(Store.User user) {
		TuanApi.Order found = null;
		for (TuanApi.Order order : tuan.orders.values()) {
			if (order.userid.equals(user.userid)) {
				// A second match fails here, so a duplicate order cannot go unnoticed.
				assertTrue(found == null);
				found = order;
			}
		}
		assertNotNull(found);
		return found;
	}
}
