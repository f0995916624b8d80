/*
 * Checks brand memberships through the screens a user reaches from the mine tab, and checks what
 * the backend records for them. Each test logs in first, with or without a card, then taps rows,
 * buttons and link text to move from one screen to the next. It asserts on row texts, toasts,
 * dialogs and loaded HTML, and reads state(user) to see that an authorization, an unfollow or a
 * join reached the server. brandMemberships runs the whole journey in one pass,
 * joinABrandAfterInviteRegistration binds a newly invited phone, and the last test pins down the
 * rule that an unauthorized brand opens nothing.
 */
package com.brarorex.members;

import static com.brarorex.AppDriver.text;
import static com.brarorex.AppDriver.waitForText;
import static com.brarorex.AppDriver.followWhenStarted;
import static com.brarorex.AppDriver.waitFor;
import static com.brarorex.members.MembersDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.stub.Store;
import com.brarorex.ui.InviteActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.WenziActivity;
import com.brarorex.ui.brand.AllBrandCardActivity;
import com.brarorex.ui.brand.BrandActivityActivity;
import com.brarorex.ui.brand.BrandActivityDetailActivity;
import com.brarorex.ui.brand.BrandBindActivity;
import com.brarorex.ui.brand.BrandDetailActivity;
import com.brarorex.ui.brand.BrandRecordListActivity;
import com.brarorex.ui.brand.BrandWebActivity;
import com.brarorex.ui.brand.CardListActivity;
import com.brarorex.ui.brand.CusBrandBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Brand memberships (the brands I belong to, authorizing a followed brand, a brand's card with
 * its activities, records and rights, the other brands) and joining a brand after an invite registration.
 */
@RunWith(AppTestRunner.class)
public class BrandsTest {

	@Test
	public void brandMemberships() {
		// The user is kept so the masked phone and the stored brand state can be checked later.
		Store.User user = loginWithCard();
		CardListActivity brands = (CardListActivity) openFromMine(openMain(), R.id.lly_brand);
		ListView list = (ListView) brands.findViewById(R.id.lv_card);
		// The list fills only after its request answers; the same row also shows the brand's
		// activity text checked next.
		waitFor(() -> rowTexts(list).contains("悦享咖啡"));
		assertTrue(rowTexts(list).contains("春季新品8折"));

		// a followed brand may use my phone once I authorize it (the rules open from the text)
		rowShowing(list, "悦享咖啡").findViewById(R.id.btn_confirm1).performClick();
		CusBrandBindActivity authorize = (CusBrandBindActivity) AppDriver.follow(brands);
		// Masking keeps the first 3 digits and everything from index 7: an 11-digit number shows 3
		// digits, four asterisks and the last 4.
		assertEquals("手机号：" + user.phone.substring(0, 3) + "****" + user.phone.substring(7), text(authorize, R.id.tv_phone));
		// The rules link is a clickable span inside the tips text, not a separate view, so tapSpan
		// clicks it.
		tapSpan(authorize, R.id.tv_tips, "《会员规则》");
		assertTrue(AppDriver.follow(authorize) instanceof WenziActivity);
		tapText(authorize, "确认授权");
		waitForToast("授权成功");
		assertTrue(authorize.isFinishing());
		// After authorization, the user's brands map holds "Y" for B02, the brand the authorized
		// row belongs to.
		assertEquals("Y", state(user).getJSONObject("brands").getString("B02"));

		// a member brand's card, its activities, records and rights
		tapRow(list, 0);
		// Row 0 is a brand the user already belongs to, so the tap opens its card instead of a
		// toast.
		BrandDetailActivity card = (BrandDetailActivity) AppDriver.follow(brands);
		waitForText(card, "优品币：320");
		assertEquals("经验值：120/500", text(card, R.id.tv_exp));
		// The activities, records and rights are all opened from the card screen, so each new
		// screen is followed from the card.
		tapText(card, "全部活动");
		BrandActivityActivity activities = (BrandActivityActivity) AppDriver.follow(card);
		ListView activityList = (ListView) activities.findViewById(R.id.lv_activity);
		waitFor(() -> rowTexts(activityList).contains("全场新品8折"));
		tapRow(activityList, 0);
		BrandActivityDetailActivity activity = (BrandActivityDetailActivity) AppDriver.follow(activities);
		// The reading count appears only once the detail request answers.
		waitForText(activity, "阅读人数：128");
		tapText(card, "经验记录");
		BrandRecordListActivity records = (BrandRecordListActivity) AppDriver.follow(card);
		ListView recordList = (ListView) records.findViewById(R.id.lv_activity);
		waitFor(() -> rowTexts(recordList).contains("消费获得经验值"));
		tapText(card, "会员权益");
		BrandWebActivity rights = (BrandWebActivity) AppDriver.follow(card);
		// The rights page is given as HTML through loadDataWithBaseURL, which is what shownHtml
		// reads.
		assertTrue(shownHtml(rights).contains("生日礼"));

		// the brands I don't belong to; one shows its rights page
		tapText(brands, "更多品牌");
		AllBrandCardActivity others = (AllBrandCardActivity) AppDriver.follow(brands);
		ListView otherList = (ListView) others.findViewById(R.id.lv_card);
		waitFor(() -> rowTexts(otherList).contains("精品眼镜"));
		// The other-brands list leaves out brands the user already belongs to.
		assertFalse(rowTexts(otherList).contains("优品服饰"));
		tapRow(otherList, 1);
		BrandWebActivity glasses = (BrandWebActivity) AppDriver.follow(others);
		waitFor(() -> shownHtml(glasses).contains("会员配镜9折"));
	}

