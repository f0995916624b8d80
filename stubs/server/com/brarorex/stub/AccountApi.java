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

/** Account, login and settings (issue 5): the endpoints of these jobs. */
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
	}

	public static AccountApi instance;

	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** Picture captchas by randomKey, and the key of the last one drawn (tests read the code from here). */
	public final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	public volatile String lastCaptchaKey;
	public JSONArray shops;

	private Backend backend;
	private Store store;
	private Key passwordKey;
	private Key phoneKey;
	private final Random random = new Random();
	private int nextDevice = 1;

	static void register(final Backend backend) throws Exception {
		final AccountApi api = new AccountApi();
		api.backend = backend;
		api.store = backend.store;
		JSONObject data = Store.data("account.json");
		api.shops = data.getJSONArray("shops");
		Path rsa = Paths.get(System.getProperty("stub.data", "stubs/data")).toAbsolutePath().getParent().resolve("rsa");
		api.passwordKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem(rsa.resolve("rsa_private_key.pem"))));
		api.phoneKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pem(rsa.resolve("builtin_public_key.pem"))));
		instance = api;
		api.login(backend);
		api.registration(backend);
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
			String idNo = account.idNo;
			if (idNo != null && !idNo.endsWith(String.valueOf(request.param("idcard")))
					|| idNo != null && String.valueOf(request.param("idcard")).length() != 6) {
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

	// ---- helpers ----

	/** Logs the user in and answers the user's info, as the login calls do. */
	private JSONObject loggedIn(Store.User user) {
		store.login(user);
		JSONObject answer = store.userInfo(user);
		answer.put("code", 1);
		return answer;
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
		answer.put("result", result);
		answer.put("code", result);
		answer.put("msg", msg);
		return answer;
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

	static List<Object> list() {
		return new ArrayList<Object>();
	}
}
