/*
 * Robolectric tests drive app screens through the MembersDriver and AppDriver helpers. Each test
 * logs in (or stays logged out), launches or opens a screen, and then checks which activity that
 * screen asked to start next and with which extras. Web-backed screens are driven the way a page
 * would drive them: the test calls the shadow WebViewClient's shouldOverrideUrlLoading or calls
 * ShoppingFragment.JsBridge methods directly. Results are polled with waitFor, through the next
 * helper, rather than read at once. The page and find helpers walk the view tree to reach the
 * WebView inside a YouzanBrowser.
 */
package com.brarorex.members;

import static com.brarorex.AppDriver.waitFor;
import static com.brarorex.members.MembersDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.Store;
import com.brarorex.ui.CardCouponsActivity;
import com.brarorex.ui.CardIntegralRebateActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberClubDetailActivity;
import com.brarorex.ui.MemberScoreListActivity;
import com.brarorex.ui.MyActivityActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OrderListsActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.RightCardPayActivity;
import com.brarorex.ui.ShakeRecordActivity;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.ui.UserCardActivity;
import com.brarorex.ui.commenPic.GetPicCommonActivity;
import com.brarorex.ui.youzan.ShoppingFragment;
import com.brarorex.ui.youzan.YouzanActivity;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * My activities, the Youzan mall pages (a web store whose SDK is a stand-in; the user
 * centre link comes back to the app), and the web tabs' JS bridge (the page opens native screens with the
 * extras they read, and reads the stored login).
 */
@RunWith(AppTestRunner.class)
public class ActivitiesStoreAndWebTabTest {

