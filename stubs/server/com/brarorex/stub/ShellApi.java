package com.brarorex.stub;

import com.alibaba.fastjson.JSONObject;

/** The start-up calls: advert, privacy policy, user info, message dot, client update, home navigation, menus. */
public class ShellApi {

	/** The state behind these answers; tests change it through the methods below, and reset() restores the seed data. */
	private JSONObject advert;
	private JSONObject privacy;
	private JSONObject update;
	/** The newest APK, served at the update's download URL. */
	public String apk;
	private JSONObject navigation;
	/** The full menu (我的应用); other areas' tests add their entries to it. */
	public Object allMenus;
	/** True while the home-page service is down: its route answers a server error. */
	public volatile boolean navigationDown;

	public static ShellApi instance;

	/** Back to the seed data of stubs/data/start.json. */
	public synchronized void reset() throws Exception {
		JSONObject data = Store.data("start.json");
		advert = data.getJSONObject("advert");
		privacy = data.getJSONObject("privacy");
		update = data.getJSONObject("update");
		apk = data.getString("apk");
		navigation = data.getJSONObject("navigation");
		allMenus = data.get("allMenus");
		navigationDown = false;
	}

	/** The start-up advert is withdrawn. */
	public synchronized void withdrawAdvert() {
		advert = null;
	}

	/** The version of the privacy policy now in force. */
	public String privacyVersion() {
		return privacy.getString("version");
	}

	/** A new revision is published (e.g. "android:V1.1.0"); type "0" is optional, any other forces the update. */
	public synchronized void publishRevision(String revision, String androidType) {
		update.put("revision", revision);
		update.put("android_type", androidType);
	}

	/** The home page is edited: one field of one entry of a list of the navigation (menus, offlineCardBatchVOS, ...). */
	public synchronized void editHome(String list, int index, String field, String value) {
		navigation.getJSONArray(list).getJSONObject(index).put(field, value);
	}

	/** The home page is redone: a whole field of the navigation (a list, or the scratch campaign), as plain Lists/Maps. */
	public synchronized void replaceHome(String field, Object value) {
		navigation.put(field, com.alibaba.fastjson.JSON.toJSON(value));
	}

	static void register(final Backend backend) throws Exception {
		final ShellApi api = new ShellApi();
		api.reset();
		instance = api;

		backend.route("/api/init_adv", request -> {
			JSONObject answer = new JSONObject();
			if (api.advert != null) {
				answer.putAll(api.advert);
			}
			return answer;
		});
		backend.route("/api/privacy/privacyImprove", request -> {
			// result 1: the server's policy is newer than the version the app has accepted
			JSONObject answer = new JSONObject();
			String version = api.privacy.getString("version");
			answer.put("result", Integer.parseInt(version) > parseInt(request.param("version")) ? 1 : 0);
			answer.put("version", version);
			answer.put("conent", api.privacy.getString("conent"));
			return answer;
		});
		backend.route("/api/userinfo/info", request -> {
			// the app saves the answer as the user's info when it has a response that isn't "error"
			JSONObject answer = backend.store.userInfo(backend.store.user(request));
			answer.put("code", 1);
			answer.put("response", "success");
			return answer;
		});
		backend.route("/api/msgpush/firstLevelRed", request -> {
			// the app asks at every start; without a login there is nothing unread
			JSONObject answer = new JSONObject();
			int count = 0;
			if (request.header("Userid") != null) {
				count = MembersApi.instance.unreadMessages(backend.store.user(request));
			}
			answer.put("isshow", count > 0);
			return answer;
		});
		backend.route("/api/client/update", request -> {
			// the newest revision, its download and whether it is forced; the app compares it with its own
			JSONObject answer = new JSONObject();
			answer.putAll(api.update);
			return answer;
		});
		backend.route("/download/brarorex.apk", request -> api.apk);
		backend.route("/api/advert/navigation", request -> {
			if (api.navigationDown) {
				throw new IllegalStateException("home-page service unavailable");
			}
			return api.navigation;
		});
		backend.route("/api/advert/getAllMenuList", request -> {
			JSONObject answer = new JSONObject();
			answer.put("result", 1);
			answer.put("menuInfoList", api.allMenus);
			return answer;
		});
	}

	private static int parseInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
