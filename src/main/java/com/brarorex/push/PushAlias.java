/*
 * Binds and unbinds the device's MiPush alias: bindAlias sets the alias and stores it locally, and
 * unbindAlias reads that stored value back to remove it.
 */
package com.brarorex.push;

import android.content.Context;
import android.util.Log;

import com.brarorex.application.BrarorexApplication;
import com.brarorex.storage.ConfigKeys;
import com.brarorex.storage.UserDao;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 推送别名
 * <p>
 * 类说明：用于绑定和解绑别名
 */
public class PushAlias {
	public static void bindAlias(Context context, String uid) {
		BrarorexApplication.getAppId();
		String mobile = uid;
		MiPushClient.setAlias(context, mobile, null);
		UserDao userDao = new UserDao(context);
		// Saving the alias lets unbindAlias remove the same value later without being given it.
		userDao.saveValue(ConfigKeys.alias, mobile);
		Log.e("alias", "-------" + mobile);
	}

	public static void unbindAlias(Context context) {
		UserDao userDao = new UserDao(context);
		String mobile = userDao.queryValue(ConfigKeys.alias);
		MiPushClient.unsetAlias(context, mobile, null);
	}
}
