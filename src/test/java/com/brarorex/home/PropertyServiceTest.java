/*
 * Runs the property-service screens end to end under Robolectric. Each test logs in with a card
 * and seeds HomeApi.instance with bindings or records where it needs them. It opens
 * HomeMainActivity through the full-menu grid, then taps through tabs, lists, dialogs and child
 * activities, checking both the visible texts and what HomeApi holds afterwards. Child screens are
 * taken with AppDriver.follow, and their results go back through returnResult. Lists are read by
 * asking each adapter to build a fresh row view, not from laid-out children. HomeApi.instance and
 * ShellApi.instance are shared objects the tests change, so a bound room must be seeded before the
 * service opens, and any replaced field is put back in a finally block.
 */
package com.brarorex.home;

import static com.brarorex.AppDriver.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarorex.AppDriver;
import com.brarorex.AppTestRunner;
import com.brarorex.selfpay.activity.WechatActivity;
import com.brarorex.selfpay.model.PayResponse;
import com.brarorex.stub.HomeApi;
import com.brarorex.stub.ShellApi;
import com.brarorex.stub.Store;
import com.brarorex.ui.AllMainBtnActivity;
import com.brarorex.ui.R;
import com.brarorex.ui.home.ArticleActivity;
import com.brarorex.ui.home.ArticleListActivity;
import com.brarorex.ui.home.BindHomeActivity;
import com.brarorex.ui.home.CameraActivity;
import com.brarorex.ui.home.ChooseHomeActivity;
import com.brarorex.ui.home.FixRecordListActivity;
import com.brarorex.ui.home.GetPicActivity;
import com.brarorex.ui.home.HomeMainActivity;
import com.brarorex.ui.home.HomeStartActivity;
import com.brarorex.ui.home.PayListActivity;
import com.brarorex.ui.home.ReportFixActivity;
import com.brarorex.ui.home.UploadPicActivity;
import com.brarorex.wm.ui.main.ShowPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Property service (ui/home), each job from where the user starts it: the home page's menu entry 24 ("物业服务", in the
 * full menu), or a web page's bridge; against the backend stand-in (HomeApi).
 */
@RunWith(AppTestRunner.class)
public class PropertyServiceTest {

	/**
	 * Room codes are the keys HomeApi uses for bindings and faces; this one shows as 阳光花园1栋1单元501.
	 */
	private static final String ROOM_501 = "R-P001-1-1-501";
	/**
	 * Shows as 翠湖苑8幢1单元201; a room where the door test expects no door access.
	 */
	private static final String ROOM_CUIHU_201 = "R-P002-8-1-201";

	// ---------------------------------------------------------------- jobs

	@Test
	public void enterPropertyService() {
		Store.User user = AppDriver.loginWithCard();
		// The binding has to exist before the screen opens, because the screen asks for the status
		// only while opening.
		boundEarlier(user, ROOM_501);
		ActivityController<HomeMainActivity> controller = openFromHomeMenu();
		final HomeMainActivity home = controller.get();
		// Status 1 means the status call found a bound room; until then the door tap would behave
		// as if there were none.
		AppDriver.waitFor(() -> home.status == 1);
		assertTrue(AppDriver.visibleTexts(home).contains("物业服务"));

		home.findViewById(R.id.lly_open_door).performClick();
		// The door tap switches a tab inside the same activity, so nothing is started and the face
		// recognition text shows in place.
		AppDriver.settle(200);
		assertNull(Shadows.shadowOf(home).getNextStartedActivity());
		assertTrue(AppDriver.visibleTexts(home).contains("人脸识别"));
	}

	@Test
	public void browsePropertyNews() {
		AppDriver.loginWithCard();
		final HomeMainActivity home = openFromHomeMenu().get();
		final ListView articles = (ListView) home.findViewById(R.id.lv_article);
		// Three articles load with no type chosen; the first row's first text carries the
		// community name in brackets before the title.
		AppDriver.waitFor(() -> articles.getAdapter().getCount() == 3);
		assertEquals("[阳光花园]端午节社区活动", rowTexts(articles, 0).get(0));

		RecyclerView types = (RecyclerView) home.findViewById(R.id.rv_label);
		AppDriver.waitFor(() -> types.getAdapter().getItemCount() == 2);
		// Type index 1 filters the home page list down to a single article.
		tapItem(types, 1, R.id.tv_name);                     // 物业动态
		AppDriver.waitFor(() -> articles.getAdapter().getCount() == 1);

		home.findViewById(R.id.tv_more).performClick();
		final ArticleListActivity list = (ArticleListActivity) AppDriver.follow(home);
		// The list screen opens titled with the type chosen on the home page.
		assertTrue(AppDriver.visibleTexts(list).contains("物业动态"));
		final ListView listView = (ListView) list.findViewById(R.id.lv_article);
		AppDriver.waitFor(() -> listView.getAdapter().getCount() == 1);
		RecyclerView communities = (RecyclerView) list.findViewById(R.id.rv_label);
		// The community row has an "all" entry before the two communities, hence 3.
		assertEquals(3, communities.getAdapter().getItemCount());   // 全部, 阳光花园, 翠湖苑
		tapItem(communities, 2, R.id.tv_name);                      // 翠湖苑: no news there
		AppDriver.waitFor(() -> listView.getAdapter().getCount() == 0);
		tapItem(communities, 1, R.id.tv_name);                      // 阳光花园
		AppDriver.waitFor(() -> listView.getAdapter().getCount() == 1);

		clickRow(listView, 0);
		final ArticleActivity article = (ArticleActivity) AppDriver.follow(list);
		final TextView title = (TextView) article.findViewById(R.id.tv_a_title);
		// The article's title shows without the community prefix the list row had.
		AppDriver.waitFor(() -> "端午节社区活动".equals(title.getText().toString()));
	}

