package com.brarorex.account;

import static com.brarorex.AppDriver.waitForDialog;
import static com.brarorex.AppDriver.followWhenStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.stub.AccountApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.R;
import com.brarorex.ui.RegisterOfflineMemberActivity;
import com.brarorex.ui.family.FamilyChooseRelation;
import com.brarorex.ui.family.FamilyInviteActivity;
import com.brarorex.ui.family.FamilyMineActivity;
import com.brarorex.ui.family.FamilyStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Manage a family member card (the member card page and web pages start
 * FamilyStartActivity without extras), apply for a new offline member card (the card page starts
 * RegisterOfflineMemberActivity without extras).
 */
@RunWith(AppTestRunner.class)
public class FamilyAndCardTest {

	/**
	 * The store seeds extra accounts and holds the SMS codes sent, and server reads back what a
	 * screen changed on an account.
	 */
	private final Store store = AppDriver.backend().store;
	private final AccountApi server = AccountApi.instance;
	private Store.User user;

	@Before
	public void loggedIn() {
		// A new account for each test, saved in the app as its login, so every screen here makes
		// requests as this user.
		user = AppDriver.login();
	}

	// ---- 17. family member card

	@Test
	public void manageAFamilyMemberCard() {
		// The member's phone keeps the user's last eight digits behind 134, while login phones
		// start with 139, so it is new for every test and matches no login.
		Store.User member = store.addUser("134" + user.phone.substring(3), "x", "家人" + user.userid);
		FamilyStartActivity start = AppDriver.launch(FamilyStartActivity.class, new Intent());
		// The test waits until the button shows, idling the main looper meanwhile, before clicking
		// it.
		AppDriver.waitFor(() -> start.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE);
		start.findViewById(R.id.btn_confirm).performClick();
		FamilyInviteActivity invite = (FamilyInviteActivity) AppDriver.follow(start);
		assertTrue(start.isFinishing());

		((EditText) invite.findViewById(R.id.edt_phone)).setText(member.phone);
		invite.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(member.phone));
		((EditText) invite.findViewById(R.id.edt_code)).setText(store.smsCodes.get(member.phone));
		invite.findViewById(R.id.btn_confirm).performClick();
		// Confirming goes through a request first, so followWhenStarted lets the app run until the
		// chooser is started.
		FamilyChooseRelation choose = (FamilyChooseRelation) followWhenStarted(invite);
		assertEquals("请选择 " + member.name + " 与您的关系", textOf(choose.findViewById(R.id.tv_relay)));
		// Confirming before a relation is picked must produce a toast instead.
		choose.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请选择关系", ShadowToast.getTextOfLatestToast());
		// tv4 picks the relation that the server then stores as id 4, as checked below.
		choose.findViewById(R.id.tv4).performClick();
		choose.findViewById(R.id.btn_confirm).performClick();
		FamilyMineActivity mine = (FamilyMineActivity) followWhenStarted(choose);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(4, server.account(member).relationId);