	@Test
	public void seeMyActivities() {
		login();
		// the Mine tab's 我的活动 case starts it so (its row is not in the tab's layout)
		MyActivityActivity mine = AppDriver.launch(MyActivityActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyActivityActivity.class));
		ListView list = (ListView) mine.findViewById(R.id.lv_activity);
		// The rows arrive asynchronously, so the test polls for a known title before tapping;
		// tapping earlier would hit an empty list.
		waitFor(() -> rowTexts(list).contains("会员日抽奖"));
		tapRow(list, 0);
		// getNextStartedActivity removes the queued intent, so after the second tap the queue
		// holds only that row's intent.
		Intent page = Shadows.shadowOf(mine).getNextStartedActivity();
		assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://www.shop.example/html/lottery.html", page.getStringExtra("url"));
		tapRow(list, 1);
		assertTrue(AppDriver.follow(mine) instanceof ShakeRecordActivity);
	}

	@Test
	public void browseTheYouzanMall() {
		login();
		// the Youzan order list (a pushed message's 我的订单) opens a store link in the mall screen
		OrderListsActivity orders = AppDriver.launch(OrderListsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderListsActivity.class).putExtra("orderlist", 5));
		WebView ordersPage = page(orders);
		// Only the path is checked with contains, because the screen chooses the host and query of
		// the order-list page.
		assertTrue(Shadows.shadowOf(ordersPage).getLastLoadedUrl().contains("/wsctrade/order/list"));
		String goods = "https://myshop.example/wsctrade/goods/detail?alias=G1";
		// Calling the client directly stands for the page navigating to a goods link, which the
		// order screen hands to a new mall screen instead of loading it in place.
		Shadows.shadowOf(ordersPage).getWebViewClient().shouldOverrideUrlLoading(ordersPage, goods);
		YouzanActivity mall = (YouzanActivity) AppDriver.follow(orders);
		WebView mallPage = page(mall);
		// The mall screen must load the goods URL exactly as it was passed on.
		assertEquals(goods, Shadows.shadowOf(mallPage).getLastLoadedUrl());

		// the store's user centre link comes back to the app's Mine tab
		Shadows.shadowOf(mallPage).getWebViewClient().shouldOverrideUrlLoading(mallPage, "https://myshop.example/v2/showcase/usercenter?kdt_id=1");
		Intent home = Shadows.shadowOf(mall).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The default of -1 makes a missing skipType extra fail the check instead of matching by
		// accident.
		assertEquals(5, home.getIntExtra("skipType", -1));
	}

	@Test
	public void theWebTabOpensNativeScreens() {
		Store.User user = loginWithCard();
		MainActivity main = openMain();
		ShoppingFragment.JsBridge page = webTabBridge(main);
		// getUserInfo returns a JSON string, and its userid must be the logged-in user's id.
		assertEquals(user.userid, JSON.parseObject(page.getUserInfo()).getString("userid"));

		// Each bridge call queues one started activity, and next removes it, so every call below
		// is checked against its own intent in order.
		page.toMyCrmCard();
		assertEquals(UserCardActivity.class.getName(), next(main).getComponent().getClassName());
		page.toMyCard();
		Intent coupons = next(main);
		assertEquals(CardCouponsActivity.class.getName(), coupons.getComponent().getClassName());
		assertEquals("coupons", coupons.getStringExtra("flag"));
		page.toGrowthList();
		assertEquals(MemberClubDetailActivity.class.getName(), next(main).getComponent().getClassName());
		page.toRecordList();
		assertEquals(MemberScoreListActivity.class.getName(), next(main).getComponent().getClassName());
		page.toRebate();
		assertEquals(CardIntegralRebateActivity.class.getName(), next(main).getComponent().getClassName());
		// The JSON argument is passed on unchanged as the json extra; parsing it back shows that
		// orderCode survived.
		page.toRightCardPay("{\"orderCode\":\"RO1\",\"amount\":\"9900\"}");
		Intent pay = next(main);
		assertEquals(RightCardPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("RO1", JSON.parseObject(pay.getStringExtra("json")).getString("orderCode"));
		// Only the sid and title extras are asserted; the middle argument is not checked.
		page.toSpecial("S7", "P3", "周末特惠");
		Intent special = next(main);
		assertEquals(SpecialLabelsActivity.class.getName(), special.getComponent().getClassName());
		assertEquals("S7", special.getStringExtra("sid"));
		assertEquals("周末特惠", special.getStringExtra("title"));
	}

	@Test
	public void theWebTabGetsThePictureAndTheFileItAskedFor() {
		login();
		MainActivity main = openMain();
		ShoppingFragment.JsBridge page = webTabBridge(main);
		// The WebView is reached through the visible ShoppingFragment, because the main screen can
		// hold other fragments; get() throws if none is visible.
		WebView web = (WebView) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof ShoppingFragment && f.isVisible()).findFirst().get()
				.getView().findViewById(R.id.webview);
		// the page's picture: its address comes back to the page
		page.getImg();
		Intent pick = next(main);
		assertEquals(GetPicCommonActivity.class.getName(), pick.getComponent().getClassName());
		String url = "https://upload.example/files/2/a.jpg";
		// An OK result that carries the uploaded url should make the fragment load a javascript:
		// URL that calls setPic with that url.
		Shadows.shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("url", url));
		waitFor(() -> ("javascript:setPic('" + url + "')").equals(Shadows.shadowOf(web).getLastLoadedUrl()));
		// the page's file input gets the chosen file
		Uri[][] chosen = new Uri[1][];
		// The params argument is null here, so the chooser intent has to be built without it.
		Shadows.shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> chosen[0] = files, null);
		Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
		Uri file = Uri.parse("content://media/external/file/9");
		Shadows.shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
		waitFor(() -> chosen[0] != null);
		assertArrayEquals(new Uri[] {file}, chosen[0]);
	}

	@Test
	public void theWebTabAsksBeforeSharingToWeChat() throws Exception {
		login();
		MainActivity main = openMain();
		ShoppingFragment.JsBridge page = webTabBridge(main);
		// An exception thrown on the background thread would not fail the test by itself, so it is
		// kept here and asserted after join.
		Throwable[] failed = new Throwable[1];
		// the page calls the bridge on the web view's own thread
		Thread bridge = new Thread(() -> {
			try {
				page.toWechatSession("https://www.shop.example/html/sale.html", "", "", "", "周末特惠", "");
			} catch (Throwable e) {
				failed[0] = e;
			}
		});
		bridge.start();
		// join makes failed safe to read and makes sure the call has returned before the dialog is
		// awaited.
		bridge.join();
		assertNull(failed[0]);
		// The dialog shows up later on the main thread, not during the bridge call, so the test
		// polls for it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("优选商城需要启动微信完成分享功能",
				AppDriver.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.notice));
	}

	// ---- the rules these jobs rest on

	@Test
	public void theWebTabSendsALoggedOutUserToLogin() {
		MainActivity main = openMain();
		ShoppingFragment.JsBridge page = webTabBridge(main);
		// With no stored login, getUserInfo returns an empty string instead of JSON.
		assertEquals("", page.getUserInfo());
		// Both the bind-card call and the car call must send a logged-out user to the login
		// screen.
		page.toBindCard();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		page.toMyCar();
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
	}

	/** The screen the page's call opened (the bridge hands it to the main thread first). */
	private static Intent next(Activity from) {
		// peek leaves the intent in the queue while polling; getNextStartedActivity then removes
		// it, so the next call sees only a later intent.
		waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
		return Shadows.shadowOf(from).getNextStartedActivity();
	}

	/** The page view inside the screen's Youzan browser. */
	private static WebView page(Activity activity) {
		// If no YouzanBrowser is found, find returns null for the null view as well, so page
		// returns null.
		YouzanBrowser browser = find(activity.getWindow().getDecorView(), YouzanBrowser.class);
		return find(browser, WebView.class);
	}

	/**
	 * Depth-first, pre-order search that includes the starting view; it returns the first match in
	 * child order, or null.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
