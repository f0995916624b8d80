package com.brarorex.browse;

import static com.brarorex.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.mall.ui.MallGoodsActivity;
import com.brarorex.mall.ui.MallSearchActivity;
import com.brarorex.push.huawei.HuaweiTranslateActivity;
import com.brarorex.stub.BrowseApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.CommentsActivity;
import com.brarorex.ui.GgcsActivity;
import com.brarorex.ui.GoodsCommentActivity;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SearchActivity;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.ui.TwxqActivity;
import com.brarorex.util.VerificationCodeManager;
import com.brarorex.vo.HotSearchWord;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Jobs: browse a topic page, view a product (specs, rich detail, reviews, write a review), list goods. Pushed
 * messages open these screens (a tapped notification reaches HuaweiTranslateActivity with the message); search
 * opens the goods list too.
 */
@RunWith(AppTestRunner.class)
public class BrowseGoodsTest {

	@Before
	public void start() {
		// No login here; tests that need one call AppDriver.login themselves.
		AppDriver.backend();
	}

	@After
	public void restoreCatalogue() throws Exception {
		BrowseApi.instance.reset();
	}

	@Test
	public void browseATopicPage() throws Exception {
		// A message of type 3 with a sid opens a topic page.
		SpecialLabelsActivity topic = (SpecialLabelsActivity) push("{\"type\":3,\"sid\":\"S1\",\"title\":\"鲜奶鲜果节\"}");
		ListView goods = (ListView) topic.findViewById(R.id.lv_goods);
		RecyclerView labels = (RecyclerView) topic.findViewById(R.id.rv_label);
		AppDriver.waitFor(() -> goods.getAdapter().getCount() == 5); // the first 10 of 12 goods, two a row
		assertEquals("鲜奶鲜果节", text(topic, R.id.title));
		assertEquals("有机纯牛奶 1L", text(row(goods, 0), R.id.g_left_content));
		assertEquals("￥12.80", text(row(goods, 0), R.id.g_left_price1));

		// scrollToEnd drives the list's own scroll listener so the next page is requested; the two
		// remaining goods make a sixth row.
		scrollToEnd(goods);
		AppDriver.waitFor(() -> goods.getAdapter().getCount() == 6);

		AppDriver.settle(300);
		// Two labels; tapping the second filters the goods, here to three rows with the apple
		// first.
		assertEquals(2, labels.getAdapter().getItemCount());
		labels.findViewHolderForAdapterPosition(1).itemView.performClick(); // 水果
		AppDriver.waitFor(() -> goods.getAdapter().getCount() == 3
				&& "红富士苹果 2.5kg".equals(text(row(goods, 0), R.id.g_left_content)));

		// Each row holds two goods; g_right_layout is the second one of the first row, P2002.
		row(goods, 0).findViewById(R.id.g_right_layout).performClick();
		Intent product = next(topic);
		assertEquals(GoodsDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("P2002", product.getStringExtra("pid"));
	}

	@Test
	public void aTopicPageBrowseTaskCompletes() {
		Store.User user = AppDriver.login();
		// Opened as a web page would: browse time scanTime 2 and task J100.
		SpecialLabelsActivity topic = AppDriver.launch(SpecialLabelsActivity.class, browseTask("2", "J100"));
		ListView goods = (ListView) topic.findViewById(R.id.lv_goods);
		AppDriver.waitFor(() -> goods.getAdapter().getCount() == 2);
		assertEquals("中心店周末特惠", text(topic, R.id.title));
		// The task is not completed when the page has just loaded.
		assertNull(BrowseApi.instance.completedTasks.get("J100"));

		// Letting 2500 ms pass covers the browsing time; only then is J100 recorded for this user.
		AppDriver.settle(2500);
		AppDriver.waitFor(() -> user.userid.equals(BrowseApi.instance.completedTasks.get("J100")));
		assertEquals("浏览任务已完成~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void viewAProduct() {
		// A message of type 5 with a pid opens the product detail.
		GoodsDetailActivity detail = (GoodsDetailActivity) push("{\"type\":5,\"pid\":\"P1001\"}");
		AppDriver.waitFor(() -> "有机纯牛奶 1L".equals(text(detail, R.id.tv_goods_name)));
		// Prices here use ¥, while the topic page uses the full-width ￥.
		assertEquals("¥12.80", text(detail, R.id.tv_goods_price));
		assertEquals("¥15.80", text(detail, R.id.tv_goods_oldprice));
		assertEquals("满2件减3元", text(detail, R.id.tv_goods_prompt));
		assertEquals("(3)", text(detail, R.id.tv_comment_count));

		detail.findViewById(R.id.rly_ggcs).performClick();
		GgcsActivity specs = (GgcsActivity) AppDriver.follow(detail);
		ListView specList = (ListView) specs.findViewById(R.id.listview);
		AppDriver.waitFor(() -> specList.getAdapter() != null);
		assertEquals("有机纯牛奶 1L", text(specs, R.id.productName));
		assertEquals(3, specList.getAdapter().getCount());
		// Spec names come with " : " appended.
		assertEquals("产地 : ", text(row(specList, 0), R.id.proName));
		assertEquals("内蒙古", text(row(specList, 0), R.id.proValue));

		detail.findViewById(R.id.rly_twxq).performClick();
		TwxqActivity rich = (TwxqActivity) AppDriver.follow(detail);
		WebView page = (WebView) rich.findViewById(R.id.content);
		// The rich detail is loaded as data into a WebView; the shadow records the last
		// loadDataWithBaseURL call.
		AppDriver.waitFor(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("来自内蒙古草原牧场的有机纯牛奶"));

		detail.findViewById(R.id.rly_comment).performClick();
		GoodsCommentActivity reviews = (GoodsCommentActivity) AppDriver.follow(detail);
		AppDriver.waitFor(() -> reviewCount(reviews) == 3);
		assertEquals("2", text(reviews, R.id.goodCount));
		assertEquals("1", text(reviews, R.id.poorCount));
		// 2 good reviews of 3 is 66.7%, shown as 67%.
		assertEquals("好评(67%)", text(reviews, R.id.goodPercent));

		// tab4 filters to poor reviews, one here.
		reviews.findViewById(R.id.tab4).performClick(); // 差评
		AppDriver.waitFor(() -> reviewCount(reviews) == 1);
	}

	@Test
	public void writeAReview() {
		Store.User user = AppDriver.login();
		GoodsCommentActivity reviews = openReviews("P2001");
		reviews.findViewById(R.id.rightBtn).performClick();
		CommentsActivity write = (CommentsActivity) AppDriver.follow(reviews);
		// The correct code is taken from VerificationCodeManager's current code.
		review(write, "新鲜又好吃", 4, "苹果很新鲜，家里人都爱吃。", VerificationCodeManager.getInstance().getCode());
		AppDriver.waitFor(write::isFinishing);
		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());

		// lastReview returns the fields the server received with the review.
		Map<String, String> written = BrowseApi.instance.lastReview();
		assertEquals("P2001", written.get("pid"));
		assertEquals(user.name, written.get("username"));
		assertEquals("4", written.get("score"));
		assertEquals("苹果很新鲜，家里人都爱吃。", written.get("comment"));
	}

	@Test
	public void aReviewIsCheckedBeforeItIsSent() {
		GoodsCommentActivity reviews = openReviews("P2001");
		reviews.findViewById(R.id.rightBtn).performClick();
		// Without a login, writing a review opens the login screen first.
		assertEquals(LoginActivity.class.getName(), next(reviews).getComponent().getClassName());

		AppDriver.login();
		reviews.findViewById(R.id.rightBtn).performClick();
		CommentsActivity write = (CommentsActivity) AppDriver.follow(reviews);
		String code = VerificationCodeManager.getInstance().getCode();
		review(write, "好吃", 5, "很好吃，下次还会再买。", code);
		// A 2-character title is under the 4 to 20 range.
		assertEquals("标题长度在4-20个字以内！", ShadowToast.getTextOfLatestToast());
		review(write, "一二三四五六七八九十一二三四五六七八九十一", 5, "很好吃，下次还会再买。", code);
		// A 21-character title is over it.
		assertEquals("标题长度在4-20个字以内！", ShadowToast.getTextOfLatestToast());
		review(write, "很好吃的苹果", 0, "很好吃，下次还会再买。", code);
		// Zero stars means no rating was given.
		assertEquals("您还没有给商品评分！", ShadowToast.getTextOfLatestToast());
		review(write, "很好吃的苹果", 5, "很好吃，还会买", code);
		// This comment has 7 characters, under the minimum of 10.
		assertEquals("评论不得少于10个字！", ShadowToast.getTextOfLatestToast());
		review(write, "很好吃的苹果", 5, "很好吃，下次还会再买。", code + "x");
		// All else is valid; only the code is wrong.
		assertEquals("输入的验证码不正确！", ShadowToast.getTextOfLatestToast());
		AppDriver.settle(300);
		assertFalse(write.isFinishing());
		// The catalogue still holds 4 reviews, so none of the attempts was sent.
		assertEquals(4, BrowseApi.instance.reviewCount());
	}

	@Test
	public void listGoodsFromAMessage() {
		// A message of type 13 with pid 102 opens a goods list.
		GoodsListActivity list = (GoodsListActivity) push("{\"type\":13,\"pid\":\"102\"}");
		ListView goods = (ListView) list.findViewById(R.id.lv_goods);
		AppDriver.waitFor(() -> goods.getAdapter().getCount() == 6);
		assertEquals("红富士苹果 2.5kg", text(row(goods, 0), R.id.goodName));
		assertEquals("¥24.80", text(row(goods, 0), R.id.price));

		// Each row here holds one good; row 1 is P2002.
		row(goods, 1).findViewById(R.id.layout_hen).performClick();
		Intent product = next(list);
		assertEquals(GoodsDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("P2002", product.getStringExtra("pid"));
	}

	@Test
	public void searchGoods() {
		SearchActivity search = AppDriver.launch(SearchActivity.class, new Intent());
		ListView hot = (ListView) search.findViewById(R.id.hot);
		AppDriver.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2); // 4 words, 3 a row
		assertEquals("牛奶", text(row(hot, 0), R.id.searchWord1));
		search.findViewById(R.id.search).performClick();
		// An empty keyword shows the input_keyword text and starts nothing.
		assertEquals(search.getString(R.string.input_keyword), ShadowToast.getTextOfLatestToast());
		assertNull(next(search));

		((EditText) search.findViewById(R.id.editText)).setText(" 奶 ");
		search.findViewById(R.id.search).performClick();
		GoodsListActivity list = (GoodsListActivity) AppDriver.follow(search);
		ListView goods = (ListView) list.findViewById(R.id.lv_goods);
		AppDriver.waitFor(() -> goods.getAdapter().getCount() == 5);
		assertEquals("奶", text(list, R.id.title));

		SearchActivity again = AppDriver.launch(SearchActivity.class, new Intent());
		ListView history = (ListView) again.findViewById(R.id.listview);
		// On the next visit the search history holds the word just searched at position 1.
		assertEquals("奶", ((HotSearchWord) history.getItemAtPosition(1)).getWord());
	}

	@Test
	public void mallSearchShowsTheHotWords() {
		MallSearchActivity search = AppDriver.launch(MallSearchActivity.class, new Intent());
		ListView hot = (ListView) search.findViewById(R.id.hot);
		// getChildCount counts rows laid out: 4 words at 3 a row give 2 rows.
		AppDriver.waitFor(() -> hot.getAdapter() != null && hot.getChildCount() == 2); // 4 words, 3 a row
		View last = hot.getChildAt(1);
		assertEquals("香蕉", text(last, R.id.searchWord1));
		// The last row has one word; its unused slot is INVISIBLE.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.searchWord2).getVisibility());
		last.findViewById(R.id.searchWord1).performClick();
		Intent goods = next(search);
		// Tapping a hot word opens MallGoodsActivity with the word as keyword.
		assertEquals(MallGoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("香蕉", goods.getStringExtra("keyword"));
	}

	/** A tapped notification with this message: the screen it opens. */
	private static Activity push(String message) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiTranslateActivity.class);
		// The JSON goes unencoded into the URI's type parameter.
		intent.setData(Uri.parse("brarorex://push?type=" + message));
		// Returns the screen HuaweiTranslateActivity started for the message, not
		// HuaweiTranslateActivity itself.
		return AppDriver.follow(AppDriver.launch(HuaweiTranslateActivity.class, intent));
	}