		// the list: the user (main member) and the new member, whose relation can be changed
		ListView list = (ListView) mine.findViewById(R.id.lv_family);
		// The adapter count includes the footer, so two data rows mean the user and the new
		// member, and row 1 is the member.
		AppDriver.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
		// getView builds row 1 straight from the adapter, without depending on which children the
		// list has laid out.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(member.name, textOf(row.findViewById(R.id.tv_name)));
		assertEquals("子女", textOf(row.findViewById(R.id.tv_relation)));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_edt).getVisibility());
		row.findViewById(R.id.tv_edt).performClick();
		FamilyChooseRelation change = (FamilyChooseRelation) AppDriver.follow(mine);
		// The edit button opens the same chooser class, this time with the int extra type set to
		// 1.
		assertEquals(1, change.getIntent().getIntExtra("type", 0));
		change.findViewById(R.id.tv5).performClick();
		change.findViewById(R.id.btn_confirm).performClick();
		// Changing a relation finishes the chooser instead of starting another screen.
		AppDriver.waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(5, server.account(member).relationId);
	}

	@Test
	public void familyInviteNeedsAMemberPhoneAndTheRightCode() {
		FamilyInviteActivity invite = AppDriver.launch(FamilyInviteActivity.class, new Intent());
		invite.findViewById(R.id.btn_get_code).performClick();
		// With the phone field empty, the toast can be read right after the click, without
		// waiting.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) invite.findViewById(R.id.edt_phone)).setText("13300000001");
		invite.findViewById(R.id.btn_get_code).performClick();
		Dialog refused = waitForDialog(R.id.notice);
		assertEquals("该手机号还不是会员，请先注册", textOf(refused.findViewById(R.id.notice)));

		Store.User member = store.addUser("133" + user.phone.substring(3), "x", "家人" + user.userid);
		((EditText) invite.findViewById(R.id.edt_phone)).setText(member.phone);
		invite.findViewById(R.id.btn_get_code).performClick();
		AppDriver.waitFor(() -> store.smsCodes.containsKey(member.phone));
		((EditText) invite.findViewById(R.id.edt_code)).setText("000000".equals(store.smsCodes.get(member.phone)) ? "111111" : "000000");
		invite.findViewById(R.id.btn_confirm).performClick();
		AppDriver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code must start no further activity and must leave the member's account with no
		// family link.
		assertNull(shadowOf(invite).peekNextStartedActivity());
		assertNull(server.account(member).familyOf);
	}

	// ---- 18. a new offline member card

	@Test
	public void applyForANewOfflineMemberCard() {
		RegisterOfflineMemberActivity apply = AppDriver.launch(RegisterOfflineMemberActivity.class, new Intent());
		// The notice is shown only once the screen's request has answered, which is why the test
		// waits for it to become visible.
		AppDriver.waitFor(() -> apply.findViewById(R.id.tv_notice).getVisibility() == View.VISIBLE);
		assertEquals("申请新卡后，请凭身份证到任意门店服务台领取实体会员卡。", textOf(apply.findViewById(R.id.tv_notice)));
		((EditText) apply.findViewById(R.id.phone)).setText(user.phone);
		apply.findViewById(R.id.btn_identifying).performClick();
		AppDriver.waitFor(() -> "短信已发送".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) apply.findViewById(R.id.edt_identifying)).setText(store.smsCodes.get(user.phone));
		((EditText) apply.findViewById(R.id.edt_id)).setText("11010519491231002x");
		((EditText) apply.findViewById(R.id.edt_address)).setText("幸福路1号");
		apply.findViewById(R.id.btn_confirm).performClick();
		Dialog done = waitForDialog(R.id.notice);
		// The card number is read from the app's own storage under ConfigKeys.crmCardNo and must
		// match both the 8800 prefix and the number shown in the dialog.
		String cardNo = new UserDao(RuntimeEnvironment.getApplication()).queryValue(ConfigKeys.crmCardNo);
		assertTrue(cardNo.startsWith("8800"));
		assertEquals("开卡成功，您的会员卡号：" + cardNo, textOf(done.findViewById(R.id.notice)));
		// btn_left closes the success dialog, after which the activity must finish.
		done.findViewById(R.id.btn_left).performClick();
		AppDriver.waitFor(apply::isFinishing);
		// The lowercase x typed at the end of the ID number reaches the account upper-cased.
		assertEquals("11010519491231002X", server.account(user).idNo);
	}

	@Test
	public void newCardChecksIdNumberAddressAndPhoneTaken() {
		// A second account that already holds a card sets up the phone-taken case at the end.
		Store.User holder = store.addUser("132" + user.phone.substring(3), "x", "持卡人" + user.userid);
		server.bindCard(holder, "88009999", "12", 100);
		RegisterOfflineMemberActivity apply = AppDriver.launch(RegisterOfflineMemberActivity.class, new Intent());
		((EditText) apply.findViewById(R.id.phone)).setText(user.phone);
		((EditText) apply.findViewById(R.id.edt_identifying)).setText("123456");
		((EditText) apply.findViewById(R.id.edt_id)).setText("110105194912310021");
		apply.findViewById(R.id.btn_confirm).performClick();
		// An 18-digit number ending in 1 is refused with a toast that is read synchronously after
		// the click.
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.edt_id)).setText("11010519491231002X");
		((EditText) apply.findViewById(R.id.edt_address)).setText("1 or 1");
		apply.findViewById(R.id.btn_confirm).performClick();
		// An address containing the word or is refused with a toast of its own.
		assertEquals("地址中请不要输入 or", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.edt_id)).setText("110105491231002");
		((EditText) apply.findViewById(R.id.edt_address)).setText("幸福路1号3-2-101");
		// A 15-digit ID and a plain address pass the screen's checks, so the code 123456, which
		// was never requested, is refused in a dialog.
		apply.findViewById(R.id.btn_confirm).performClick();
		Dialog refused = waitForDialog(R.id.notice);
		assertEquals("短信校验码错误", textOf(refused.findViewById(R.id.notice)));
		// Dismissing it means only the next dialog is still showing when waitForDialog searches.
		refused.dismiss();

		// a phone that has a card already: the app offers to change the phone
		((EditText) apply.findViewById(R.id.phone)).setText(holder.phone);
		apply.findViewById(R.id.btn_identifying).performClick();
		// For a phone that already has a card, asking for a code opens a dialog whose right button
		// offers to change the phone.
		Dialog taken = waitForDialog(R.id.btn_right);
		assertEquals("更换手机", textOf(taken.findViewById(R.id.btn_right)));
		taken.findViewById(R.id.btn_right).performClick();
		// Choosing it clears the phone field, and no code was stored for the holder's phone.
		assertEquals("", ((EditText) apply.findViewById(R.id.phone)).getText().toString());
		assertFalse(store.smsCodes.containsKey(holder.phone));
	}

	// ---- helpers

	private static String textOf(View view) {
		// The unchecked cast fails with ClassCastException for a view that is not a TextView.
		return ((TextView) view).getText().toString();
	}

}