	@Test
	public void moreNewsWithoutNewsTypes() {
		AppDriver.loginWithCard();
		com.alibaba.fastjson.JSONArray types = HomeApi.instance.articleTypes;
		// Empties the news types the backend answers with; the original array is put back in the
		// finally block, so later tests still see the usual types.
		HomeApi.instance.articleTypes = new com.alibaba.fastjson.JSONArray();
		try {
			final HomeMainActivity home = openFromHomeMenu().get();
			final ListView articles = (ListView) home.findViewById(R.id.lv_article);
			AppDriver.waitFor(() -> articles.getAdapter().getCount() == 3);
			// With no type selected, the more button must still open the list rather than fail.
			home.findViewById(R.id.tv_more).performClick();     // no type to open: the list opens untitled
			ArticleListActivity list = (ArticleListActivity) AppDriver.follow(home);
			assertFalse(list.isFinishing());
		} finally {
			HomeApi.instance.articleTypes = types;
		}
	}

	@Test
	public void bindHome() {
		Store.User user = AppDriver.loginWithCard();
		ActivityController<HomeMainActivity> controller = openFromHomeMenu();
		HomeMainActivity home = controller.get();
		// Waits for the progress dialog to close, since until the status answers the door tap
		// cannot tell whether a home is bound.
		AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the status answered
		home.findViewById(R.id.lly_open_door).performClick();     // no home yet: the start screen
		HomeStartActivity start = (HomeStartActivity) AppDriver.follow(home);
		assertTrue(AppDriver.visibleTexts(start).contains("业主权益"));

		start.findViewById(R.id.btn_new_home).performClick();
		final ChooseHomeActivity choose = (ChooseHomeActivity) AppDriver.follow(start);
		ListView levels = (ListView) choose.findViewById(R.id.lv_main);
		// One name per level, from community down to room; each level loads only after the
		// previous row is clicked, hence the wait inside the loop.
		for (String name : new String[] {"阳光花园", "1栋", "1单元", "5层", "502"}) {
			AppDriver.waitFor(() -> rowNames(levels).contains(name));
			clickRow(levels, rowNames(levels).indexOf(name));
		}
		final BindHomeActivity bind = (BindHomeActivity) AppDriver.follow(choose);
		assertTrue(AppDriver.visibleTexts(bind).contains("阳光花园1栋5层502"));
		// Choosing the tenant button stores bindType 2, as asserted below; bindings seeded by
		// boundEarlier use 1.
		bind.findViewById(R.id.rb_tenant).performClick();
		bind.findViewById(R.id.btn_bind).performClick();
		AppDriver.waitFor(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// Room 502 is bound here, not the 501 the other tests seed.
		HomeApi.Binding binding = HomeApi.instance.binding(user.userid, "R-P001-1-1-502");
		assertEquals(2, binding.bindType);

		returnResult(bind, choose);
		assertTrue(choose.isFinishing());
		// The wait below depends on the resume asking for the status again, now that a room is
		// bound.
		controller.pause().resume();                               // back on the property service
		AppDriver.waitFor(() -> home.status == 1);
		home.findViewById(R.id.lly_open_door).performClick();
		AppDriver.settle(200);
		assertNull(Shadows.shadowOf(home).getNextStartedActivity());
		assertTrue(AppDriver.visibleTexts(home).contains("人脸识别"));
	}

	@Test
	public void seeMyHomesAndUnbindOne() {
		Store.User user = AppDriver.loginWithCard();
		boundEarlier(user, ROOM_501);
		// Two bindings now exist: 501 from boundEarlier and the 翠湖苑 room from openAsResident. The
		// list below shows 501 first.
		HomeMainActivity home = openAsResident(user, ROOM_CUIHU_201);
		home.findViewById(R.id.sugouRelative).performClick();
		AppDriver.settle(200);
		ListView rooms = (ListView) home.findViewById(R.id.lv_mine);
		AppDriver.waitFor(() -> rooms.getAdapter().getCount() == 2);
		List<String> first = rowTexts(rooms, 0);
		assertEquals("阳光花园1栋1单元501", first.get(0));
		assertTrue(first.contains("楼管：王明"));

		// The unbind link sits inside the row, so it is reached through a freshly built row view.
		rowView(rooms, 0).findViewById(R.id.tv_unbind).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确认解除绑定房屋?", ((TextView) confirm.findViewById(R.id.notice)).getText().toString());
		confirm.findViewById(R.id.btn_right).performClick();       // 确认
		// The row disappears only after the backend answers, hence the wait.
		AppDriver.waitFor(() -> rooms.getAdapter().getCount() == 1);
		assertEquals("翠湖苑8幢1单元201", rowTexts(rooms, 0).get(0));
		assertNull(HomeApi.instance.binding(user.userid, ROOM_501));
	}

	@Test
	public void payPropertyFeesAndSeePaidRecords() {
		Store.User user = AppDriver.loginWithCard();
		boundEarlier(user, ROOM_501);
		// Must come before the pay tap; without it the payment screen reports that WeChat is
		// missing, as feeStaysUnpaidWithoutPaidReply checks.
		AppDriver.installWeChat();
		HomeMainActivity home = openFromHomeMenu().get();
		AppDriver.waitFor(() -> home.status == 1);
		home.findViewById(R.id.rly_pay).performClick();
		final PayListActivity pay = (PayListActivity) AppDriver.follow(home);
		ListView list = (ListView) pay.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);
		ListView fees = (ListView) rowView(list, 0).findViewById(R.id.lv_item);
		// Text index 1 of the fee row holds the amount and the paid state.
		assertEquals("金额：¥1280.50    未支付", rowTexts(fees, 0).get(1));

		rowView(fees, 0).findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();   // 确定: to WeChat
		// Peeking leaves the intent queued, so follow on the next line can still start it.
		AppDriver.waitFor(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
		Intent toWeChat = Shadows.shadowOf(pay).peekNextStartedActivity();
		WechatActivity wechat = (WechatActivity) AppDriver.follow(pay);
		PayResponse order = (PayResponse) toWeChat.getSerializableExtra("wechatParm");

		// WeChat: the user pays; WeChat's server tells the property server, and WeChat answers the app
		HomeApi.instance.wechatPaid(order.getPrepayid());
		// Reply code 0 is the success case here; feeStaysUnpaidWithoutPaidReply sends -2 for a
		// cancel.
		AppDriver.weChatReplies(0);
		assertTrue(wechat.isFinishing());
		returnResult(wechat, pay);
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		TextView notice = (TextView) pay.findViewById(R.id.tv_notice);
		AppDriver.waitFor(() -> "费用已经结清啦".equals(notice.getText().toString()));
		// Gives the list time to redraw, so no pay button is left visible.
		AppDriver.settle(100);
		assertFalse(AppDriver.visibleTexts(pay).contains("立即支付"));

		// The paid tab shows the fee just paid as its only record.
		pay.findViewById(R.id.tv_tab_paid).performClick();
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);
		ListView paid = (ListView) rowView(list, 0).findViewById(R.id.lv_item);
		List<String> record = rowTexts(paid, 0);
		assertEquals("物业服务费", record.get(0));
		assertEquals("金额：¥1280.50    已支付", record.get(1));
	}

