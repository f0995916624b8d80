/*
 * Handles a buy-now response string. It parses the JSON and reads resultcode from the first
 * productresults entry. A code of 1 opens ConfirmOrderActivity with the response's carId; any
 * other code toasts the text that getMsg maps it to.
 */
package com.brarorex.util;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarorex.ui.ConfirmOrderActivity;

/**
 * 处理"立即购买"(/api/shoppingCart/buyNow)的返回：productresults[0].resultcode为1时带carId进入确认订单页，
 * 其它结果码提示对应的原因（与加入购物车的结果码相同）
 */
public class BuyResultUtil {

	public static void SpecialExceptionMsg(Activity activity, String response) {
		int resultcode;
		JSONObject res;
		try {
			res = JSON.parseObject(response);
			// Malformed JSON or a missing productresults array throws inside the try and ends in
			// the generic failure toast.
			resultcode = res.getJSONArray("productresults").getJSONObject(0).getIntValue("resultcode");
		} catch (Exception e) {
			ToastUtil.showToast(activity, "购买失败，请稍后再试");
			return;
		}
		if (resultcode == 1) {
			Intent intent = new Intent(activity, ConfirmOrderActivity.class);
			intent.putExtra("flag", "goodsDetail");
			intent.putExtra("carId", res.getString("carId"));
			activity.startActivity(intent);
			return;
		}
		ToastUtil.showToast(activity, getMsg(resultcode));
	}

	private static String getMsg(int resultcode) {
		// Codes with the same meaning share a case, and any unlisted code, such as 0, falls to the
		// generic failure text.
		switch (resultcode) {
			case 200101:
			case 200201:
				return "商品为空";
			case 200102:
			case 200202:
				return "商品价格为空";
			case 200103:
				return "购买数量小于等于0";
			case 200104:
				return "商家为非经营状态";
			case 200105:
				return "商品不可卖";
			case 200106:
			case 200107:
				return "购买价格为空";
			case 200108:
			case 200109:
				return "库存不足";
			case 200203:
				return "价格为0";
			case 200206:
			case 200207:
				return "商品超出限购数量";
			default:
				return "购买失败，请稍后再试";
		}
	}
}
