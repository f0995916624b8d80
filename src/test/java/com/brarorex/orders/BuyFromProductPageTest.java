package com.brarorex.orders;

import static com.brarorex.AppDriver.text;
import static com.brarorex.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.push.huawei.HuaweiTranslateActivity;
import com.brarorex.pay.WeChatPay;
import com.brarorex.stub.AccountApi;
import com.brarorex.stub.BrowseApi;
import com.brarorex.stub.CartApi;
import com.brarorex.stub.MembersApi;
import com.brarorex.stub.OrdersApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.ConfirmOrderActivity;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.InvoiceActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MeAddressActivity;
import com.brarorex.ui.OrderListActivity;
import com.brarorex.ui.R;
import com.brarorex.vo.Orders;
import com.brarorex.vo.PayWay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Buying from a product page (opened here by a pushed message of type 5): buy now or add to the cart, check out
 * with a delivery address and an invoice title, submit and pay. Goods are the stand-in's catalogue (browse.json:
 * 鲜牛奶 P1006 at ¥25.90, 全脂奶粉 P1004 sold out); cart.json limits P1006 to 2 a user and gives a new account three
 * addresses, the third outside the store's delivery area. Orders take stock: the catalogue is reset after each test.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BuyFromProductPageTest {

	/**
	 * Set by each test. submit counts this user's orders.
	 */
	private Store.User user;

	@Before
	public void setUp() {
		AppDriver.backend();
	}

	@After
	public void restoreCatalogue() throws Exception {
		// JUnit runs this even when a test fails, so stock taken by one test's orders never
		// reaches the next test.
		BrowseApi.instance.reset();
	}

	@Test
	public void buyNowAndAddToCart() {
		user = AppDriver.login();
		GoodsDetailActivity page = product("P1006");
		// into the cart, up to the product's limit of 2
		for (String answer : new String[] {"加入购物车成功", "加入购物车成功", "加入购物车失败"}) {
			// The first two answers have the same text. Clearing the toasts makes each wait see
			// this click's answer, not the previous one.
			ShadowToast.reset();
			page.findViewById(R.id.btn_add_cart).performClick();
			AppDriver.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
		}
		// Two are in the cart and the third add was refused: 2 is the limit.
		assertEquals(2, (int) CartApi.instance.cartOf(user).get("P1006"));

		page.findViewById(R.id.btn_buy_now).performClick();
		ConfirmOrderActivity checkout = (ConfirmOrderActivity) AppDriver.followWhenStarted(page);
		waitForText(checkout, "鲜牛奶 250ml*10");
		// ￥25.90 of goods plus ￥5.00 freight makes ￥30.90.
		assertTrue(AppDriver.visibleTexts(checkout).containsAll(Arrays.asList("x1", "￥25.90", "张先生", "星河路16号3单元502",
				"送货上门", "￥5.00", "￥30.90")));

		// a sold-out product stays on its page with BuyResultUtil's word
		GoodsDetailActivity soldOut = product("P1004");
		soldOut.findViewById(R.id.btn_buy_now).performClick();
		AppDriver.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Shadows.shadowOf(soldOut).getNextStartedActivity());
	}

	@Test
	public void chooseADeliveryAddressFromCheckout() {
		user = AppDriver.login();
		ConfirmOrderActivity checkout = checkout("P2002");
		assertTrue(AppDriver.visibleTexts(checkout).contains("张先生")); // the first address in the delivery area
		checkout.findViewById(R.id.shoujiandizhi).performClick();
		MeAddressActivity addresses = (MeAddressActivity) AppDriver.follow(checkout);
		ListView rows = (ListView) addresses.findViewById(R.id.listView);
		AppDriver.waitFor(() -> rows.getChildCount() == 3);
		assertTrue(AppDriver.visibleTexts(addresses).containsAll(Arrays.asList("张先生", "李女士", "王先生",
				"河北省石家庄市长安区育才街道东城大街12号2单元101")));
		// Only the third address, the one outside the delivery area, is marked as unavailable.
		assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.tv_unable).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_unable).getVisibility());

		// Deleting the first address moves the others up. The former second address becomes row 0
		// and the out-of-area one row 1.
		rows.getChildAt(0).findViewById(R.id.img_del).performClick();
		AppDriver.waitForDialog(R.id.btn_right).findViewById(R.id.btn_right).performClick();
		AppDriver.waitFor(() -> rows.getChildCount() == 2);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// 王先生 lives outside the store's delivery area: his row can't be chosen
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertFalse(addresses.isFinishing());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		AppDriver.returnResult(addresses, checkout);
		waitForText(checkout, "李女士");
		assertTrue(AppDriver.visibleTexts(checkout).containsAll(Arrays.asList("13912345678", "东城大街12号2单元101")));
		// The deletion is kept on the server: 3 − 1 = 2 addresses.
		assertEquals(2, CartApi.instance.addressesOf(user).size());
	}

	@Test
	public void chooseAnInvoiceTitleFromCheckout() {
		user = AppDriver.login();
		ConfirmOrderActivity checkout = checkout("P2002");
		waitForText(checkout, "选择发票");
		checkout.findViewById(R.id.fapiaoxinxi).performClick();
		// Built with a controller rather than followed, so that invoice() can pause and resume the
		// list the way a return from the form does.
		ActivityController<InvoiceActivity> invoices = Robolectric.buildActivity(InvoiceActivity.class,
				Shadows.shadowOf(checkout).getNextStartedActivity()).setup();
		ListView rows = (ListView) invoices.get().findViewById(R.id.listView1);

		invoice(invoices, -1, false, "王小明", "13812345678", "添加成功");
		invoice(invoices, -1, true, "星河科技有限公司", "91130100MA0000001X", "添加成功");
		// the personal title becomes a company's
		invoice(invoices, 0, true, "星河商贸有限公司", "911301000000000018", "修改成功");
		// Editing keeps the title in its place, still at row 0.
		assertEquals("星河商贸有限公司", text(rows.getChildAt(0), R.id.tv1));
		assertEquals("911301000000000018", CartApi.instance.invoicesOf(user).get(0).getString("itaxpayerid"));
		// a long press deletes
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Two titles less the deleted one leave one row.
		AppDriver.waitFor(() -> rows.getChildCount() == 1);

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		AppDriver.returnResult(invoices.get(), checkout);
		waitForText(checkout, "星河商贸有限公司");
	}

	@Test
	public void submitAndPayAnOrder() {
		user = AppDriver.loginWithCard(); // its card has ¥8.00 of rebate vouchers
		// The pay password typed at checkout must match the account's.
		AccountApi.instance.account(user).payPassword = "123456";
		// Unlike in the rights card test, a WeChat client is present here, so the payment goes
		// ahead.
		AppDriver.installWeChat();

		// with vouchers: ¥5.00 of the ¥30.90 (goods ¥25.90 and freight ¥5.00), the pay password, and WeChat Pay
		ConfirmOrderActivity checkout = checkout("P1006");
		assertTrue(AppDriver.visibleTexts(checkout).containsAll(Arrays.asList("积分返利券余额：8.00元", "￥30.90")));
		checkout.findViewById(R.id.chooseflj).performClick();
		Dialog rebate = AppDriver.waitForDialog(R.id.discountCoupons);
		((EditText) rebate.findViewById(R.id.discountCoupons)).setText("5");
		// 5 of the ¥8.00 in vouchers are used: ￥30.90 − ￥5.00 = ￥25.90 to pay.
		rebate.findViewById(R.id.sure).performClick();
		AppDriver.waitFor(() -> "￥25.90".equals(text(checkout, R.id.needPay)));
		((EditText) checkout.findViewById(R.id.payPwd)).setText("123456");
		OrdersApi.Order withVouchers = submit(checkout, "微信支付", "订单金额：￥25.90");
		assertEquals("unpaid", withVouchers.state);
		AppDriver.dialogWith(R.id.tip).findViewById(R.id.sure).performClick(); // 去支付
		Activity weChat = AppDriver.followWhenStarted(checkout);
		assertTrue(weChat instanceof WeChatPay);
		AppDriver.weChatReplies(0);
		AppDriver.returnResult(weChat, checkout);
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(checkout.isFinishing());
		// The voucher balance drops only once the payment is notified: 8.00 − 5.00 = 3.00.
		OrdersApi.instance.payNotify(OrdersApi.instance.lastPayment(withVouchers).payrecId);
		assertTrue(MembersApi.instance.state(user).contains("\"memberFlqYe\":\"3.00\""));

		// without: the whole ¥30.90, left unpaid
		OrdersApi.Order without = submit(checkout("P1006"), "支付宝", "订单金额：￥30.90");

		OrderListActivity list = orderList();
		assertEquals("待发货", status(list, withVouchers.showId));
		assertEquals("待付款", status(list, without.showId));
		// two of the product are the most one user may buy
		product("P1006").findViewById(R.id.btn_buy_now).performClick();
		AppDriver.waitFor(() -> "商品超出限购数量".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The product's page, then 立即购买: the checkout, once it shows what to pay. */
	private static ConfirmOrderActivity checkout(String pid) {
		GoodsDetailActivity page = product(pid);
		page.findViewById(R.id.btn_buy_now).performClick();
		ConfirmOrderActivity checkout = (ConfirmOrderActivity) AppDriver.followWhenStarted(page);
		// The amount to pay is filled in after the checkout loads. Until then the field is empty.
		AppDriver.waitFor(() -> !text(checkout, R.id.needPay).isEmpty());
		return checkout;
	}

	/** In the invoice list: 新增 (row -1) or the row's 编辑, filled in and confirmed; back on the list, once it shows the answer. */
	private static void invoice(ActivityController<InvoiceActivity> invoices, int row, boolean company, String title, String number,
			String answer) {
		// Row -1 taps the list's 新增; any other row taps that row's own 编辑 button.
		ListView rows = (ListView) invoices.get().findViewById(R.id.listView1);
		(row < 0 ? invoices.get().findViewById(R.id.rightBtn) : rows.getChildAt(row).findViewById(R.id.right)).performClick();
		Activity form = AppDriver.follow(invoices.get());
		form.findViewById(company ? R.id.btn_unit : R.id.btn_person).performClick();
		((EditText) form.findViewById(R.id.invoiceTitle)).setText(title);
		((EditText) form.findViewById(R.id.edt_phone)).setText(number);
		form.findViewById(R.id.sure).performClick();
		AppDriver.waitFor(form::isFinishing);
		assertEquals(answer, ShadowToast.getTextOfLatestToast());
		// This is the return from the form as on a device. The list shows the saved title only
		// after it resumes.
		invoices.pause().resume();
		waitForText(invoices.get(), title);
	}

	/** Pays by the way named, submits, and waits for the placed order's dialog with its amount: the order placed. */
	private OrdersApi.Order submit(ConfirmOrderActivity checkout, String payWay, String amount) {
		checkout.findViewById(R.id.payway).performClick();
		Dialog ways = AppDriver.waitForDialog(R.id.listview);
		ListView list = (ListView) ways.findViewById(R.id.listview);
		// The pay way is chosen by name, so the order of the ways in the dialog does not matter.
		for (int i = 0; i < list.getCount(); i++) {
			if (payWay.equals(((PayWay) list.getItemAtPosition(i)).getName())) {
				list.performItemClick(null, i, i);
			}
		}
		ways.findViewById(R.id.sure).performClick();
		assertEquals(payWay, text(checkout, R.id.paywaytv));
		int before = OrdersApi.instance.orders(user).size();
		checkout.findViewById(R.id.submitOrder).performClick();
		Dialog placed = AppDriver.waitForDialog(R.id.tip);
		assertEquals(amount, ((TextView) placed.findViewById(R.id.message)).getText().toString());
		// Exactly one order is added. It is read at the old size, which is the end of the list.
		assertEquals(before + 1, OrdersApi.instance.orders(user).size());
		return OrdersApi.instance.orders(user).get(before);
	}

	/** 我的订单 from the Mine tab, once it lists the orders. */
	private static OrderListActivity orderList() {
		MainActivity main = AppDriver.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.sugouRelative).performClick();
		// Lets the switch to the Mine tab finish before its entry is tapped.
		AppDriver.settle(300);
		main.findViewById(R.id.allorder_tv_minecenter).performClick();
		OrderListActivity list = (OrderListActivity) AppDriver.follow(main);
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		AppDriver.waitFor(() -> rows.getChildCount() > 0);
		return list;
	}

	/** The status the order list shows for the order. */
	private static String status(OrderListActivity list, String showId) {
		ListView rows = (ListView) list.findViewById(R.id.lv_order);
		// Walks the adapter, not the visible rows, and builds each row with getView, so an order
		// scrolled out of view is still found.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (showId.equals(((Orders) rows.getAdapter().getItem(i)).getShowid())) {
				View row = rows.getAdapter().getView(i, null, rows);
				assertEquals("订单编号：" + showId, text(row, R.id.orderNo));
				return text(row, R.id.orderStatus);
			}
		}
		throw new AssertionError(showId + " not listed");
	}

	/** A tapped notification of a product (type 5): its page, once it shows the product. */
	private static GoodsDetailActivity product(String pid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiTranslateActivity.class);
		// The push's type parameter is JSON: type 5, with the product's id.
		intent.setData(Uri.parse("brarorex://push?type={\"type\":5,\"pid\":\"" + pid + "\"}"));
		Activity page = AppDriver.follow(AppDriver.launch(HuaweiTranslateActivity.class, intent));
		// the main screen it opened first stays below
		Shadows.shadowOf(page).clearNextStartedActivities();
		AppDriver.waitFor(() -> !text(page, R.id.tv_goods_name).isEmpty());
		return (GoodsDetailActivity) page;
	}
}