	@Test
	public void reportRepairWithPhoto() throws IOException {
		Store.User user = AppDriver.loginWithCard();
		HomeMainActivity home = openAsResident(user, ROOM_501);
		home.findViewById(R.id.rly_fix).performClick();
		final ReportFixActivity form = (ReportFixActivity) AppDriver.follow(home);
		final TextView room = (TextView) form.findViewById(R.id.tv_room);
		AppDriver.waitFor(() -> "阳光花园1栋1单元501".equals(room.getText().toString()));
		// The phone field comes filled with the logged-in user's phone.
		assertEquals(user.phone, ((EditText) form.findViewById(R.id.edt_phone)).getText().toString());
		((EditText) form.findViewById(R.id.edt_content)).setText("厨房水管漏水");

		// a photo: the camera, then the upload
		RecyclerView pics = (RecyclerView) form.findViewById(R.id.rv_pic);
		// Position 0 is the add cell while no photo has been added.
		tapItem(pics, 0, R.id.img);                                 // the add cell
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 拍照
		// Granted before following, so the upload screen can start the camera straight away.
		cameraAllowed();
		final UploadPicActivity upload = (UploadPicActivity) AppDriver.follow(form);
		Intent capture = Shadows.shadowOf(upload).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		// Writes a 64 × 48 JPEG at the path the upload screen gave the camera; the full-screen
		// check at the end expects that width.
		photoTakenInto(new File(upload.getFilesDir(), "images/testfix0.jpg"));
		Shadows.shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, null);
		final ImageView preview = (ImageView) upload.findViewById(R.id.image);
		AppDriver.waitFor(() -> preview.getDrawable() != null);
		// the network drops: the upload says so and lets the user tap again
		AppDriver.withNetworkLost("/api/common/fileUpload", () -> {
			upload.findViewById(R.id.btn_upload_img).performClick();
			AppDriver.waitFor(() -> "请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
		});
		// After the failed upload the progress dialog is closed, so the same button can be tapped
		// again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		upload.findViewById(R.id.btn_upload_img).performClick();
		AppDriver.waitFor(upload::isFinishing);
		returnResult(upload, form);
		// The form's picture list now holds the uploaded photo followed by the add cell.
		assertEquals(2, pics.getAdapter().getItemCount());          // the photo and the add cell

		form.findViewById(R.id.btn_fix_confirm).performClick();
		AppDriver.waitFor(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		HomeApi.Record record = HomeApi.instance.records.get(HomeApi.instance.records.size() - 1);
		assertEquals(user.userid, record.userId);
		// busiType 1 is what this repair entry submits; the complaint record in seeRepairRecords
		// uses 2.
		assertEquals(1, record.busiType);
		assertEquals("厨房水管漏水", record.linkContent);
		// The stored image list must be exactly one key of the uploads map; the assertion message
		// shows the value when it is not.
		assertTrue(record.imageList, HomeApi.instance.uploads.containsKey(record.imageList));

		// the photo shows back from the repair records, full screen
		home.findViewById(R.id.sugouRelative).performClick();
		AppDriver.settle(200);
		home.findViewById(R.id.my_fix).performClick();
		final FixRecordListActivity records = (FixRecordListActivity) AppDriver.follow(home);
		final ListView list = (ListView) records.findViewById(R.id.lv_fix);
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);
		tapItem((RecyclerView) rowView(list, 0).findViewById(R.id.rv_pic), 0, R.id.img);
		ShowPicActivity shown = (ShowPicActivity) AppDriver.follow(records);
		final ImageView picture = (ImageView) shown.findViewById(R.id.imageview);
		AppDriver.waitFor(() -> picture.getDrawable() != null);
		// The full-screen image keeps the 64-pixel width of the photo taken above, proving the
		// same file came back.
		assertEquals(64, picture.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void seeRepairRecords() {
		Store.User user = AppDriver.loginWithCard();
		boundEarlier(user, ROOM_501);
		// Seeded straight into HomeApi.records; the row built below shows its content, time and
		// state.
		HomeApi.Record record = new HomeApi.Record();                // reported earlier, with a photo
		record.recordId = "WX-" + user.userid;
		record.userId = user.userid;
		record.roomCode = ROOM_501;
		record.busiType = 2;
		record.linkPerson = user.name;
		record.linkPhone = user.phone;
		record.linkContent = "楼道灯坏了一周没人修";
		record.imageList = "https://upload.example/files/2/light.jpg";
		record.time = "2024-06-01 09:30:00";
		HomeApi.instance.records.add(record);

		HomeMainActivity home = openFromHomeMenu().get();
		AppDriver.waitFor(() -> home.status == 1);
		home.findViewById(R.id.sugouRelative).performClick();
		AppDriver.settle(200);
		// The complaint entry opens the same list screen as repairs, titled for complaints and
		// listing busiType 2 records.
		home.findViewById(R.id.my_tousu).performClick();
		final FixRecordListActivity records = (FixRecordListActivity) AppDriver.follow(home);
		assertTrue(AppDriver.visibleTexts(records).contains("投诉记录"));
		final ListView list = (ListView) records.findViewById(R.id.lv_fix);
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);
		View row = rowView(list, 0);
		List<String> texts = rowTexts(list, 0);
		assertTrue(texts.contains("楼道灯坏了一周没人修"));
		assertTrue(texts.contains("投诉时间：2024-06-01 09:30:00    待处理"));

		tapItem((RecyclerView) row.findViewById(R.id.rv_pic), 0, R.id.img);
		// Tapping the photo starts ShowPicActivity with the photo's URL in the picpath extra.
		Intent picture = Shadows.shadowOf(records).getNextStartedActivity();
		assertEquals(ShowPicActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals("https://upload.example/files/2/light.jpg", picture.getStringExtra("picpath"));
	}

	@Test
	public void openDoorRemotely() {
		Store.User user = AppDriver.loginWithCard();
		// Bound before 501, so it is the room selected first, and the screen shows that its
		// community has no door access.
		boundEarlier(user, ROOM_CUIHU_201);                         // no door access there
		HomeMainActivity home = openAsResident(user, ROOM_501);
		home.findViewById(R.id.lly_open_door).performClick();
		AppDriver.settle(200);
		final TextView roomName = (TextView) home.findViewById(R.id.tv_home_name);
		AppDriver.waitFor(() -> "翠湖苑8幢1单元201".equals(roomName.getText().toString()));
		assertTrue(AppDriver.visibleTexts(home).contains("该小区暂未开通智能门禁"));

		roomName.performClick();
		AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
		// Picks row 1 but cancels, so the room must not change.
		clickRow(cancelled.getListView(), 1);
		cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		roomName.performClick();
		// Confirms without picking a row, which keeps the current room.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle(100);
		assertEquals("翠湖苑8幢1单元201", roomName.getText().toString());

		roomName.performClick();
		AlertDialog rooms = ShadowAlertDialog.getLatestAlertDialog();
		// Row 1 this time is confirmed, switching to 501, whose door list starts at its first
		// door.
		clickRow(rooms.getListView(), 1);
		rooms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle(100);
		assertEquals("阳光花园1栋1单元501", roomName.getText().toString());
		TextView door = (TextView) home.findViewById(R.id.tv_door_type);
		assertEquals("东门", door.getText().toString());
		door.performClick();
		AlertDialog doors = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the second door; the opening recorded below carries its device number.
		clickRow(doors.getListView(), 1);
		doors.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle(100);
		assertEquals("1栋1单元门", door.getText().toString());

		home.findViewById(R.id.btn_open_door).performClick();
		Dialog opening = ShadowDialog.getLatestDialog();
		opening.getWindow().getDecorView().dispatchWindowFocusChanged(true);   // the shown dialog has the focus
		final TextView message = (TextView) opening.findViewById(R.id.message);
		assertEquals("开门中", message.getText().toString());
		// The message changes from opening to success only after the backend answers.
		AppDriver.waitFor(() -> "开门成功".equals(message.getText().toString()));
		HomeApi.Opening opened = HomeApi.instance.openings.get(HomeApi.instance.openings.size() - 1);
		assertEquals(user.userid, opened.userId);
		assertEquals("LL-P001-02", opened.deviceSn);
	}

	@Test
	public void addUpdateAndDeleteFacePhoto() {
		Store.User user = AppDriver.loginWithCard();
		HomeMainActivity home = openAsResident(user, ROOM_501);
		home.findViewById(R.id.lly_open_door).performClick();
		AppDriver.settle(200);
		home.findViewById(R.id.tv_face).performClick();
		final TextView roomName = (TextView) home.findViewById(R.id.tv_home_name2);
		AppDriver.waitFor(() -> "阳光花园1栋1单元501".equals(roomName.getText().toString()));
		final View noPhoto = home.findViewById(R.id.rly_no_photo);
		final View hasPhoto = home.findViewById(R.id.rly_has_photo);
		// A room with no face shows the no-photo panel and hides the photo panel.
		AppDriver.waitFor(() -> noPhoto.getVisibility() == View.VISIBLE && hasPhoto.getVisibility() == View.GONE);

		// Without this consent tick the upload is refused, as facePhotoNeedsConsent checks.
		home.findViewById(R.id.cb_regist).performClick();           // agrees to the rules
		home.findViewById(R.id.btn_upload).performClick();
		takeFacePhoto(home);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// Faces are keyed by user id and room code joined by a slash.
		String first = HomeApi.instance.faces.get(user.userid + "/" + ROOM_501).faceUrl;
		// The face state reloads only when the door tab is visited again, hence the tab switch
		// before waiting for the photo panel.
		revisitDoorTab(home);
		AppDriver.waitFor(() -> hasPhoto.getVisibility() == View.VISIBLE);

		home.findViewById(R.id.tv_update).performClick();
		takeFacePhoto(home);
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		// An update must store a new face URL rather than keep the first one.
		assertFalse(first.equals(HomeApi.instance.faces.get(user.userid + "/" + ROOM_501).faceUrl));

		revisitDoorTab(home);
		home.findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();    // 确定
		AppDriver.waitFor(() -> noPhoto.getVisibility() == View.VISIBLE);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// After the delete the key has no entry at all.
		assertNull(HomeApi.instance.faces.get(user.userid + "/" + ROOM_501));
	}

	// ---------------------------------------------------------------- rules

	/** Without a bound home (status 0) the door, my-home, fee and repair taps lead to the start screen. */
	@Test
	public void withoutHomeServiceTapsLeadToStart() {
		// No binding is seeded, so the status answers 0.
		AppDriver.loginWithCard();
		HomeMainActivity home = openFromHomeMenu().get();
		AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the status answered
		// The tabs and entries that need a bound home.
		for (int id : new int[] {R.id.lly_open_door, R.id.sugouRelative, R.id.rly_pay, R.id.rly_fix, R.id.lly_tousu,
				R.id.lly_yijian}) {
			home.findViewById(id).performClick();
			// Each tap queues its own start immediately, and getNextStartedActivity removes it, so
			// every pass checks only its own tap.
			Intent next = Shadows.shadowOf(home).getNextStartedActivity();
			assertEquals(HomeStartActivity.class.getName(), next.getComponent().getClassName());
		}
		AppDriver.settle(200);
		// No tab was ever built, so its list view does not exist.
		assertNull(home.findViewById(R.id.lv_mine));                // the tabs stay closed
	}

	/** The web page's bridge opens the start screen with "type": an owner goes on to the service, others stay. */
	@Test
	public void startScreenSendsOwnersOnToService() {
		AppDriver.loginWithCard();
		// Not yet bound, so after the status answers the start screen stays open.
		HomeStartActivity stays = AppDriver.launch(HomeStartActivity.class, fromWebBridge());
		AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the status answered
		assertFalse(stays.isFinishing());

		// Logs in again, and this user gets a binding before the second launch.
		Store.User owner = AppDriver.loginWithCard();
		boundEarlier(owner, ROOM_501);
		final HomeStartActivity start = AppDriver.launch(HomeStartActivity.class, fromWebBridge());
		// A bound user is sent on: the start screen finishes and starts the property service.
		AppDriver.waitFor(start::isFinishing);
		Intent next = Shadows.shadowOf(start).getNextStartedActivity();
		assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The repair form refuses an empty contact, phone or content, and sends nothing. */
	@Test
	public void repairFormRefusesEmptyFields() {
		Store.User user = AppDriver.loginWithCard();
		HomeMainActivity home = openAsResident(user, ROOM_501);
		// The suggestion entry opens the same form as repairs.
		home.findViewById(R.id.lly_yijian).performClick();
		final ReportFixActivity form = (ReportFixActivity) AppDriver.follow(home);
		final TextView room = (TextView) form.findViewById(R.id.tv_room);
		AppDriver.waitFor(() -> room.getText().length() > 0);
		EditText name = (EditText) form.findViewById(R.id.edt_name);
		EditText phone = (EditText) form.findViewById(R.id.edt_phone);
		EditText content = (EditText) form.findViewById(R.id.edt_content);
		int before = HomeApi.instance.records.size();

		form.findViewById(R.id.btn_fix_confirm).performClick();
		// Content is checked first, then the contact, then the phone; each tap fails only on the
		// first empty field.
		assertEquals("请输入事项", ShadowToast.getTextOfLatestToast());
		content.setText("小区门口增设快递柜");
		// A single space counts as empty for the contact.
		name.setText(" ");
		form.findViewById(R.id.btn_fix_confirm).performClick();
		assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
		name.setText("张三");
		phone.setText("");
		form.findViewById(R.id.btn_fix_confirm).performClick();
		assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
		// Gives any request time to go out, so an unchanged record count shows nothing was sent.
		AppDriver.settle(300);
		assertFalse(form.isFinishing());
		assertEquals(before, HomeApi.instance.records.size());
	}

	/** Unbinding asks first: cancel keeps the home. */
	@Test
	public void unbindAsksToConfirm() {
		Store.User user = AppDriver.loginWithCard();
		HomeMainActivity home = openAsResident(user, ROOM_501);
		home.findViewById(R.id.sugouRelative).performClick();
		AppDriver.settle(200);
		ListView rooms = (ListView) home.findViewById(R.id.lv_mine);
		AppDriver.waitFor(() -> rooms.getAdapter().getCount() == 1);

		rowView(rooms, 0).findViewById(R.id.tv_unbind).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// The binding still exists while the confirm dialog is open.
		assertNotNullBinding(user, ROOM_501);
		confirm.findViewById(R.id.btn_left).performClick();        // 取消
		// Waits long enough for a removal to have landed had cancel let it through.
		AppDriver.settle(500);
		assertFalse(confirm.isShowing());
		assertEquals(1, rooms.getAdapter().getCount());
		assertNotNullBinding(user, ROOM_501);
	}

	/** A fee stays unpaid unless WeChat says paid: without WeChat, or when the user cancels in it. */
	@Test
	public void feeStaysUnpaidWithoutPaidReply() {
		Store.User user = AppDriver.loginWithCard();
		HomeMainActivity home = openAsResident(user, ROOM_501);
		home.findViewById(R.id.rly_pay).performClick();
		final PayListActivity pay = (PayListActivity) AppDriver.follow(home);
		final ListView list = (ListView) pay.findViewById(R.id.lv_main);
		AppDriver.waitFor(() -> list.getAdapter().getCount() == 1);

		// WeChat is not installed yet, so the payment screen starts, shows the install notice and
		// finishes itself.
		payFirstFee(pay);                                           // no WeChat on the phone
		WechatActivity noWeChat = (WechatActivity) AppDriver.follow(pay);
		assertEquals("请安装微信客户端再进行支付！", ShadowToast.getTextOfLatestToast());
		assertTrue(noWeChat.isFinishing());

		AppDriver.installWeChat();
		payFirstFee(pay);
		WechatActivity wechat = (WechatActivity) AppDriver.follow(pay);
		// Reply code -2 is the cancel case.
		AppDriver.weChatReplies(-2);                                     // the user cancels in WeChat
		returnResult(wechat, pay);
		assertEquals("您已取消支付！", ShadowToast.getTextOfLatestToast());
		// The backend still holds this fee as unpaid.
		assertTrue(HomeApi.instance.unpaid("WY-P001-501-2024"));
		pay.findViewById(R.id.tv_tab_paid).performClick();
		// The paid tab shows its empty notice, since nothing was paid.
		AppDriver.waitFor(() -> "暂无线上交费记录".equals(((TextView) pay.findViewById(R.id.tv_notice)).getText().toString()));
	}

	/** The first face photo needs the user's consent to the rules. */
	@Test
	public void facePhotoNeedsConsent() {
		Store.User user = AppDriver.loginWithCard();
		HomeMainActivity home = openAsResident(user, ROOM_501);
		home.findViewById(R.id.lly_open_door).performClick();
		AppDriver.settle(200);
		home.findViewById(R.id.tv_face).performClick();
		final TextView roomName = (TextView) home.findViewById(R.id.tv_home_name2);
		AppDriver.waitFor(() -> roomName.getText().length() > 0);
		// The consent box is left unticked.
		home.findViewById(R.id.btn_upload).performClick();
		assertEquals("请先同意示例商城隐私政策", ShadowToast.getTextOfLatestToast());
		// Refused before any photo sheet starts.
		assertNull(Shadows.shadowOf(home).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- helpers

	/** A room the user bound before (state of the stand-in). */
	private static void boundEarlier(Store.User user, String roomCode) {
		// Appends to the user's binding list without checking for duplicates, so seeding the same
		// room twice gives two entries.
		HomeApi.Binding binding = new HomeApi.Binding();
		binding.roomCode = roomCode;
		binding.bindType = 1;
		binding.bindTime = "2024-01-01 10:00:00";
		HomeApi.instance.bindingsOf(user.userid).add(binding);
	}

	/** The property service, opened from the home menu by a user who bound the room before. */
	private static HomeMainActivity openAsResident(Store.User user, String roomCode) {
		// The binding is seeded before the screen opens, then the call waits for status 1, so
		// callers receive a screen that already knows the room.
		boundEarlier(user, roomCode);
		HomeMainActivity home = openFromHomeMenu().get();
		AppDriver.waitFor(() -> home.status == 1);
		return home;
	}

	private static void assertNotNullBinding(Store.User user, String roomCode) {
		assertTrue(HomeApi.instance.binding(user.userid, roomCode) != null);
	}

	/**
	 * The home page's menu entry 24 (物业服务), as the server lists it in the full menu ("更多": AllMainBtnActivity):
	 * a tap, and the property service it opens (kept under its controller, to come back to it).
	 */
	@SuppressWarnings("unchecked")
	private static ActivityController<HomeMainActivity> openFromHomeMenu() {
		// Finds the entry by title; the loop does not stop at a match, so with duplicates the last
		// one wins.
		List<Object> menus = (List<Object>) ShellApi.instance.allMenus;
		int position = -1;
		for (int i = 0; i < menus.size(); i++) {
			if ("物业服务".equals(((Map<String, Object>) menus.get(i)).get("title"))) {
				position = i;
			}
		}
		// When the menu lacks it, an entry of type 24 is appended. With 10 menus it lands at
		// position 10, and it stays in the shared menu list for later tests.
		if (position < 0) {
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("title", "物业服务");
			entry.put("pre_img", "http://www.shop.example/img/m24.png");
			entry.put("isMore", 0);
			entry.put("type", 24);
			entry.put("url", "");
			menus.add(entry);
			position = menus.size() - 1;
		}
		AllMainBtnActivity all = AppDriver.launch(AllMainBtnActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AllMainBtnActivity.class));
		final GridView grid = (GridView) all.findViewById(R.id.gv_category);
		final int entry = position;
		// The grid loads its adapter from the server after launch, so this waits until the row at
		// the entry's position exists.
		AppDriver.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > entry);
		clickRow(grid, entry);
		Intent next = Shadows.shadowOf(all).getNextStartedActivity();
		assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
		// Builds the property service from the very intent the menu tap produced, taking it
		// through create, start, resume and visible. The controller is returned so bindHome can
		// pause and resume it.
		return Robolectric.buildActivity(HomeMainActivity.class, next).setup();
	}

	/** What NormalWebActivity's bridge (case 40) starts. */
	private static Intent fromWebBridge() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeStartActivity.class);
		// The type extra is the string "1", not an int.
		intent.putExtra("type", "1");
		return intent;
	}

	/** The door tab again (home tab, then door tab): the face state reloads. */
	private static void revisitDoorTab(HomeMainActivity home) {
		home.findViewById(R.id.lly_main).performClick();
		home.findViewById(R.id.lly_open_door).performClick();
		// Waits for the reload the second tab click starts.
		AppDriver.settle(300);
	}

	/** From the face sheet (GetPicActivity): the camera, a photo, and its upload. */
	private static void takeFacePhoto(HomeMainActivity home) {
		// The upload or update tap has started the face sheet; it is taken here.
		GetPicActivity sheet = (GetPicActivity) AppDriver.follow(home);
		cameraAllowed();
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Adds a front-facing camera with id 0, so the camera screen finds one to open.
		ShadowCamera.addCameraInfo(0, front);
		sheet.findViewById(R.id.tv_camera).performClick();
		final CameraActivity camera = (CameraActivity) AppDriver.follow(sheet);
		SurfaceView preview = (SurfaceView) camera.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		// Robolectric never creates a preview surface by itself, so each callback the camera
		// screen registered is told the surface exists.
		for (SurfaceHolder.Callback callback : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);                        // the device's preview surface is ready
		}
		camera.findViewById(R.id.btn_take).performClick();
		AppDriver.waitFor(camera::isFinishing);
		// The camera screen finishes with RESULT_OK once the photo is taken and handled.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(camera).getResultCode());
	}

