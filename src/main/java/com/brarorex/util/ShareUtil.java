/*
 * Shares a webpage link to a WeChat chat as a titled card with a description.
 */
package com.brarorex.util;

import android.app.Activity;

import com.brarorex.action.UiCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareUtil {

	private static UiCallback shareHost;
	/**
	 * Appends the current milliseconds to the type so each request gets a different transaction; a
	 * null type gives the milliseconds alone.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	public static void shareWebpage(Activity act, String title, String content, String desp, String icon, String icon_md5, String url, String shop_name, String act_id, String live_id) {
		// The activity must implement UiCallback, or this cast throws ClassCastException before
		// anything is sent.
		shareHost = (UiCallback)act;

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desp;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WXSceneSession sends to a single chat rather than to moments or favourites.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		IWXAPI api = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID", false);
		api.sendReq(req);
	}

}
