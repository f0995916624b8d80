package com.brarorex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in's state: accounts, sessions and SMS codes, kept in memory; seed data comes from stubs/data. */
public class Store {

	/** Thrown by a handler when the request's Userid/Usersession headers don't name a live session. */
	public static class NotLoggedIn extends Exception {
	}

	public static class User {
		public String userid;
		public String phone;
		public String password;
		public String name;
		public String session;
		/** Further fields of the user's info answer (card number, level, ...), as the app's UserInfo reads them. */
		public final JSONObject info = new JSONObject();
	}

	/** The user's info in the shape of the app's UserInfo bean (the login and user-info answers carry it). */
	public JSONObject userInfo(User user) {
		JSONObject answer = new JSONObject();
		answer.putAll(user.info);
		answer.put("userid", user.userid);
		answer.put("usersession", user.session);
		answer.put("username", user.name);
		answer.put("userPhone", user.phone);
		return answer;
	}

	public final Map<String, User> usersByPhone = new ConcurrentHashMap<String, User>();
	/** The last code "sent" to each phone: logged, and read by tests. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	private final Random random = new Random();

	/** A plain data file of stubs/data, parsed. */
	public static JSONObject data(String name) throws IOException {
		Path path = dataFile(name);
		return JSON.parseObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
	}

	/** A file of stubs/data (a data file, a picture). */
	public static Path dataFile(String name) {
		return Paths.get(System.getProperty("stub.data", "stubs/data"), name);
	}

	public User addUser(String phone, String password, String name) {
		User user = new User();
		user.userid = String.valueOf(100000 + usersByPhone.size());
		user.phone = phone;
		user.password = password;
		user.name = name;
		usersByPhone.put(phone, user);
		return user;
	}

	public String login(User user) {
		user.session = UUID.randomUUID().toString();
		return user.session;
	}

	/** The logged-in user of a request, from its Userid and Usersession headers. */
	public User user(Backend.Request request) throws NotLoggedIn {
		String userid = request.header("Userid");
		String session = request.header("Usersession");
		for (User user : usersByPhone.values()) {
			if (user.userid.equals(userid) && user.session != null && user.session.equals(session)) {
				return user;
			}
		}
		throw new NotLoggedIn();
	}

	/** "Sends" a code: it is logged, and kept for the check and for tests. */
	public String sendSms(String phone) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(phone, code);
		System.out.println("[backend] SMS to " + phone + ": " + code);
		return code;
	}

	public boolean checkSms(String phone, String code) {
		return code != null && code.equals(smsCodes.get(phone));
	}
}
