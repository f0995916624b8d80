package com.brarorex.tuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.TuanApi;
import com.brarorex.ui.AllMainBtnActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.TuanCategoryActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.TuanMainActivity;
import com.brarorex.ui.TuanShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Group buying: browse the offers, buy one and pay, follow the orders up (refund, cancel); and the rules these rest
 * on (stock that runs out, quantity limits, which states allow a cancel or a refund).
 */
@RunWith(AppTestRunner.class)
public class GroupBuyTest {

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

	/** Home "more" menu -> 速购团 -> a category -> a shop -> a product, whose buy button the stock allows. */
	@Test
	public void browseGroupBuyOffers() {
		TuanMainActivity home = (TuanMainActivity) openMenu("速购团", 17, "");
		ListView partners = (ListView) home.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> partners.getAdapter().getCount() > 1);
		assertTrue(AppDriver.visibleTexts(home).contains("鲜果坊"));

		GridView categories = (GridView) home.findViewById(R.id.gv_btns);
		View fresh = categories.getAdapter().getView(2, null, categories);
		assertEquals("生鲜", ((TextView) fresh.findViewById(R.id.tv_btn_name)).getText().toString());
		fresh.findViewById(R.id.btn_img).performClick();
		TuanCategoryActivity category = (TuanCategoryActivity) AppDriver.follow(home);
		ListView shops = (ListView) category.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> shops.getAdapter().getCount() > 0);
		assertEquals(1, shops.getAdapter().getCount());

		clickRow(shops, 0);
		TuanShopActivity shop = (TuanShopActivity) AppDriver.follow(category);
		ListView goods = (ListView) shop.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> AppDriver.visibleTexts(shop).contains("营业时间：08:00-21:00"));
		assertTrue(AppDriver.visibleTexts(shop).contains("阳光草莓礼盒"));

		clickRow(goods, 1);
		TuanGouGoodsDetailActivity detail = (TuanGouGoodsDetailActivity) AppDriver.follow(shop);
		Button buy = (Button) detail.findViewById(R.id.buy);
		AppDriver.waitFor(() -> "立即购买".equals(buy.getText().toString()));
		assertTrue(buy.isClickable());
		assertTrue(AppDriver.visibleTexts(detail).contains("¥39.90"));
	}

	// ---------------------------------------------------------------- helpers

	/** Taps the entry of the home page's full menu ("更多": AllMainBtnActivity) as the server configures it. */
	static Activity openMenu(String title, int type, String url) {
		JSONArray menus = (JSONArray) ShellApi.instance.allMenus;
		JSONObject entry = new JSONObject();
		entry.put("title", title);
		entry.put("pre_img", "http://www.shop.example/img/m" + type + ".png");
		entry.put("isMore", 0);
		entry.put("type", type);
		entry.put("url", url);
		menus.add(entry);
		AllMainBtnActivity all = AppDriver.launch(AllMainBtnActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AllMainBtnActivity.class));
		GridView grid = (GridView) all.findViewById(R.id.gv_category);
		AppDriver.waitFor(() -> grid.getAdapter() != null);
		clickRow(grid, grid.getAdapter().getCount() - 1);
		return AppDriver.follow(all);
	}

	/** A tap on a row of a list or grid (the row as the adapter draws it). */
	static void clickRow(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}
}