	@Test
	public void joinABrandAfterInviteRegistration() {
		Store.User user = login();
		// A friend's phone not yet in the store: with 5 users it is "13630000005", 11 digits, so
		// the masking check below works.
		String friendPhone = "136" + (30000000 + AppDriver.backend().store.usersByPhone.size());
		InviteActivity invite = AppDriver.launch(InviteActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class));
		((EditText) invite.findViewById(R.id.edt_phone)).setText(friendPhone);
		invite.findViewById(R.id.btn_get_code).performClick();
		// The code is read back from the backend once it has been sent, then typed in as the
		// friend would.
		waitFor(() -> AppDriver.backend().store.smsCodes.containsKey(friendPhone));
		((EditText) invite.findViewById(R.id.edt_code)).setText(AppDriver.backend().store.smsCodes.get(friendPhone));
		invite.findViewById(R.id.btn_confirm).performClick();
		// Confirming the invite starts BrandBindActivity for the new phone.
		BrandBindActivity join = (BrandBindActivity) followWhenStarted(invite);
		assertEquals("手机号：" + friendPhone.substring(0, 3) + "****" + friendPhone.substring(7), text(join, R.id.tv_phone));

		tapText(join, "确认授权");
		Dialog done = waitForDialog("授权成功，已开通品牌会员");
		// The dialog's left button closes the join screen with RESULT_OK; the friend's record then
		// names the inviter as brandMember.
		done.findViewById(R.id.btn_left).performClick();
		assertTrue(join.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(join).getResultCode());
		assertEquals(user.userid, AppDriver.backend().store.usersByPhone.get(friendPhone).info.getString("brandMember"));
	}

	// ---- the rules these jobs rest on

	@Test
	public void aFollowedBrandOpensOnlyOnceAuthorizedAndUnfollowingAsksFirst() {
		Store.User user = loginWithCard();
		CardListActivity brands = (CardListActivity) openFromMine(openMain(), R.id.lly_brand);
		ListView list = (ListView) brands.findViewById(R.id.lv_card);
		waitFor(() -> rowTexts(list).contains("悦享咖啡"));
		// Tapping the second row only shows a toast and starts no screen.
		tapRow(list, 1);
		assertEquals("成为会员即可了解最新哦!", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(brands).getNextStartedActivity());

		rowShowing(list, "悦享咖啡").findViewById(R.id.btn_uninterrest).performClick();
		Dialog ask = waitForDialog("确定取消关注吗?");
		// Unfollowing asks first; the right button confirms it, and then the row disappears and
		// B02 leaves the user's brands.
		ask.findViewById(R.id.btn_right).performClick();
		waitFor(() -> !rowTexts(list).contains("悦享咖啡"));
		assertTrue(rowTexts(list).contains("优品服饰"));
		assertFalse(state(user).getJSONObject("brands").containsKey("B02"));
	}

	/** Taps the link (a clickable span) that shows the text. */
	private static void tapSpan(Activity activity, int textId, String link) {
		TextView view = (TextView) activity.findViewById(textId);
		Spanned text = (Spanned) view.getText();
		// The link text must appear in the view's text; the spans covering it are fetched, and the
		// first one is clicked with the view.
		int start = text.toString().indexOf(link);
		ClickableSpan[] spans = text.getSpans(start, start + link.length(), ClickableSpan.class);
		spans[0].onClick(view);
	}

	/** The HTML a web view of the screen was given. */
	private static String shownHtml(Activity activity) {
		WebView web = (WebView) activity.findViewById(R.id.webview);
		// Returns an empty string when no HTML has been loaded yet, so contains() checks fail
		// instead of throwing.
		return Shadows.shadowOf(web).getLastLoadDataWithBaseURL() == null ? ""
				: Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
	}
}
