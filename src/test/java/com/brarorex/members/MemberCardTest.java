/*
 * Robolectric tests cover the member-card screens. Each test sets up a user with login or
 * loginWithCard and opens screens from the home menu, the Mine tab, the web-tab bridge or a pushed
 * message. It then drives views and dialogs and checks both what the screen shows and what the
 * back end holds, read through state(user). Most answers arrive asynchronously, so the tests poll
 * with waitFor, waitForText, waitForDialog and waitForToast. checked reads a face row's check mark
 * by its drawable resource, and lastStartedFromApp drains the application's queue of started
 * activities.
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

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.push.PushRouter;
import com.brarorex.stub.AccountApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.CardIntegralRebateActiviteActivity;
import com.brarorex.ui.CardIntegralRebateActivity;
import com.brarorex.ui.ChooseVipCardActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberActivity;
import com.brarorex.ui.MemberCardDetailActivity;
import com.brarorex.ui.MemberCardRecordActivity;
import com.brarorex.ui.MemberClubActivity;
import com.brarorex.ui.MemberClubDetailActivity;
import com.brarorex.ui.MemberScoreListActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.SafetyZhifuActivity;
import com.brarorex.ui.ShowQRCodeActivity;
import com.brarorex.ui.UserCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The member card: the member centre and its codes (home menu 会员中心), binding a CRM card,
 * the card face, points, growth and spending, and exchanging points for a rebate coupon.
 */
@RunWith(AppTestRunner.class)
public class MemberCardTest {

