/*
 * Turns a JSON push payload into screen navigation. routeMessage first brings MainActivity to the
 * front, then reads the integer "type" field and opens a matching screen on top of it. Screens
 * that need an account open LoginActivity instead when LoginUtil reports no login. hasSavedCardNo
 * reads the stored card number and also caches it in the cardNo field, which openMemberCard then
 * passes on, so it must run before that field is read. Every intent carries NEW_TASK because
 * XiaomiMessageReceiver passes its receiver context, not an activity.
 */
package com.brarorex.push;

import android.content.Context;
import android.content.Intent;

import com.brarorex.net.LoginUtil;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.brarorex.ui.CardCouponsActivity;
import com.brarorex.ui.CardDiscountActivity;
import com.brarorex.ui.CardIntegralRebateActivity;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberActivity;
import com.brarorex.ui.MemberCardRecordActivity;
import com.brarorex.ui.MemberClubActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OrderListActivity;
import com.brarorex.ui.UserCardActivity;

import org.json.JSONObject;

/**
 * 消息推送路由
 * <p>
 * 类说明：根据收到的推送内容路由到相应的界面
 */
public class PushRouter {
	/**
	 * 类型
	 */
	private int type;
	/**
	 * 卡号
	 */
	private String cardNo;
	private Context context;

	public PushRouter(Context context) {
		this.context = context;
	}

	public void routeMessage(String message) {
		// MainActivity is started first with CLEAR_TOP so it sits at the base of the task, and the
		// typed target chosen below opens above it.
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		Intent intentParam = new Intent(context, MainActivity.class);
		intentParam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			JSONObject json = new JSONObject(message);
			// optInt gives 0 when "type" is missing or not numeric, and 0 falls to default, so
			// only MainActivity is shown; a string value such as "7" is still read as 7.
			type = json.optInt("type");
			switch (type) {
			case 1: // 网页
				intentParam.setClass(context, NormalWebActivity.class);
				intentParam.putExtra("url", json.optString("url"));
				context.startActivity(intentParam);
				break;
			case 2: // 优惠券
				intentParam.setClass(context, GetCouponActivity.class);
				context.startActivity(intentParam);
				break;
			case 4: // 会员卡
				// Type 4 has three outcomes: the login screen, the card record when a card number
				// is stored, or MemberActivity otherwise.
				openMemberCard(context);
				break;
			case 7: // 打开会员中心
				if (LoginUtil.isLogin(context)) {
					intentParam
							.setClass(context, MemberActivity.class);
					context.startActivity(intentParam);
				} else
					openLogin(context);
				break;
			case 8: // 打开订单列表
				if (LoginUtil.isLogin(context)) {
					intentParam.setClass(context, OrderListActivity.class);
					intentParam.putExtra("orderlist", 5);
					context.startActivity(intentParam);
				} else
					openLogin(context);
				break;
			case 9: // 会员俱乐部

				if (LoginUtil.isLogin(context)) {

					// Types 9 and 12 choose a class first and start it once after the branch, so
					// without login they open LoginActivity through intentParam rather than
					// openLogin.
					if (hasSavedCardNo(context))
						intentParam
								.setClass(context, MemberClubActivity.class);
					else
						intentParam.setClass(context, UserCardActivity.class);

				} else
					intentParam.setClass(context, LoginActivity.class);
				context.startActivity(intentParam);

				break;
			case 10: // 特惠商品
				if (LoginUtil.isLogin(context)) {
					intentParam.setClass(context, CardDiscountActivity.class);
					context.startActivity(intentParam);
				} else
					openLogin(context);
				break;
			case 11: // 卡券
				if (LoginUtil.isLogin(context)) {
					intentParam.setClass(context, CardCouponsActivity.class);
					context.startActivity(intentParam);
				} else
					openLogin(context);
				break;
			case 12: // 卡内积分返还
				if (LoginUtil.isLogin(context)) {

					if (hasSavedCardNo(context))
						intentParam
								.setClass(context, CardIntegralRebateActivity.class);
					else
						intentParam.setClass(context, UserCardActivity.class);
				} else
					intentParam.setClass(context, LoginActivity.class);
				context.startActivity(intentParam);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Text that is not valid JSON ends here, after MainActivity has already been started.
			e.printStackTrace();
		}

	}

	private void openMemberCard(Context context) {
		if (LoginUtil.isLogin(context)) {
			if (hasSavedCardNo(context)) {
				Intent intent1 = new Intent(context,
						MemberCardRecordActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent1.putExtra("cardNumber", cardNo);
				context.startActivity(intent1);
			} else {
				Intent intent2 = new Intent(context, MemberActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent2);
			}

		} else {
			openLogin(context);
		}
	}

	private boolean hasSavedCardNo(Context context) {
		UserDao useDao = new UserDao(context);
		String cardNumber = useDao.queryValue(ConfigKeys.crmCardNo);
		// cardNo keeps the last value read, even when it is empty or null, and openMemberCard
		// reads it right after this call returns true.
		cardNo = cardNumber;
		// An empty string counts as no card, the same as null.
		return cardNumber != null && !"".equals(cardNumber);
	}

	private void openLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
