package com.brarorex.stub;

import com.alibaba.fastjson.JSONObject;

/** The start-up calls: advert, privacy policy, user info, message dot, client update, home navigation, menus. */
public class ShellApi {

	/** The state behind these answers; tests change it (a newer revision, no advert, ...). */
	public JSONObject advert;
	public JSONObject privacy;
	public JSONObject update;
	public JSONObject navigation;
	public Object allMenus;
	/** Unread messages per user id, for the red dot. */
	public final java.util.Map<String, Integer> unread = new java.util.concurrent.ConcurrentHashMap<String, Integer>();

	public static ShellApi instance;

	static void register(final Backend backend) throws Exception {
		final ShellApi api = new ShellApi();
		JSONObject data = Store.data("start.json");
		api.advert = data.getJSONObject("advert");
		api.privacy = data.getJSONObject("privacy");
		api.update = data.getJSONObject("update");
		api.navigation = data.getJSONObject("navigation");
		api.allMenus = data.get("allMenus");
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
			JSONObject answer = backend.store.userInfo(backend.store.user(request));
			answer.put("code", 1);
			return answer;
		});
		backend.route("/api/msgpush/firstLevelRed", request -> {
			JSONObject answer = new JSONObject();
			Integer count = api.unread.get(backend.store.user(request).userid);
			answer.put("isshow", count != null && count > 0);
			return answer;
		});
		backend.route("/api/client/update", request -> api.update);
		backend.route("/api/advert/navigation", request -> api.navigation);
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