	@Test
	public void seeMyMemberCardAndCodes() {
		// A user who already has a card gets MemberActivity from the same menu item that opens
		// UserCardActivity for a user without one.
		Store.User user = loginWithCard();
		// The back end's card record supplies the expected number and track info, so the checks
		// follow the stored data.
		JSONObject card = state(user).getJSONObject("card");

		MemberActivity member = (MemberActivity) openFromMenu(openMain(), "会员中心");
		waitForText(member, "No." + card.getString("cardNumber"));
		// balances, labels and level come from separate answers
		waitForText(member, "¥120.50");
		waitForText(member, "2680");
		waitForText(member, "银卡会员/积分达人");

		waitForText(member, user.phone + "·VIP银卡会员");
		// the rights card row
		assertEquals(1, ((RecyclerView) member.findViewById(R.id.rv_right)).getAdapter().getItemCount());

		// a tap on the card's QR code (the page that has the barcode too) shows it large
		ViewPager codes = (ViewPager) member.findViewById(R.id.vp_membercard);
		View cardCodes = null;
		for (int i = 0; i < codes.getChildCount(); i++) {
			if (codes.getChildAt(i).findViewById(R.id.img_bar_code).getVisibility() == View.VISIBLE) {
				cardCodes = codes.getChildAt(i);
			}
		}
		cardCodes.findViewById(R.id.img_qrcode).performClick();
		ShowQRCodeActivity shown = (ShowQRCodeActivity) AppDriver.follow(member);
		// The enlarged screen gets the card's track info as its content extra, and it must have
		// set a bitmap image.
		assertEquals(card.getString("crmCardTrackInfo"), shown.getIntent().getStringExtra("content"));
		ImageView enlarged = (ImageView) shown.findViewById(R.id.img_show_code);
		assertTrue(enlarged.getDrawable() instanceof BitmapDrawable);

		// the union services and the brand row unfold on a tap
		member.findViewById(R.id.union_right).performClick();
		GridView services = (GridView) member.findViewById(R.id.gv_union_service);
		// The grid has to become visible and also fill its rows after the tap, so both conditions
		// are polled together.
		waitFor(() -> services.getVisibility() == View.VISIBLE && rowTexts(services).contains("停车优惠"));
		member.findViewById(R.id.brand_vip).performClick();
		RecyclerView brands = (RecyclerView) member.findViewById(R.id.rv_brand);
		// The brand list's adapter can still be null before its data arrives, so it is
		// null-checked before its count is read.
		waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 3);
	}

	@Test
	public void bindCrmMemberCard() {
		Store.User user = login();
		// The back end issues a card for the phone, so the form has a real card number to bind.
		String cardNumber = members().issueCard(user.phone);

		UserCardActivity bind = (UserCardActivity) openFromMenu(openMain(), "会员中心");
		waitFor(() -> bind.findViewById(R.id.bind_card).getVisibility() == View.VISIBLE);

		((EditText) bind.findViewById(R.id.phone)).setText(user.phone);
		bind.findViewById(R.id.getCode).performClick();
		// The back end stores the SMS code under the phone number, and the test reads it back in
		// place of the user reading the message.
		waitFor(() -> AppDriver.backend().store.smsCodes.containsKey(user.phone));
		((EditText) bind.findViewById(R.id.verificationCode)).setText(AppDriver.backend().store.smsCodes.get(user.phone));
		((EditText) bind.findViewById(R.id.cardNum)).setText(cardNumber);
		bind.findViewById(R.id.sureBtn).performClick();

		Dialog done = waitForDialog("您的会员卡已经绑定成功");
		// Confirming the success dialog leads to the refreshed card face with the new number.
		done.findViewById(R.id.call).performClick();
		waitForText(bind, "No." + cardNumber);
		assertEquals("星光会员卡", ((TextView) bind.findViewById(R.id.title)).getText().toString());
		assertEquals(cardNumber, state(user).getJSONObject("card").getString("cardNumber"));
	}

	@Test
	public void changeTheCardFace() {
		Store.User user = loginWithCard();
		MemberActivity member = (MemberActivity) openFromMenu(openMain(), "会员中心");
		member.findViewById(R.id.lly_3).performClick();
		ChooseVipCardActivity faces = (ChooseVipCardActivity) AppDriver.follow(member);
		ListView list = (ListView) faces.findViewById(R.id.lv_card);
		waitFor(() -> rowTexts(list).contains("星空卡面"));
		// A face the user has not bought is listed with a locked label instead of being hidden.
		assertTrue(rowTexts(list).contains("未购买，不可用"));
		assertTrue(checked(list, 0));

		tapRow(list, 1);
		// Tapping another face moves the check mark to that row. The back end then records F1 as
		// the face id in place of the starting C1.
		waitFor(() -> checked(list, 1));
		assertFalse(checked(list, 0));
		assertEquals("F1", state(user).getString("faceId"));
	}

	@Test
	public void checkPointsGrowthAndSpending() {
		Store.User user = loginWithCard();
		MainActivity main = openMain();
		MemberActivity member = (MemberActivity) openFromMenu(main, "会员中心");
		waitForText(member, "No." + state(user).getJSONObject("card").getString("cardNumber"));

		member.findViewById(R.id.score_list).performClick();
		MemberScoreListActivity points = (MemberScoreListActivity) AppDriver.follow(member);
		waitForText(points, "东城店");
		// The points screen shows the same balance of 2680 that the member centre shows.
		assertEquals("2680", text(points, R.id.unuse_tv_rebateexchange));

		member.findViewById(R.id.member_detail).performClick();
		MemberClubDetailActivity growth = (MemberClubDetailActivity) AppDriver.follow(member);
		waitForText(growth, "门店：中心店");
		// The default view lists only 中心店 entries; the 东城店 entry appears only after the year tab
		// is tapped.
		assertFalse(AppDriver.visibleTexts(growth).contains("门店：东城店"));
		growth.findViewById(R.id.year_tv_clubdetail).performClick();
		waitForText(growth, "门店：东城店");

		// the web tab's "my spending" link: purchases of the last month, then one receipt
		webTabBridge(main).toConsumeList();
		// The bridge call starts the spending screen from MainActivity, and followWhenStarted
		// waits until it has been started.
		MemberCardRecordActivity spending = (MemberCardRecordActivity) followWhenStarted(main);
		ListView receipts = (ListView) spending.findViewById(R.id.lv_membercardrecord);
		// Exactly one receipt is expected in the last month's purchases.
		waitFor(() -> receipts.getAdapter().getCount() == 1);
		tapRow(receipts, 0);
		MemberCardDetailActivity receipt = (MemberCardDetailActivity) AppDriver.follow(spending);
		ListView lines = (ListView) receipt.findViewById(R.id.lv_membercardrecorddetail);
		waitFor(() -> rowTexts(lines).contains("有机牛奶 1L"));
		// the member's review of that purchase, its fourth and fifth items too, under the lines
		assertEquals("满意", text(lines, R.id.tv_eva4));
		assertEquals("一般", text(lines, R.id.tv_eva5));

		// a pushed message opens the club page: name and level
		new PushRouter(RuntimeEnvironment.getApplication()).routeMessage("{\"type\":9}");
		MemberClubActivity club = AppDriver.launch(MemberClubActivity.class, lastStartedFromApp());
		waitForText(club, "星光会员");
		assertEquals("银卡会员", text(club, R.id.tv_member_level));
	}

	@Test
	public void exchangePointsForARebateCoupon() {
		Store.User user = loginWithCard();
		// The pay password is set first; without it the exchange asks the user to set one, as the
		// rule test further below shows.
		AccountApi.instance.account(user).payPassword = "135790";
		CardIntegralRebateActivity rebates = (CardIntegralRebateActivity) openFromMine(openMain(), R.id.rebate_lin_minecenter);
		rebates.findViewById(R.id.exchange_tv_integralrebate).performClick();
		CardIntegralRebateActiviteActivity exchange = (CardIntegralRebateActiviteActivity) followWhenStarted(rebates);
		waitForText(exchange, "2680");

		((EditText) exchange.findViewById(R.id.num_edt_rebateexchange)).setText("500");
		exchange.findViewById(R.id.exchange_tv_rebateexchange).performClick();
		Dialog confirm = waitForDialog("您将使用500.00积分兑换为");
		withText(confirm.getWindow().getDecorView(), "确定").performClick();
		waitForToast("兑换成功");
		// The exchange screen closes itself once the exchange succeeds.
		assertTrue(exchange.isFinishing());

		JSONObject held = state(user);
		assertEquals("2180", held.getJSONObject("card").getString("integral"));
		assertEquals("5.00", held.getJSONArray("rebates").getJSONObject(0).getString("acount"));
	}

	// ---- the rules these jobs rest on

	@Test
	public void aWrongSmsCodeDoesNotBindTheCard() {
		Store.User user = login();
		String cardNumber = members().issueCard(user.phone);
		UserCardActivity bind = (UserCardActivity) openFromMenu(openMain(), "会员中心");
		waitFor(() -> bind.findViewById(R.id.bind_card).getVisibility() == View.VISIBLE);
		((EditText) bind.findViewById(R.id.phone)).setText(user.phone);
		bind.findViewById(R.id.getCode).performClick();
		waitFor(() -> AppDriver.backend().store.smsCodes.containsKey(user.phone));
		String code = AppDriver.backend().store.smsCodes.get(user.phone);
		((EditText) bind.findViewById(R.id.verificationCode)).setText(code.equals("000000") ? "111111" : "000000");
		((EditText) bind.findViewById(R.id.cardNum)).setText(cardNumber);
		bind.findViewById(R.id.sureBtn).performClick();

		waitForDialog("验证码错误，请重新输入");
		// A failed check leaves the user with no card record.
		assertNull(state(user).getJSONObject("card"));
		// an empty code is refused before anything is sent
		((EditText) bind.findViewById(R.id.verificationCode)).setText("");
		// The toast is read right after the click, with no waiting, because the empty code is
		// refused before any request is made.
		bind.findViewById(R.id.sureBtn).performClick();
		assertEquals("校验码不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lockedCardFacesStayLocked() {
		Store.User user = loginWithCard();
		ChooseVipCardActivity faces = AppDriver.launch(ChooseVipCardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChooseVipCardActivity.class));
		ListView list = (ListView) faces.findViewById(R.id.lv_card);
		// Three faces are listed, and row 2 is one the user has not got.
		waitFor(() -> list.getAdapter().getCount() == 3);
		tapRow(list, 2);
		assertEquals("您还未获得此卡，无法设置为卡面~", ShadowToast.getTextOfLatestToast());
		// settle gives any request started by the tap time to finish before the test checks that
		// nothing changed.
		AppDriver.settle(500);
		assertTrue(checked(list, 0));
		assertEquals("C1", state(user).getString("faceId"));
	}

	@Test
	public void exchangingPointsNeedsAPayPasswordAndEnoughPoints() {
		Store.User user = loginWithCard();
		CardIntegralRebateActivity rebates = (CardIntegralRebateActivity) openFromMine(openMain(), R.id.rebate_lin_minecenter);
		rebates.findViewById(R.id.exchange_tv_integralrebate).performClick();
		Dialog ask = waitForDialog("兑换前您需要先设置支付密码");
		// dialog_btn1 is the button that leads to the pay-password setup screen.
		ask.findViewById(R.id.dialog_btn1).performClick();
		assertTrue(AppDriver.follow(rebates) instanceof SafetyZhifuActivity);

		AccountApi.instance.account(user).payPassword = "135790";
		rebates.findViewById(R.id.exchange_tv_integralrebate).performClick();
		CardIntegralRebateActiviteActivity exchange = (CardIntegralRebateActiviteActivity) followWhenStarted(rebates);
		waitForText(exchange, "2680");
		((EditText) exchange.findViewById(R.id.num_edt_rebateexchange)).setText("3000");
		exchange.findViewById(R.id.exchange_tv_rebateexchange).performClick();
		Dialog error = waitForDialog("您当前积分不足！");
		error.findViewById(R.id.sure_btn_coupon1btndialog).performClick();
		// After the error is dismissed, the amount field is reset to the whole balance of 2680,
		// and the stored points stay the same.
		assertEquals("2680", text(exchange, R.id.num_edt_rebateexchange));
		assertEquals("2680", state(user).getJSONObject("card").getString("integral"));
	}

	/** Whether the face list shows the row as the chosen face (its check mark). */
	private static boolean checked(ListView list, int position) {
		// A fresh row is built with a null convertView, so the result follows the adapter's
		// current state and not a stale view on screen.
		View row = list.getAdapter().getView(position, null, list);
		ImageView check = (ImageView) row.findViewById(R.id.img_check);
		return check.getVisibility() == View.VISIBLE
				&& Shadows.shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.radio_checked_c;
	}

	/** The activity a pushed message started last (it starts MainActivity first, then its target). */
	private static Intent lastStartedFromApp() {
		Intent last = null;
		// Each call removes one intent from the queue, so the loop ends on the most recently
		// started one, or on null if nothing was started.
		for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			last = next;
		}
		return last;
	}
}
