package com.brarorex.orders;

import static com.brarorex.AppDriver.text;
import static com.brarorex.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.push.huawei.HuaweiTranslateActivity;
import com.brarorex.stub.BrowseApi;
import com.brarorex.stub.CartApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.ConfirmOrderActivity;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Buying from a product page (opened here by a pushed message of type 5): buy now or add to the cart, check out
 * with a delivery address and an invoice title, submit and pay. Goods are the stand-in's catalogue (stubs/data/
 * browse.json: 鲜牛奶 P1006 at ¥25.90, limited to 2 a user; 全脂奶粉 P1004 sold out); a new account has the three
 * addresses of stubs/data/cart.json, the third outside the store's delivery area.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BuyFromProductPageTest {

	private Store.User user;

	@Before
	public void setUp() {
		AppDriver.backend();
	}

	@After
	public void restoreCatalogue() throws Exception {
		BrowseApi.instance.reset();
	}

	@Test
	public void buyNowAndAddToCart() {
		user = AppDriver.login();
		GoodsDetailActivity page = product("P1006");
		// into the cart, up to the product's limit of 2
		for (String answer : new String[] {"加入购物车成功", "加入购物车成功", "加入购物车失败"}) {
			ShadowToast.reset();
			page.findViewById(R.id.btn_add_cart).performClick();
			AppDriver.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(2, (int) CartApi.instance.cartOf(user).get("P1006"));

		page.findViewById(R.id.btn_buy_now).performClick();
		ConfirmOrderActivity checkout = (ConfirmOrderActivity) AppDriver.followWhenStarted(page);
		waitForText(checkout, "鲜牛奶 250ml*10");
		assertTrue(AppDriver.visibleTexts(checkout).containsAll(Arrays.asList("x1", "￥25.90", "张先生", "星河路16号3单元502",
				"送货上门", "￥5.00", "￥30.90")));

		// a sold-out product stays on its page with BuyResultUtil's word
		GoodsDetailActivity soldOut = product("P1004");
		soldOut.findViewById(R.id.btn_buy_now).performClick();
		AppDriver.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Shadows.shadowOf(soldOut).getNextStartedActivity());
	}

	/** A tapped notification of a product (type 5): its page, once it shows the product. */
	private static GoodsDetailActivity product(String pid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiTranslateActivity.class);
		intent.setData(Uri.parse("brarorex://push?type={\"type\":5,\"pid\":\"" + pid + "\"}"));
		Activity page = AppDriver.follow(AppDriver.launch(HuaweiTranslateActivity.class, intent));
		// the main screen it opened first stays below
		Shadows.shadowOf(page).clearNextStartedActivities();
		AppDriver.waitFor(() -> !text(page, R.id.tv_goods_name).isEmpty());
		return (GoodsDetailActivity) page;
	}
}
