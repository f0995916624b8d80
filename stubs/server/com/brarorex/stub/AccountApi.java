package com.brarorex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/** Account, login and settings: the endpoints of these jobs. */
public class AccountApi {

	/** A device the user has logged in on (the new-device check knows these). */
	public static class Device {
		public String id;
		public String key;
		public String name;
		public String date;
	}

	/** What the stand-in keeps of an account besides Store.User (password null: a member not yet activated). */
	public static class Account {
		/** False: the real-name check (login code 102) comes before the login. */
		public boolean realName = true;
		/** The ID card number; a first login asks for its last 6 digits. */
		public String idNo;
		public String email;
		public String shopId;
		public final List<Device> devices = new CopyOnWriteArrayList<Device>();
		public String payPassword;
		/** The WeChat / QQ sign-ins linked to the account (null: none). */
		public String wxOpenId;
		public String wxNickname;
		public String qqOpenId;
		public String qqNickname;
		/** Paper receipt at the checkout ("Y") or none ("N"). */
		public String printBill = "Y";
		/** The account was closed (written off). */
		public boolean closed;
		/** The main member of the user's family card (the user's own id when the user is the main member), or null. */
		public String familyOf;
		/** Relation id (1-7, as the app lists them) of a family member to the main member. */
		public int relationId;
	}

	/** A WeChat or QQ sign-in done on the sign-in service (not rebuilt): what its code stands for. */
	public static class SignIn {
		public String openId;
		public String nickname;
	}

	public static AccountApi instance;

	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** Picture captchas by randomKey, and the key of the last one drawn (tests read the code from here). */
	public final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	public volatile String lastCaptchaKey;
	/** WeChat sign-in codes (WeChat gives the app a code; the server exchanges it for the openId). */
	public final Map<String, SignIn> wxCodes = new ConcurrentHashMap<String, SignIn>();
	public JSONArray shops;
	public JSONArray relations;
	public JSONObject notices;

	private Store store;
	private Key passwordKey;
	private Key phoneKey;
	private final Random random = new Random();
	private int nextDevice = 1;
	private int smsSerial;
	private int cardSerial;
	private final List<SignIn> wxSignIns = new CopyOnWriteArrayList<SignIn>();

