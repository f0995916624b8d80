/*
 * Turns a push message in JSON into screen navigation. MainActivity is always started first, then
 * the "type" field selects a second activity, launched with the same new-task and clear-top flags,
 * sometimes carrying extras copied from the message. Pages for members check NetUtil.isLogin, and
 * some also require a bound card, which isBindingCard decides by reading the card number from
 * UserDao and keeping it in cardNo for enterStore. An unknown or missing type, or a message that
 * fails to parse, leaves only MainActivity started.
 */
package com.brarorex.push;

import android.content.Context;
import android.content.Intent;

import com.brarorex.dao.SQLConstant;
import com.brarorex.dao.UserDao;
import com.brarorex.net.NetUtil;
import com.brarorex.ui.CardCouponsActivity;
import com.brarorex.ui.CardDiscountActivity;
import com.brarorex.ui.CardIntegralRebateActivity;
import com.brarorex.ui.GetCouponActivity;
import com.brarorex.ui.GoodsDetailActivity;
import com.brarorex.ui.GoodsListActivity;
import com.brarorex.ui.LoginActivity;
import com.brarorex.ui.MainActivity;
import com.brarorex.ui.MemberCardRecordActivity;
import com.brarorex.ui.MemberClubActivity;
import com.brarorex.ui.NormalWebActivity;
import com.brarorex.ui.OrderListsActivity;
import com.brarorex.ui.SpecialLabelsActivity;
import com.brarorex.ui.UserCardActivity;

import org.json.JSONObject;

public class PushTranslateBusiness {

    private Context context;
    /**
     * Filled only as a side effect of isBindingCard, so it is current only right after that call.
     */
    private String cardNo;
    private int type;

    public PushTranslateBusiness(Context context) {
        this.context = context;
    }

    public void translateMsg(String msg){
        // Started before parsing so the app's main screen opens even when the message is invalid
        // or its type is not handled.
        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        // Starts aimed at MainActivity; each case swaps the component with setClass, and target is
        // started only inside a case.
        Intent target = new Intent(context, MainActivity.class);
        target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);// 主要flag
        try {
            JSONObject jsonObj = new JSONObject(msg);
            // optInt yields 0 when "type" is missing or not a number, and 0 matches no case, so
            // nothing more is launched.
            type = jsonObj.optInt("type");
            switch (type) {
                case 1:
                    target.setClass(context, NormalWebActivity.class);
                    // optString yields an empty string for a missing key, so the extra is always
                    // set.
                    target.putExtra("url", jsonObj.optString("url"));
                    context.startActivity(target);
                    break;
                case 2:
                    target.setClass(context, GetCouponActivity.class);
                    context.startActivity(target);
                    break;
                case 3:
                    target.setClass(context, SpecialLabelsActivity.class);
                    target.putExtra("sid", jsonObj.optString("sid"));
                    target.putExtra("title", jsonObj.optString("title"));
                    context.startActivity(target);
                    break;
                case 4:
                    // enterStore builds its own intents and does not use target or its extras.
                    enterStore(context);
                    break;
                case 5:
                    target.setClass(context, GoodsDetailActivity.class);
                    target.putExtra("pid", jsonObj.optString("pid"));
                    context.startActivity(target);
                    break;
                case 7: // 我的会员卡
                    if (NetUtil.isLogin(context)) {
                        target.setClass(context, UserCardActivity.class);
                        context.startActivity(target);
                    } else {// 未登录
                        toLogin(context);
                    }
                    break;
                case 8: // 我的订单
                    if (NetUtil.isLogin(context)) {
                        target.setClass(context, OrderListsActivity.class);
                        // The extra is a fixed value here, not read from the message.
                        target.putExtra("orderlist", 5);
                        context.startActivity(target);
                    } else {// 未登录
                        toLogin(context);
                    }
                    break;
                case 9: // 会员俱乐部
                    if (NetUtil.isLogin(context)) {// 已经登录
                        if (isBindingCard(context)) { // 绑卡
                            target.setClass(context, MemberClubActivity.class);
                            context.startActivity(target);
                        } else { // 未绑卡
                            target.setClass(context, UserCardActivity.class);
                            context.startActivity(target);
                        }
                    }else {
                        target.setClass(context, LoginActivity.class);
                        context.startActivity(target);
                    }
                    break;
                case 10:// 我的折扣
                    if (NetUtil.isLogin(context)) {
                        target.setClass(context, CardDiscountActivity.class);
                        context.startActivity(target);
                    } else {// 未登录
                        toLogin(context);
                    }
                    break;
                case 11:// 我的卡券
                    if (NetUtil.isLogin(context)) {
                        target.setClass(context, CardCouponsActivity.class);
                        context.startActivity(target);
                    } else {// 未登录
                        toLogin(context);
                    }
                    break;
                case 12:// 我的锦豆
                    if (NetUtil.isLogin(context)) {// 已经登录
                        if (isBindingCard(context)) { // 绑卡
                            target.setClass(context,
                                    CardIntegralRebateActivity.class);
                            context.startActivity(target);
                        } else { // 未绑卡
                            target.setClass(context, UserCardActivity.class);
                            context.startActivity(target);
                        }
                    }else {
                        target.setClass(context, LoginActivity.class);
                        context.startActivity(target);
                    }
                    break;
                case 13:// 商品列表页
                    target.setClass(context, GoodsListActivity.class);
                    target.putExtra("pid", jsonObj.optString("pid"));
                    // Fixed values, so only "pid" comes from the message.
                    target.putExtra("flag", "index");
                    target.putExtra("title", "");
                    context.startActivity(target);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进店消费
     */
    private void enterStore(Context context) {
        if (NetUtil.isLogin(context)) {// 已经登录
            if (isBindingCard(context)) { // 绑卡

                Intent i = new Intent(context,
                        MemberCardRecordActivity.class);

                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Reads the number stored by the isBindingCard call just above, so that call must
                // come first.
                i.putExtra("cardNumber", cardNo);

                context.startActivity(i);
            } else { // 未绑卡
                Intent i = new Intent(context, UserCardActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        } else {// 未登录
            toLogin(context);
		}
	}

	/**
	 * 判断是否绑卡
	 */
	private boolean isBindingCard(Context context) {
        UserDao dao = new UserDao(context);
        cardNo = dao.queryValue(SQLConstant.crmCardNo);
        if (cardNo == null || "".equals(cardNo)) {
            return false;
        } else {
            return true;
        }
    }

    private void toLogin(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }
}