	/** A topic page with a browse task, as a web page's "topic" call (case 34 of the JS bridges) starts it. */
	static Intent browseTask(String scanTime, String joinId) {
		// sid S2 with seller SHOP1 selects the two-good page that aTopicPageBrowseTaskCompletes
		// expects.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialLabelsActivity.class);
		intent.putExtra("type", "multi");
		intent.putExtra("sid", "S2");
		intent.putExtra("title", "中心店周末特惠");
		intent.putExtra("sellerId", "SHOP1");
		intent.putExtra("scanTime", scanTime);
		intent.putExtra("joinId", joinId);
		return intent;
	}

	private static GoodsCommentActivity openReviews(String pid) {
		GoodsDetailActivity detail = (GoodsDetailActivity) push("{\"type\":5,\"pid\":\"" + pid + "\"}");
		detail.findViewById(R.id.rly_comment).performClick();
		GoodsCommentActivity reviews = (GoodsCommentActivity) AppDriver.follow(detail);
		// Waits for at least one review so callers start from a loaded list.
		AppDriver.waitFor(() -> reviewCount(reviews) > 0);
		return reviews;
	}

	private static void review(CommentsActivity write, String title, int stars, String text, String code) {
		((EditText) write.findViewById(R.id.biaoti)).setText(title);
		((RatingBar) write.findViewById(R.id.ratingbar)).setRating(stars);
		((EditText) write.findViewById(R.id.content)).setText(text);
		((EditText) write.findViewById(R.id.verificationCode)).setText(code);
		// All four fields are set before each submit, so each call replaces the previous values.
		write.findViewById(R.id.submit).performClick();
	}

	private static int reviewCount(GoodsCommentActivity reviews) {
		// The reviews list is a PullToRefreshListView; its inner ListView holds the adapter, which
		// is null before the first load and counted as 0.
		ListAdapter adapter = ((PullToRefreshListView) reviews.findViewById(R.id.listview)).getRefreshableView().getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The user scrolls the list to its end and lets go. */
	private static void scrollToEnd(ListView list) throws Exception {
		// AbsListView keeps its scroll listener in the private field mOnScrollListener; reading it
		// by reflection lets the test call the screen's listener directly.
		Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
		field.setAccessible(true);
		AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(list);
		int count = list.getAdapter().getCount();
		// Reports first visible 0 with every row visible, so the last row is in view, then an idle
		// state, as a scroll to the end would.
		listener.onScroll(list, 0, count, count);
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static View row(ListView list, int position) {
		// A fresh row view, so no layout is needed to read it.
		return list.getAdapter().getView(position, null, list);
	}

	private static Intent next(Activity activity) {
		// Takes the next started intent off the queue, null when none was started.
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}
}