	/** The user allowed the camera (and storage) before. */
	private static void cameraAllowed() {
		// Grants on the application, so every activity started later sees both permissions.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** The camera app writes its photo where it was asked to. */
	private static void photoTakenInto(File file) throws IOException {
		// The images directory may not exist yet, and FileOutputStream fails without it.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Taps pay on the first unpaid fee and confirms the WeChat notice. */
	private static void payFirstFee(PayListActivity pay) {
		ListView list = (ListView) pay.findViewById(R.id.lv_main);
		ListView fees = (ListView) rowView(list, 0).findViewById(R.id.lv_item);
		rowView(fees, 0).findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		// Peeks rather than takes, so the caller can still follow to the payment screen.
		AppDriver.waitFor(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
	}

	/** A row of a list or grid as the adapter draws it. */
	private static View rowView(AdapterView<?> list, int position) {
		// A null convertView makes the adapter build a new row on every call. Clicks on it reach
		// only the listeners the adapter set on that new view.
		return list.getAdapter().getView(position, null, list);
	}

	/** A tap on a row of a list or grid. */
	private static void clickRow(AdapterView<?> list, int position) {
		// Goes through the list's item click listener with the adapter's own item id, as a real
		// tap on the row would.
		list.performItemClick(rowView(list, position), position, list.getAdapter().getItemId(position));
	}

	/** The texts of a row, in view order. */
	private static List<String> rowTexts(AdapterView<?> list, int position) {
		List<String> texts = new ArrayList<String>();
		// Collects depth first, so texts come out in view-tree order.
		collect(rowView(list, position), texts);
		return texts;
	}

	/** The first text of each row. */
	private static List<String> rowNames(AdapterView<?> list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Index 0 throws if a row has no visible non-blank text.
			names.add(rowTexts(list, i).get(0));
		}
		return names;
	}

	private static void collect(View view, List<String> texts) {
		// Skips the whole subtree of a hidden or gone view, not just its own text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts are trimmed and blanks dropped: a row with " 501 " and a hidden "x" yields
		// ["501"]. EditText is a TextView, so filled fields are collected too.
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			texts.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** A tap on a view of an item of a horizontal list, as the adapter binds it. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void tapItem(RecyclerView list, int position, int viewId) {
		RecyclerView.Adapter adapter = list.getAdapter();
		// Creates and binds a new holder for the position instead of finding an attached child, so
		// the tap works even when the list was never laid out.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		holder.itemView.findViewById(viewId).performClick();
	}
}
