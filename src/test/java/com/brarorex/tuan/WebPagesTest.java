package com.brarorex.tuan;

import static com.brarorex.AppDriver.login;
import static com.brarorex.tuan.TuanDriver.app;
import static com.brarorex.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.shake.ShakeActivity1;
import com.brarorex.stub.Store;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.ui.TuanGouGoodsDetailActivity;
import com.brarorex.ui.TuanMainActivity;
import com.brarorex.ui.UCMLWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/**
 * Web pages with native hooks: the app's browser (NormalWebActivity) and the staff portal (UCMLWebActivity) load
 * the page given under "url" and give it the JavaScript bridge "AndroidFunction": the page learns who is logged in,
 * sets the title and opens the app's own screens. Robolectric's WebView runs no script: the test calls the bridge
 * as the page's script does.
 */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

	/** A page gets the user, sets its title and opens group-buy goods, goods, a goods list and a topic page. */
	@Test
	public void webPagesWithNativeHooks() {
		Store.User user = login();
		NormalWebActivity web = AppDriver.launch(NormalWebActivity.class,
				new Intent(app(), NormalWebActivity.class).putExtra("url", "https://www.shop.example/html/events.html"));
		ShadowWebView page = Shadows.shadowOf((WebView) web.findViewById(R.id.webview));
		assertTrue(page.getLastLoadedUrl().startsWith("javascript:setUserInfo('"));
		NormalWebActivity.JsBridge bridge = (NormalWebActivity.JsBridge) page.getJavascriptInterface("AndroidFunction");
		assertEquals(user.userid, JSON.parseObject(bridge.getUserInfo()).getString("userid"));

		bridge.setTitle("会员日");
		AppDriver.settle(50);
		assertEquals("会员日", text(web, R.id.title));

		bridge.toTuanGoods("t1", "阳光草莓礼盒");
		Intent tuan = opened(web, TuanGouGoodsDetailActivity.class);
		assertEquals("t1", tuan.getStringExtra("tid"));
		bridge.toGoodsDetail("1001");
		assertEquals("1001", opened(web, GoodsDetailActivity.class).getStringExtra("pid"));
		bridge.toGoodsList("55");
		Intent list = opened(web, GoodsListActivity.class);
		assertEquals("55", list.getStringExtra("pid"));
		assertEquals("type", list.getStringExtra("flag"));
		bridge.toSpecial("9", "6001", "夏日专题");
		Intent topic = opened(web, SpecialLabelsActivity.class);
		assertEquals("9", topic.getStringExtra("sid"));
		assertEquals("夏日专题", topic.getStringExtra("title"));
		assertEquals("6001", topic.getStringExtra("sellerId"));
		bridge.toTuanMain();
		opened(web, TuanMainActivity.class);
	}

	/** Logged out, a page's login-gated hook opens the login screen; the staff portal opens goods and goods lists. */
	@Test
	public void bridgeRoutesAndLoginGates() {
		NormalWebActivity web = AppDriver.launch(NormalWebActivity.class,
				new Intent(app(), NormalWebActivity.class).putExtra("url", "https://www.shop.example/html/shake.html"));
		NormalWebActivity.JsBridge bridge = (NormalWebActivity.JsBridge) Shadows.shadowOf((WebView) web.findViewById(R.id.webview))
				.getJavascriptInterface("AndroidFunction");
		assertEquals("", bridge.getUserInfo());
		bridge.toShake();
		opened(web, LoginActivity.class);
		login();
		bridge.toShake();
		opened(web, ShakeActivity1.class);

		UCMLWebActivity portal = AppDriver.launch(UCMLWebActivity.class,
				new Intent(app(), UCMLWebActivity.class).putExtra("url", "https://scm.shop.example/index.html?code=abc"));
		ShadowWebView page = Shadows.shadowOf((WebView) portal.findViewById(R.id.webview));
		UCMLWebActivity.JsBridge staff = (UCMLWebActivity.JsBridge) page.getJavascriptInterface("AndroidFunction");
		staff.setTitle("供应商平台");
		AppDriver.settle(50);
		assertEquals("供应商平台", text(portal, R.id.title));
		staff.toGoodsDetail("2002");
		assertEquals("2002", opened(portal, GoodsDetailActivity.class).getStringExtra("pid"));
		staff.toGoodsList("66");
		assertEquals("66", opened(portal, GoodsListActivity.class).getStringExtra("pid"));
	}

	/** A page from elsewhere, or one of the app's own over plain http, learns nothing and opens no screen. */
	@Test
	public void otherPagesGetNoUserAndOpenNoScreen() {
		login();
		for (String url : new String[] {"https://pages.other.test/offer.html", "http://www.shop.example/html/events.html"}) {
			NormalWebActivity web = AppDriver.launch(NormalWebActivity.class, new Intent(app(), NormalWebActivity.class).putExtra("url", url));
			ShadowWebView page = Shadows.shadowOf((WebView) web.findViewById(R.id.webview));
			assertEquals("javascript:setUserInfo('')", page.getLastLoadedUrl());
			NormalWebActivity.JsBridge bridge = (NormalWebActivity.JsBridge) page.getJavascriptInterface("AndroidFunction");
			assertEquals("", bridge.getUserInfo());
			assertEquals("", bridge.getDeviceInfo());
			bridge.toGoodsDetail("1001");
			AppDriver.settle(50);
			assertNull(Shadows.shadowOf(web).getNextStartedActivity());
		}
	}

	/** The screen the page's hook opened (the bridge's message is handled on the main looper). */
	private static Intent opened(Activity web, Class<? extends Activity> type) {
		AppDriver.settle(50);
		Intent next = Shadows.shadowOf(web).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}
}