	static void register(final Backend backend) throws Exception {
		final AccountApi api = new AccountApi();
		api.store = backend.store;
		JSONObject data = Store.data("account.json");
		api.shops = data.getJSONArray("shops");
		api.relations = data.getJSONArray("relations");
		api.notices = data.getJSONObject("notices");
		Path rsa = Paths.get(System.getProperty("stub.data", "stubs/data")).toAbsolutePath().getParent().resolve("rsa");
		api.passwordKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem(rsa.resolve("rsa_private_key.pem"))));
		api.phoneKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pem(rsa.resolve("builtin_public_key.pem"))));
		instance = api;
		api.login(backend);
		api.registration(backend);
		api.signIns(backend);
		api.passwords(backend);
		api.phone(backend);
		api.safety(backend);
		api.settings(backend);
		api.invite(backend);
		api.family(backend);
		api.offlineCard(backend);
		api.pictures(backend);
	}

	/** What the WeChat sign-in hands the app when the user allows it: a code standing for this WeChat user. */
	public String wxSignIn(String openId, String nickname) {
		SignIn signIn = new SignIn();
		signIn.openId = openId;
		signIn.nickname = nickname;
		String code = "wx" + Long.toHexString(random.nextLong());
		wxCodes.put(code, signIn);
		wxSignIns.add(signIn);
		return code;
	}

	public Account account(Store.User user) {
		return accounts.computeIfAbsent(user.userid, id -> new Account());
	}

	/** The user with this phone or user name, or null. */
	public Store.User find(String account) {
		if (account == null) {
			return null;
		}
		Store.User user = store.usersByPhone.get(account);
		if (user != null) {
			return user;
		}
		for (Store.User u : store.usersByPhone.values()) {
			if (account.equals(u.name)) {
				return u;
			}
		}
		return null;
	}

	// ---- login (LoginActivity, PhoneVerificationActivity, PersonRealName*) ----

	private void login(final Backend backend) {
		// result 2: has a password (password step); 1: a member not yet activated (SMS step)
		backend.route("/api/v3.3/simpleloginandregister/isfirstlogin", request -> {
			Store.User user = find(request.param("loginId"));
			if (user == null) {
				return fail("该账号未注册");
			}
			return result(user.password == null ? 1 : 2, "");
		});
		backend.route("/api/user/loginInSecretDeviceSM", request -> {
			Store.User user = find(request.param("account"));
			if (user == null || user.password == null || !user.password.equals(decrypt(request.param("password")))) {
				return error("账号或密码错误");
			}
			Account account = account(user);
			if (account.closed) {
				return error("该账号已注销");
			}
			if (!account.realName) {
				JSONObject answer = new JSONObject();
				answer.put("code", 102);
				answer.put("msg", "请先完成实名认证");
				return answer;
			}
			String deviceKey = request.param("deviceKey");
			if (!account.devices.isEmpty() && device(account, deviceKey) == null) {
				JSONObject answer = new JSONObject();
				answer.put("code", 101);
				answer.put("msg", user.phone);
				return answer;
			}
			addDevice(account, deviceKey, request.param("deviceName"));
			return loggedIn(user);
		});
		// new-device check: an SMS to the bound phone, then the device is added
		backend.route("/api/user/sendMessage", request -> {
			String phone = request.param("mobilePhone");
			if (!fromApp(request, phone)) {
				return fail(NOT_FROM_APP);
			}
			if (store.usersByPhone.get(phone) == null) {
				return fail("手机号未绑定账号");
			}
			store.sendSms(phone);
			return result(1, "短信已发送");
		});
		backend.route("/api/user/validateDevice", request -> {
			String phone = request.param("mobilePhone");
			Store.User user = store.usersByPhone.get(phone);
			if (user == null || !store.checkSms(phone, request.param("code"))) {
				return fail("验证码错误");
			}
			addDevice(account(user), request.param("deviceKey"), request.param("deviceName"));
			return result(1, "验证成功");
		});
		// real-name check: a picture captcha, then an SMS to the phone given
		backend.route("/api/common/generateGraphicVerificationCode", request -> {
			String code = String.valueOf(1000 + random.nextInt(9000));
			captchas.put(request.param("randomKey"), code);
			lastCaptchaKey = request.param("randomKey");
			System.out.println("[backend] captcha " + lastCaptchaKey + ": " + code);
			// the picture itself is not drawn: the app shows its placeholder
			return code;
		});
		backend.route("/api/user/smCheckNumAndCode", request -> {
			if (checkPassword(request) == null) {
				return fail("账号或密码错误");
			}
			String code = captchas.get(String.valueOf(request.param("randomKey")));
			if (code == null || !code.equalsIgnoreCase(request.param("graphicCode"))) {
				return fail("图形验证码错误");
			}
			return result(1, "");
		});
		backend.route("/api/user/smSendCheckMessage", request -> {
			if (!fromApp(request, request.param("mobilePhone"))) {
				return fail(NOT_FROM_APP);
			}
			if (checkPassword(request) == null) {
				return fail("账号或密码错误");
			}
			store.sendSms(request.param("mobilePhone"));
			return result(1, "短信已发送");
		});
		backend.route("/api/user/smSendCertMessage", request -> {
			Store.User user = checkPassword(request);
			if (user == null) {
				return fail("账号或密码错误");
			}
			if (!store.checkSms(request.param("mobilePhone"), request.param("validateCode"))) {
				return fail("验证码错误");
			}
			Account account = account(user);
			account.realName = true;
			addDevice(account, request.param("deviceKey"), request.param("deviceName"));
			return result(1, "认证成功");
		});
		// first login of an existing member: SMS code, ID check, store and password
		backend.route("/api/v3.3/simpleloginandregister/sendmessage", request -> {
			String phone = request.param("mobilephone");
			if (!fromApp(request, phone)) {
				return fail(NOT_FROM_APP);
			}
			Store.User user = store.usersByPhone.get(String.valueOf(phone));
			if (user == null || user.password != null) {
				return fail("该手机号无需激活");
			}
			store.sendSms(phone);
			return result(1, "短信已发送");
		});
		backend.route("/api/v3.3/simpleloginandregister/valicatecode", request -> {
			if (!store.checkSms(request.param("phone"), request.param("valicode"))) {
				return fail("验证码错误");
			}
			return result(1, "");
		});
		backend.route("/api/miniapp/hasIdNo", request -> {
			Store.User user = store.usersByPhone.get(String.valueOf(request.param("phone")));
			if (user == null) {
				return fail("该手机号未注册");
			}
			JSONObject answer = result(1, "");
			answer.put("hasIdNo", String.valueOf(account(user).idNo != null));
			return answer;
		});
		backend.route("/api/v3.3/simpleloginandregister/completeinfo", request -> {
			Store.User user = store.usersByPhone.get(String.valueOf(request.param("phone")));
			if (user == null) {
				return fail("该手机号未注册");
			}
			Account account = account(user);
			String idcard = String.valueOf(request.param("idcard")).toUpperCase();
			if (account.idNo != null && !(idcard.length() == 6 && account.idNo.toUpperCase().endsWith(idcard))) {
				return fail("身份证后6位不正确");
			}
			String password = decrypt(request.param("password"));
			if (password.length() < 6 || password.length() > 20) {
				return fail("密码长度应为6-20位");
			}
			user.password = password;
			account.shopId = request.param("recommendshop");
			addDevice(account, request.param("deviceKey"), request.param("deviceName"));
			JSONObject answer = result(1, "激活成功");
			answer.put("usermain", loggedIn(user));
			return answer;
		});
	}

	// ---- registration (RegisterNewActivity) ----

	private void registration(final Backend backend) {
		backend.route("/api/v4.4/shoplist", request -> {
			JSONObject answer = result(1, "");
			answer.put("shopList", shops);
			return answer;
		});
		backend.route("/api/v3.3/simpleloginandregister/smsregister", request -> {
			String phone = String.valueOf(request.param("mobilephone"));
			if (!fromApp(request, phone)) {
				return fail(NOT_FROM_APP);
			}
			if (store.usersByPhone.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			store.sendSms(phone);
			return result(1, "短信已发送");
		});
		backend.route("/api/v4.4/register", request -> {
			String phone = request.param("phone");
			if (phone == null || store.usersByPhone.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			if (!store.checkSms(phone, request.param("code"))) {
				return fail("验证码错误");
			}
			String password = decrypt(request.param("password"));
			if (password.length() < 6 || password.length() > 20) {
				return fail("密码长度应为6-20位");
			}
			Store.User user = store.addUser(phone, password, "u" + phone);
			Account account = account(user);
			account.shopId = request.param("recommendshop");
			addDevice(account, request.param("deviceKey"), request.param("deviceName"));
			JSONObject answer = result(1, "注册成功");
			answer.put("usermain", loggedIn(user));
			return answer;
		});
	}

	// ---- WeChat and QQ sign-in, link and unlink (LoginActivity, LoginWxActivity, SafetyCenter) ----

	private void signIns(final Backend backend) {
		backend.route("/api/wxauth/authorize", request -> {
			SignIn signIn = wxCodes.remove(String.valueOf(request.param("wxCode")));
			if (signIn == null) {
				return fail("微信授权失败，请重试");
			}
			Store.User user = linked(signIn.openId, false);
			if (user != null) {
				return coded(1, "登录成功", loggedIn(user).toJSONString());
			}
			JSONObject info = new JSONObject();
			info.put("openId", signIn.openId);
			info.put("nickname", signIn.nickname);
			return coded(2, "请绑定账号", info.toJSONString());
		});
		backend.route("/qq/qqauthinfo/authorize", request -> {
			Store.User user = linked(request.param("openId"), true);
			if (user != null) {
				return coded(1, "登录成功", loggedIn(user).toJSONString());
			}
			return coded(2, "请绑定账号", "");
		});
		backend.route("/api/wxauth/bindWx", request -> {
			Store.User user = byId(request.param("userId"));
			String openId = request.param("openId");
			if (user == null || openId == null || openId.isEmpty()) {
				return fail("绑定失败");
			}
			Store.User other = linked(openId, false);
			if (other != null && other != user) {
				return fail("该微信已绑定其他账号");
			}
			Account account = account(user);
			account.wxOpenId = openId;
			account.wxNickname = "微信用户";
			for (SignIn signIn : wxSignIns) {
				if (openId.equals(signIn.openId)) {
					account.wxNickname = signIn.nickname;
				}
			}
			return coded(1, "绑定成功", "");
		});
		backend.route("/qq/qqauthinfo/bind", request -> {
			Store.User user = byId(request.param("userId"));
			String openId = request.param("openId");
			if (user == null || openId == null || openId.isEmpty()) {
				return fail("绑定失败");
			}
			Store.User other = linked(openId, true);
			if (other != null && other != user) {
				return fail("该QQ已绑定其他账号");
			}
			account(user).qqOpenId = openId;
			account(user).qqNickname = request.param("nickname");
			return coded(1, "绑定成功", "");
		});
		backend.route("/api/wxauth/wxInfo", request -> {
			Account account = account(store.user(request));
			if (account.wxOpenId == null) {
				return coded(2, "未绑定微信", "");
			}
			JSONObject info = new JSONObject();
			info.put("openId", account.wxOpenId);
			info.put("nickname", account.wxNickname);
			return coded(1, "", info.toJSONString());
		});
		backend.route("/qq/qqauthinfo/bindInfo", request -> {
			Account account = account(store.user(request));
			if (account.qqOpenId == null) {
				return coded(2, "未绑定QQ", "");
			}
			JSONObject info = new JSONObject();
			info.put("openid", account.qqOpenId);
			info.put("nickname", account.qqNickname);
			return coded(1, "", info.toJSONString());
		});
		backend.route("/api/wxauth/unBindWx", request -> {
			Account account = account(store.user(request));
			if (account.wxOpenId == null || !account.wxOpenId.equals(request.param("openId"))) {
				return fail("未绑定该微信");
			}
			account.wxOpenId = null;
			account.wxNickname = null;
			return coded(1, "解绑成功", "");
		});
		backend.route("/qq/qqauthinfo/unBind", request -> {
			Account account = account(store.user(request));
			if (account.qqOpenId == null || !account.qqOpenId.equals(request.param("openId"))) {
				return fail("未绑定该QQ");
			}
			account.qqOpenId = null;
			account.qqNickname = null;
			return coded(1, "解绑成功", "");
		});
	}

	/** The account a WeChat (or QQ) openId is linked to, or null. */
	private Store.User linked(String openId, boolean qq) {
		for (Store.User user : store.usersByPhone.values()) {
			Account account = account(user);
			if (openId != null && openId.equals(qq ? account.qqOpenId : account.wxOpenId) && !account.closed) {
				return user;
			}
		}
		return null;
	}

	// ---- passwords: forgotten, change, payment (RetrievalPassword*, SafetyPasswordActivity, SafetyZhifuActivity) ----

	private void passwords(final Backend backend) {
		backend.route("/api/user/retrievePasswordByIdNum", request -> {
			String stage = String.valueOf(request.param("stage"));
			String phone = String.valueOf(request.param("phone"));
			Store.User user = store.usersByPhone.get(phone);
			switch (stage) {
			case "1":
				if (!fromApp(request, phone)) {
					return found(false, NOT_FROM_APP);
				}
				if (user == null) {
					return found(false, "该手机号未注册");
				}
				store.sendSms(phone);
				return found(true, user.name);
			case "2":
				for (Store.User u : store.usersByPhone.values()) {
					if (String.valueOf(request.param("email")).equalsIgnoreCase(account(u).email)) {
						System.out.println("[backend] mail to " + account(u).email + ": reset the password of " + u.name);
						return found(true, "重置密码的邮件已发送至您的邮箱");
					}
				}
				return found(false, "该邮箱未绑定账号");
			case "3": {
				if (user == null || !store.checkSms(phone, request.param("code"))) {
					return found(false, "短信校验码错误");
				}
				JSONObject answer = found(true, "校验成功");
				answer.put("hasOrder", account(user).idNo != null);
				return answer;
			}
			case "4": {
				if (!fromApp(request, phone)) {
					return found(false, NOT_FROM_APP);
				}
				if (user == null || !store.checkSms(phone, request.param("code"))) {
					return found(false, "短信校验码错误");
				}
				String idNo = account(user).idNo;
				if (idNo != null && !idNo.equalsIgnoreCase(request.param("idNum"))) {
					return found(false, "身份证号不正确");
				}
				String password = decrypt(request.param("newpassword"));
				if (password.length() < 6 || password.length() > 20) {
					return found(false, "密码长度应为6-20位");
				}
				user.password = password;
				user.session = null;
				store.smsCodes.remove(phone);
				return found(true, "密码重置成功，请重新登录");
			}
			default:
				return found(false, "参数错误");
			}
		});
		backend.route("/api/user/updatepassInSecret", request -> {
			Store.User user = store.user(request);
			if (!String.valueOf(user.password).equals(decrypt(request.param("oldpassword")))) {
				return error("原密码错误");
			}
			String password = decrypt(request.param("password"));
			if (!password.equals(decrypt(request.param("confirm")))) {
				return error("两次输入的密码不一致");
			}
			if (password.length() < 6 || password.length() > 20) {
				return error("密码长度应为6-20位");
			}
			user.password = password;
			user.session = null;
			JSONObject answer = new JSONObject();
			answer.put("response", "密码修改成功，请重新登录");
			return answer;
		});
		// the app reads this answer as plain text
		backend.route("/api/valipay", request -> account(store.user(request)).payPassword == null
				? "您还没有设置支付密码！" : "您已设置支付密码");
		backend.route("/api/regist/message", request -> {
			Store.User user = store.user(request);
			String phone = request.param("phone");
			JSONObject answer = new JSONObject();
			if (!fromApp(request, phone)) {
				answer.put("response", NOT_FROM_APP);
				return answer;
			}
			if (!user.phone.equals(phone)) {
				answer.put("response", "请输入您已绑定的手机号");
				return answer;
			}
			store.sendSms(phone);
			answer.put("response", String.valueOf(++smsSerial));
			return answer;
		});
		backend.route("/api/paypassword/updateInSecret", request -> {
			Store.User user = store.user(request);
			if (!user.phone.equals(request.param("phone"))) {
				return error("请输入您已绑定的手机号");
			}
			if (!store.checkSms(user.phone, decrypt(request.param("keyword")))) {
				return error("短信校验码错误");
			}
			String password = decrypt(request.param("payPassword"));
			if (!password.equals(decrypt(request.param("confirmPayPassword")))) {
				return error("两次输入的支付密码不一致");
			}
			if (!password.matches("\\d{6}")) {
				return error("支付密码须为6位数字");
			}
			account(user).payPassword = password;
			store.smsCodes.remove(user.phone);
			JSONObject answer = new JSONObject();
			answer.put("response", "更新成功！");
			return answer;
		});
	}

	/** The answer of the retrieve-password and phone calls (Responses): isflag, and a message or value in response. */
	private static JSONObject found(boolean ok, String response) {
		JSONObject answer = new JSONObject();
		answer.put("isflag", String.valueOf(ok));
		answer.put("response", response);
		return answer;
	}

	// ---- bind or change the mobile phone (MobileBindActivity, MobileVerify, MobileUnBindSMSVerify, MobileSMSVerify, MobileNew) ----

	private void phone(final Backend backend) {
		backend.route("/api/common/sendMessageVerficationCode", request -> {
			String code = captchas.get(String.valueOf(request.param("randomKey")));
			if (code == null || !code.equalsIgnoreCase(request.param("graphicCode"))) {
				return message(false, "图文验证码错误");
			}
			String phone = request.param("phone");
			if (phone == null || !phone.matches("\\d{11}")) {
				return message(false, "手机号码格式不正确");
			}
			if (!fromApp(request, phone)) {
				return message(false, NOT_FROM_APP);
			}
			store.sendSms(phone);
			return message(true, "短信验证码已发送");
		});
		backend.route("/api/common/sendMessageVerficationCode2", request -> {
			String phone = request.param("phone");
			if (phone == null || !phone.matches("\\d{11}")) {
				return message(false, "手机号码格式不正确");
			}
			if (!fromApp(request, phone)) {
				return message(false, NOT_FROM_APP);
			}
			if (store.usersByPhone.containsKey(phone)) {
				return message(false, "该手机号已绑定其他账号");
			}
			store.sendSms(phone);
			return message(true, "短信验证码已发送");
		});
		// the first phone of an account
		backend.route("/api/phone/validate", request -> {
			Store.User user = store.user(request);
			String phone = request.param("phone");
			if (!store.checkSms(phone, request.param("code"))) {
				return found(false, "短信效验码错误");
			}
			Store.User other = store.usersByPhone.get(phone);
			if (other != null && other != user) {
				return found(false, "该手机号已绑定其他账号");
			}
			changePhone(user, phone);
			return found(true, "检验成功");
		});
		// a change: the code sent to the bound phone, then the code sent to the new one
		backend.route("/api/phone/validateCode", request -> {
			Store.User user = store.user(request);
			if (!user.phone.equals(request.param("prePhone")) || !store.checkSms(user.phone, request.param("code"))) {
				return found(false, "短信效验码错误");
			}
			return found(true, "检验成功");
		});
		backend.route("/api/phone/changePhone2017", request -> {
			Store.User user = store.user(request);
			String phone = request.param("postPhone");
			if (!user.phone.equals(request.param("prePhone")) || !store.checkSms(user.phone, request.param("code1"))) {
				return found(false, "原手机号校验码错误");
			}
			if (!store.checkSms(phone, request.param("code2"))) {
				return found(false, "新手机号校验码错误");
			}
			if (store.usersByPhone.containsKey(phone)) {
				return found(false, "该手机号已绑定其他账号");
			}
			changePhone(user, phone);
			return found(true, "手机号更换成功");
		});
	}

	private synchronized void changePhone(Store.User user, String phone) {
		store.usersByPhone.remove(user.phone);
		store.smsCodes.remove(user.phone);
		store.smsCodes.remove(phone);
		user.phone = phone;
		store.usersByPhone.put(phone, user);
	}

	private static JSONObject message(boolean ok, String msg) {
		JSONObject answer = new JSONObject();
		answer.put("result", ok);
		answer.put("msg", msg);
		return answer;
	}

	// ---- devices, closing the account, logging out (DeviceManageActivity, SafetyCenter, CancelCode, SettingActivity) ----

	private void safety(final Backend backend) {
		backend.route("/api/device/mine", request -> {
			Account account = account(store.user(request));
			JSONArray devices = new JSONArray();
			for (Device device : account.devices) {
				JSONObject item = new JSONObject();
				item.put("id", device.id);
				item.put("deviceName", device.name);
				item.put("date", device.date);
				item.put("isSelf", device.key.equals(request.param("deviceKey")) ? 1 : 0);
				devices.add(item);
			}
			JSONObject answer = result(1, "");
			answer.put("devices", devices);
			return answer;
		});
		backend.route("/api/device/delete", request -> {
			Account account = account(store.user(request));
			for (Device device : account.devices) {
				if (device.id.equals(request.param("id"))) {
					if (device.key.equals(request.param("deviceKey"))) {
						return fail("不能移除本机");
					}
					account.devices.remove(device);
					return result(1, "移除成功");
				}
			}
			return fail("设备不存在");
		});
		backend.route("/api/user/writtenIndex", request -> {
			Account account = account(store.user(request));
			JSONObject answer = coded(1, "", "");
			answer.put("flag", account.closed ? 1 : 0);
			answer.put("text", notices.getString("writtenOff"));
			return answer;
		});
		backend.route("/api/common/sendSMS", request -> {
			String phone = request.param("mobilePhone");
			if (phone == null || !phone.matches("\\d{11}")) {
				return fail("手机号码格式不正确");
			}
			store.sendSms(phone);
			return coded(1, "短信已发送", "");
		});
		backend.route("/api/user/addWrittenOffRecord", request -> {
			Store.User user = store.user(request);
			if (!user.userid.equals(request.param("userId")) || !store.checkSms(user.phone, request.param("code"))) {
				return fail("验证码错误");
			}
			account(user).closed = true;
			user.session = null;
			store.smsCodes.remove(user.phone);
			JSONObject answer = coded(1, "账号已注销", "");
			answer.put("flag", 1);
			return answer;
		});
		backend.route("/api/user/logout", request -> {
			store.user(request).session = null;
			return new JSONObject();
		});
	}

	// ---- settings: paper receipt (SettingActivity, SettingBillActivity) ----

	private void settings(final Backend backend) {
		backend.route("/api/eticket/querySetting", request -> {
			Store.User user = store.user(request);
			JSONObject answer = new JSONObject();
			answer.put("csMemId", request.param("memId"));
			answer.put("csType", "printBill");
			answer.put("csValue", account(user).printBill);
			return answer;
		});
		backend.route("/api/eticket/setting", request -> {
			Account account = account(store.user(request));
			account.printBill = "Y".equals(account.printBill) ? "N" : "Y";
			return coded(1, "设置完成", "");
		});
	}

	// ---- invite a friend (InviteActivity, BrandBindActivity) ----

	private void invite(final Backend backend) {
		backend.route("/api/miniapp/brandInfo", request -> {
			store.user(request);
			return result(1, "");
		});
		backend.route("/api/miniapp/getQrcode", request -> {
			Store.User user = store.user(request);
			JSONObject answer = coded(1, "", "");
			String url = "https://www.shop.example/qrcode/" + user.userid + "_" + request.param("width") + ".png";
			// the code itself is not drawn: a placeholder picture stands for it
			backend.keep(url, Files.readAllBytes(Store.dataFile("img/qrcode.png")));
			answer.put("url", url);
			return answer;
		});
		backend.route("/api/miniapp/registerForWx", request -> {
			Store.User recommender = store.user(request);
			String phone = request.param("phone");
			if (phone == null || !phone.matches("\\d{11}") || store.usersByPhone.containsKey(phone)) {
				return fail("该手机号已注册");
			}
			if (!store.checkSms(phone, request.param("code"))) {
				return fail("验证码错误");
			}
			// the friend's member account: its password is set on its first login
			Store.User friend = store.addUser(phone, null, "u" + phone);
			friend.info.put("recommendUser", recommender.userid);
			friend.info.put("crmMemberId", "M" + friend.userid);
			store.smsCodes.remove(phone);
			JSONObject answer = result(1, "注册成功");
			answer.put("data", "M" + friend.userid);
			return answer;
		});
		backend.route("/api/miniapp/regBrandMember", request -> {
			Store.User user = store.user(request);
			Store.User member = null;
			for (Store.User u : store.usersByPhone.values()) {
				if (("M" + u.userid).equals(request.param("membId"))) {
					member = u;
				}
			}
			if (member == null) {
				return fail("会员不存在");
			}
			member.info.put("brandMember", user.userid);
			return result(1, "授权成功，已开通品牌会员");
		});
	}

	// ---- family member card (FamilyStart, FamilyInvite, FamilyChooseRelation, FamilyMine) ----

	private void family(final Backend backend) {
		backend.route("/api/market/familyCard/indexInfo", request -> {
			Store.User user = store.user(request);
			return coded(1, "", familyCard(user).toJSONString());
		});
		backend.route("/api/market/familyCard/sms", request -> {
			Store.User user = store.user(request);
			String phone = request.param("phone");
			Store.User member = store.usersByPhone.get(String.valueOf(phone));
			if (member == null) {
				return fail("该手机号还不是会员，请先注册");
			}
			if (member == user || account(member).familyOf != null) {
				return fail("该会员已加入家庭");
			}
			store.sendSms(phone);
			return coded(1, "短信已发送", "");
		});
		backend.route("/api/market/familyCard/validateMsg", request -> {
			store.user(request);
			if (!store.checkSms(request.param("phone"), request.param("code"))) {
				return fail("验证码错误");
			}
			return coded(1, "", "");
		});
		backend.route("/api/market/familyCard/memberInfo", request -> {
			store.user(request);
			Store.User member = store.usersByPhone.get(String.valueOf(request.param("phone")));
			if (member == null) {
				return fail("会员不存在");
			}
			JSONObject info = new JSONObject();
			info.put("userId", member.userid);
			info.put("userName", member.name);
			info.put("avatar", member.info.getString("picUrl"));
			return coded(1, "", info.toJSONString());
		});
		backend.route("/api/market/familyCard/bindCard", request -> {
			Store.User user = store.user(request);
			Store.User member = byId(request.param("subUserId"));
			int relationId = parseInt(request.param("relationId"));
			if (member == null || member == user || account(member).familyOf != null) {
				return fail("该会员不能加入家庭");
			}
			if (relationId < 1 || relationId > relations.size()) {
				return fail("请选择关系");
			}
			Account main = account(user);
			if (main.familyOf != null && !main.familyOf.equals(user.userid)) {
				return fail("您不是家庭主成员");
			}
			if (familyMembers(user.userid).size() >= MAX_FAMILY) {
				return fail("家庭成员已满");
			}
			main.familyOf = user.userid;
			account(member).familyOf = user.userid;
			account(member).relationId = relationId;
			return coded(1, "绑定成功", "");
		});
		backend.route("/api/market/familyCard/modifyRelation", request -> {
			Store.User user = store.user(request);
			int relationId = parseInt(request.param("relationId"));
			for (Store.User member : familyMembers(user.userid)) {
				if (member != user && memberId(member).equals(request.param("subMemId"))) {
					if (relationId < 1 || relationId > relations.size()) {
						return fail("请选择关系");
					}
					account(member).relationId = relationId;
					return coded(1, "修改成功", "");
				}
			}
			return fail("您不是家庭主成员");
		});
	}

	static final int MAX_FAMILY = 4;

	/** The members of the family whose main member is mainId, main member first. */
	private List<Store.User> familyMembers(String mainId) {
		List<Store.User> members = new ArrayList<Store.User>();
		Store.User main = byId(mainId);
		if (main != null) {
			members.add(main);
		}
		for (Store.User user : store.usersByPhone.values()) {
			if (user != main && mainId.equals(account(user).familyOf)) {
				members.add(user);
			}
		}
		return members;
	}

	/** The user's family card in the shape of the app's FamilyCardInfo (a user without one sees just himself). */
	private JSONObject familyCard(Store.User user) {
		String mainId = account(user).familyOf == null ? user.userid : account(user).familyOf;
		JSONArray infos = new JSONArray();
		List<Store.User> members = familyMembers(mainId);
		for (Store.User member : members) {
			JSONObject info = new JSONObject();
			boolean admin = member.userid.equals(mainId);
			info.put("crmMemId", memberId(member));
			info.put("name", member.name);
			info.put("avatar", member.info.getString("picUrl"));
			info.put("relation", admin ? "主成员" : relations.getString(account(member).relationId - 1));
			info.put("phone", member.phone.substring(0, 3) + "****" + member.phone.substring(7));
			info.put("crmCardNo", member.info.getString("crmCardNo"));
			info.put("isAdmin", admin ? "1" : "0");
			infos.add(info);
		}
		JSONObject card = new JSONObject();
		card.put("familiesInfos", infos);
		card.put("isAdmin", mainId.equals(user.userid) ? "1" : "0");
		card.put("maxCnt", MAX_FAMILY);
		card.put("famMcnt", members.size());
		return card;
	}

	private static String memberId(Store.User user) {
		String id = user.info.getString("crmMemberId");
		return id == null ? "M" + user.userid : id;
	}

	// ---- a new offline member card (RegisterOfflineMemberActivity) ----

	private void offlineCard(final Backend backend) {
		backend.route("/api/sysArg/getInfo", request -> {
			String notice = notices.getString(String.valueOf(request.param("sysArgument")));
			if (notice == null) {
				return fail("");
			}
			return result(1, notice);
		});
		backend.route("/api/crmcard/message", request -> {
			store.user(request);
			String phone = request.param("phone");
			if (!fromApp(request, phone)) {
				return fail(NOT_FROM_APP);
			}
			if (cardOf(phone) != null) {
				return result(4, "该手机号已办理会员卡，请更换手机号");
			}
			store.sendSms(phone);
			return result(1, "短信已发送");
		});
		backend.route("/api/crmcard/add", request -> {
			Store.User user = store.user(request);
			String phone = request.param("phone");
			if (cardOf(phone) != null) {
				return result(4, "该手机号已办理会员卡，请更换手机号");
			}
			if (!store.checkSms(phone, request.param("code"))) {
				return result(0, "短信校验码错误");
			}
			String cardNo = "8800" + (100000 + cardSerial++);
			user.info.put("crmCardNo", cardNo);
			user.info.put("crmMemberId", "M" + user.userid);
			user.info.put("crmBindPhone", phone);
			user.info.put("crmMemberLevel", "11");
			account(user).idNo = request.param("customerId");
			store.smsCodes.remove(phone);
			JSONObject answer = result(1, "开卡成功，您的会员卡号：" + cardNo);
			answer.put("userMain", store.userInfo(user).toJSONString());
			return answer;
		});
	}

	/** A member card is bound to the account (at a store's service desk): its number, grade and growth value. */
	public void bindCard(Store.User user, String cardNo, String level, int growth) {
		user.info.put("crmCardNo", cardNo);
		user.info.put("crmMemberId", "M" + user.userid);
		user.info.put("crmBindPhone", user.phone);
		user.info.put("crmMemberLevel", level);
		JSONObject growthValue = new JSONObject();
		growthValue.put("cgltot", growth);
		user.info.put("custGrowthNew", growthValue);
	}

	/** The user whose member card is bound to this phone, or null. */
	private Store.User cardOf(String phone) {
		for (Store.User user : store.usersByPhone.values()) {
			if (user.info.getString("crmCardNo") != null && String.valueOf(phone).equals(user.info.getString("crmBindPhone"))) {
				return user;
			}
		}
		return null;
	}

	// ---- a picture a web page asks for (UploadPicActivity; GetPicCommonActivity's fileUpload is HomeApi's) ----

	/** The pictures uploaded, by the url answered. */
	public final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();

	private void pictures(final Backend backend) {
		backend.route("/api/common/upload", request -> {
			store.user(request);
			byte[] picture;
			try {
				picture = Base64.getMimeDecoder().decode(String.valueOf(request.param("img")));
			} catch (IllegalArgumentException e) {
				picture = new byte[0];
			}
			// a JPEG starts with FF D8
			if (picture.length < 2 || (picture[0] & 0xff) != 0xff || (picture[1] & 0xff) != 0xd8) {
				return fail("图片格式不正确");
			}
			String url = "https://www.shop.example/upload/" + request.param("activityName") + "/" + (pictures.size() + 1) + ".jpg";
			pictures.put(url, picture);
			backend.keep(url, picture);
			return result(1, url);
		});
	}

	// ---- helpers ----

	/** Logs the user in and answers the user's info, as the login calls do. */
	private JSONObject loggedIn(Store.User user) {
		store.login(user);
		JSONObject answer = store.userInfo(user);
		answer.put("code", 1);
		return answer;
	}

	static final String NOT_FROM_APP = "请求来源异常，请使用最新版客户端";

	/** Whether an SMS request carries the AppPhone header the app adds: the phone, encrypted with its built-in key. */
	private boolean fromApp(Backend.Request request, String phone) {
		String header = request.header("AppPhone");
		return header != null && phone != null && phone.equals(decryptHeader(header));
	}

	/** The user named by the request's account and RSA-encrypted password, or null. */
	private Store.User checkPassword(Backend.Request request) {
		Store.User user = find(request.param("account"));
		if (user == null || user.password == null || !user.password.equals(decrypt(request.param("password")))) {
			return null;
		}
		return user;
	}

	private static Device device(Account account, String key) {
		for (Device device : account.devices) {
			if (device.key.equals(key)) {
				return device;
			}
		}
		return null;
	}

	public synchronized Device addDevice(Account account, String key, String name) {
		Device device = device(account, String.valueOf(key));
		if (device == null) {
			device = new Device();
			device.id = String.valueOf(nextDevice++);
			device.key = String.valueOf(key);
			device.name = name;
			device.date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			account.devices.add(device);
		}
		return device;
	}

	/** A password the app encrypted with its RSA public key, in clear ("" when it can't be read). */
	public String decrypt(String base64) {
		return rsa(passwordKey, base64);
	}

	/** A header value (AppPhone, AppTime) the app encrypted with its built-in private key, in clear. */
	public String decryptHeader(String base64) {
		return rsa(phoneKey, base64);
	}

	private static String rsa(Key key, String base64) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] pem(Path path) throws Exception {
		StringBuilder text = new StringBuilder();
		for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
			if (!line.startsWith("-----")) {
				text.append(line.trim());
			}
		}
		return Base64.getDecoder().decode(text.toString());
	}

	static JSONObject result(int result, String msg) {
		JSONObject answer = new JSONObject();
		answer.put("response", "success");
		answer.put("result", result);
		answer.put("code", result);
		answer.put("msg", msg);
		return answer;
	}

	/** The answer form with code, msg and data (data: a JSON text, as the app's beans read it). */
	static JSONObject coded(int code, String msg, String data) {
		JSONObject answer = new JSONObject();
		answer.put("code", code);
		answer.put("msg", msg);
		answer.put("data", data);
		return answer;
	}

	/** The user with this id, or null. */
	public Store.User byId(String userid) {
		for (Store.User user : store.usersByPhone.values()) {
			if (user.userid.equals(userid)) {
				return user;
			}
		}
		return null;
	}

	private static int parseInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JSONObject fail(String msg) {
		return result(0, msg);
	}

	/** The error form both request stacks show as a toast (error.text). */
	static JSONObject error(String text) {
		JSONObject answer = new JSONObject();
		answer.put("response", "error");
		JSONObject error = new JSONObject();
		error.put("text", text);
		answer.put("error", error);
		return answer;
	}
}
