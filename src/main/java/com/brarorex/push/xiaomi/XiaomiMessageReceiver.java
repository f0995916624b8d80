/*
 * Receives MiPush callbacks, and for a tapped notification rebuilds the message's extra map as
 * JSON and hands it to PushRouter, which picks the screen to open. The pass-through and arrival
 * callbacks only record the content and one of topic, alias or user account into fields.
 * onCommandResult records the arguments of successful register, alias, topic and accept-time
 * commands. The routing path uses only the extras, not the message content.
 */
package com.brarorex.push.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.brarorex.push.PushRouter;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米消息推送广播接收器
 * <p>
 * 类说明：接收小米推送消息
 */
public class XiaomiMessageReceiver extends PushMessageReceiver {
	private String mRegId;
	private String mAlias;
	private String mTopic;
	private String mStartTime;
	private String mEndTime;

	private String mMessage;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mUserAccount;

	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
		mMessage = message.getContent();
		// Only the first non-empty value is recorded, checked in the order topic, alias, user
		// account.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}
		// The extras are read as a String-to-String map, so "type" is put into the JSON as a
		// string such as "4", which PushRouter's optInt still reads as 4.
		HashMap<String, String> map = (HashMap<String, String>) message
				.getExtra();

		JSONObject json = new JSONObject();
		try {
			// Only these known keys are copied, and a missing key is left out; without "type",
			// PushRouter stops after showing MainActivity.
			if (map.containsKey("type"))
				json.put("type", map.get("type"));
			if (map.containsKey("url"))
				json.put("url", map.get("url"));
			if (map.containsKey("sid"))
				json.put("sid", map.get("sid"));
			if (map.containsKey("title"))
				json.put("title", map.get("title"));
			if (map.containsKey("pid"))
				json.put("pid", map.get("pid"));
			if (map.containsKey("title"))
				json.put("title", map.get("title"));
			if (map.containsKey("orderlist"))
				json.put("orderlist", map.get("orderlist"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A fresh router is made for each click, because it keeps type and cardNo in its fields.
		PushRouter manager = new PushRouter(context);
		manager.routeMessage(json.toString());
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// These are the first and second command arguments, or null when the list is absent or too
		// short; a one-element list gives cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		// Each branch stores its argument only when the result code equals ErrorCode.SUCCESS, so a
		// failed command leaves the earlier value in place.
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				mRegId = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				mAlias = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_UNSET_ALIAS.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				// On unset, the removed alias is stored, so mAlias is overwritten rather than
				// cleared.
				mAlias = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				mTopic = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				mTopic = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_SET_ACCEPT_TIME.equals(command)) {
			// For accept time, the two arguments are stored as start and end.
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		// Registration is handled the same way as the register branch of onCommandResult.
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			if (message.getResultCode() == ErrorCode.SUCCESS) {
				mRegId = cmdArg1;
			}
		}
	}
}
