package com.brarorex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

/**
 * Member cards, coupons, rights cards, brands, messages, car plates: the endpoints of these jobs.
 * The CRM cards that exist (issued at a till, bound in the app with phone + SMS code), and per user: the bound
 * card with its points, growth, purchases, rebate vouchers, card face and rights; claimed offline coupons,
 * activated discount coupons, brand memberships, read messages, car plates and rights-card orders.
 */
public class MembersApi {

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** The member rights QR (card track info + "," + the time it was drawn) is valid for 10 minutes. */
	private static final long RIGHTS_QR_MILLIS = 10 * 60 * 1000;

	/** What one user has here; the card is null until a CRM card is bound. */
	static class Holder {
		public JSONObject card;
		public String faceId;
		public final Set<String> ownedFaces = new HashSet<String>();
		public final List<JSONObject> scoreRecords = new ArrayList<JSONObject>();
		public final List<JSONObject> rebates = new ArrayList<JSONObject>();
		/** Rights items of the member's rights cards: itemId, name, rightsCardId, used. */
		public final List<JSONObject> rights = new ArrayList<JSONObject>();
		/** Claimed offline coupons, newest first: OfflineCardSimpleVO fields plus used. */
		public final List<JSONObject> coupons = new ArrayList<JSONObject>();
		/** Activated quick-buy discount coupons (Card fields). */
		public final List<JSONObject> discountCoupons = new ArrayList<JSONObject>();
		/** Brand memberships: brandId -> "Y" (authorized) or "N" (followed, not authorized). */
		public final Map<String, String> brands = new LinkedHashMap<String, String>();
		public final Set<String> readMessages = new HashSet<String>();
		/** Car plates: carNo, flag ("Y" in effect, "N" under review). */
		public final List<JSONObject> cars = new ArrayList<JSONObject>();
	}

	public static MembersApi instance;

	private final Store store;
	private final JSONObject data;
	/** CRM cards by card number: the card fields plus phone and boundTo (a user id). */
	final Map<String, JSONObject> crmCards = new ConcurrentHashMap<String, JSONObject>();
	final Map<String, Holder> holders = new ConcurrentHashMap<String, Holder>();
	/** Batches' claimed counts, by cardSysId. */
	final Map<String, Integer> claimed = new ConcurrentHashMap<String, Integer>();
	/** Discount coupon numbers already activated, with the user id. */
	final Map<String, String> activatedDiscounts = new ConcurrentHashMap<String, String>();
	/** Rights-card orders by order code: rightsCardId, userid, price, paid, payRequested. */
	final Map<String, JSONObject> rightsOrders = new ConcurrentHashMap<String, JSONObject>();
	private final AtomicInteger sequence = new AtomicInteger(1);

	private MembersApi(Store store, JSONObject data) {
		this.store = store;
		this.data = data;
		for (Object batch : data.getJSONArray("couponBatches")) {
			JSONObject b = (JSONObject) batch;
			claimed.put(b.getString("cardSysId"), b.getIntValue("claimed"));
		}
	}

	// ---- for tests: set a user up as the program would have left it, and read what the stand-in holds.
	// They take and give plain text (JSON), as the tests' own JSON classes are not the stand-in's.

	/** A CRM card issued at a till to this phone, not yet bound in the app: its card number. */
	public String issueCard(String phone) {
		return newCrmCard(phone).getString("cardNumber");
	}

	/** Binds a new CRM card of the user's phone to the user, as a bind in the app does: its card number. */
	public String bindCard(Store.User user) {
		return bindNewCard(user).getString("cardNumber");
	}

	/** A coupon of the batch in the user's coupons, as claiming it does: its coupon number. */
	public String giveCoupon(Store.User user, String cardSysId) {
		Holder holder = holder(user);
		JSONObject batch = batch(cardSysId);
		take(batch);
		return claim(holder, batch).getString("cardQNo");
	}

	/** The user's info as the login and user-info answers carry it (JSON). */
	public String userInfo(Store.User user) {
		return store.userInfo(user).toJSONString();
	}

	/** What the stand-in holds for the user (JSON): card, coupons, discountCoupons, brands, cars, rights, rebates, readMessages. */
	public synchronized String state(Store.User user) {
		Holder holder = holder(user);
		JSONObject state = new JSONObject();
		state.put("card", holder.card);
		state.put("faceId", holder.faceId);
		state.put("coupons", holder.coupons);
		state.put("discountCoupons", holder.discountCoupons);
		state.put("brands", holder.brands);
		state.put("cars", holder.cars);
		state.put("rights", holder.rights);
		state.put("rebates", holder.rebates);
		state.put("readMessages", holder.readMessages);
		JSONArray orders = new JSONArray();
		for (JSONObject order : rightsOrders.values()) {
			if (order.getString("userid").equals(user.userid)) {
				orders.add(order);
			}
		}
		state.put("rightsOrders", orders);
		return state.toJSONString();
	}

	/** The messages the user hasn't read, of the types secondLevelRed counts: the bell's dot (firstLevelRed). */
	public synchronized int unreadMessages(Store.User user) {
		Holder holder = holder(user);
		Set<String> types = new HashSet<String>();
		for (Object t : data.getJSONArray("msgTypes")) {
			types.add(((JSONObject) t).getString("msgType"));
		}
		int unread = 0;
		int index = 0;
		for (Object m : data.getJSONArray("messages")) {
			if (types.contains(((JSONObject) m).getString("msgtypeid")) && !holder.readMessages.contains("m" + index)) {
				unread++;
			}
			index++;
		}
		return unread;
	}

	synchronized Holder holder(Store.User user) {
		Holder holder = holders.get(user.userid);
		if (holder == null) {
			holder = new Holder();
			for (Object brand : data.getJSONArray("brands")) {
				JSONObject b = (JSONObject) brand;
				if (b.getString("initial") != null) {
					holder.brands.put(b.getString("brandId"), b.getString("initial"));
				}
			}
			holders.put(user.userid, holder);
		}
		String cardNo = user.info.getString("crmCardNo");
		if (holder.card == null && cardNo != null && !crmCards.containsKey(cardNo)) {
			// a card opened in the app (RegisterOfflineMemberActivity, AccountApi's crmcard/add) is a CRM card too
			JSONObject card = copy(data.getJSONObject("cardTemplate"));
			String level = user.info.getString("crmMemberLevel") == null ? "11" : user.info.getString("crmMemberLevel");
			card.put("cardNumber", cardNo);
			card.put("crmMemberId", user.info.getString("crmMemberId"));
			card.put("crmCardTrackInfo", cardNo + "=" + (1000 + sequence.getAndIncrement() % 9000));
			card.put("phone", user.info.getString("crmBindPhone"));
			card.put("levelCode", level);
			card.put("memberLevel", data.getJSONObject("levels").getString(level));
			card.put("integral", "0");
			card.put("memberGrowth", 0);
			crmCards.put(cardNo, card);
			bind(user, card);
		}
		return holder;
	}

	private JSONObject newCrmCard(String phone) {
		JSONObject card = copy(data.getJSONObject("cardTemplate"));
		String number = String.valueOf(880000000 + sequence.getAndIncrement());
		card.put("cardNumber", number);
		card.put("crmMemberId", "M" + number);
		card.put("crmCardTrackInfo", number + "=" + (1000 + sequence.get() % 9000));
		card.put("phone", phone);
		crmCards.put(number, card);
		return card;
	}

	private JSONObject bindNewCard(Store.User user) {
		JSONObject card = newCrmCard(user.phone);
		bind(user, card);
		return card;
	}

	private synchronized void bind(Store.User user, JSONObject card) {
		Holder holder = holder(user);
		card.put("boundTo", user.userid);
		holder.card = card;
		holder.faceId = data.getJSONObject("cardFaces").getJSONArray("classic").getJSONObject(0).getString("cardId");
		for (Object face : data.getJSONObject("cardFaces").getJSONArray("fashion")) {
			JSONObject f = (JSONObject) face;
			if (f.getBooleanValue("owned")) {
				holder.ownedFaces.add(f.getString("cardId"));
			}
		}
		holder.scoreRecords.clear();
		for (Object record : data.getJSONArray("scoreRecords")) {
			holder.scoreRecords.add(copy((JSONObject) record));
		}
		holder.rights.clear();
		for (Object rightsCard : data.getJSONArray("rightsCards")) {
			JSONObject rc = (JSONObject) rightsCard;
			for (Object item : rc.getJSONArray("items")) {
				JSONObject right = new JSONObject();
				right.put("itemId", "RI" + sequence.getAndIncrement());
				right.put("name", ((JSONObject) item).getString("name"));
				right.put("rightsCardId", rc.getString("rightsCardId"));
				right.put("used", false);
				holder.rights.add(right);
			}
		}
		user.info.put("crmCardNo", card.getString("cardNumber"));
		user.info.put("crmMemberId", card.getString("crmMemberId"));
		user.info.put("crmBindPhone", card.getString("phone"));
		user.info.put("crmMemberLevel", card.getString("levelCode"));
		user.info.put("crmCardTrackInfo", card.getString("crmCardTrackInfo"));
	}

	private synchronized void unbind(Store.User user, Holder holder) {
		holder.card.remove("boundTo");
		holder.card = null;
		for (String key : new String[] {"crmCardNo", "crmMemberId", "crmBindPhone", "crmMemberLevel", "crmCardTrackInfo"}) {
			user.info.remove(key);
		}
	}

	static void register(final Backend backend) throws Exception {
		final MembersApi api = new MembersApi(backend.store, Store.data("members.json"));
		instance = api;
		api.registerCards(backend);
		api.registerPoints(backend);
		api.registerCoupons(backend);
		api.registerRights(backend);
		api.registerBrands(backend);
		api.registerMessagesCarsActivities(backend);
	}

	// ---- member card, codes, binding, card faces ----

	private void registerCards(Backend backend) {
		backend.route("/api/bindcard/getbind", request -> {
			Holder holder = holder(store.user(request));
			if (holder.card == null) {
				JSONObject answer = new JSONObject();
				answer.put("result", false);
				answer.put("cardNumber", "");
				answer.put("errorMsg", "您还没有绑定会员卡");
				return answer;
			}
			return cardAnswer(holder);
		});
		backend.route("/api/bindcard/bind", request -> {
			Store.User user = store.user(request);
			String phone = request.param("phone");
			String cardId = request.param("cardid");
			JSONObject card = cardId == null ? null : crmCards.get(cardId);
			String error = null;
			if (!store.checkSms(phone, request.param("code"))) {
				error = "验证码错误，请重新输入";
			} else if (card == null) {
				error = "会员卡号不存在，请核对后输入";
			} else if (!card.getString("phone").equals(phone)) {
				error = "手机号与办卡时预留的手机号不一致";
			} else if (card.getString("boundTo") != null) {
				error = "该会员卡已被绑定";
			} else if (holder(user).card != null) {
				error = "您已绑定会员卡";
			}
			JSONObject answer = new JSONObject();
			if (error != null) {
				answer.put("result", false);
				answer.put("errorMsg", error);
				return answer;
			}
			store.smsCodes.remove(phone);
			bind(user, card);
			answer.put("result", true);
			answer.put("cardNumber", card.getString("cardNumber"));
			answer.put("userMain", store.userInfo(user).toJSONString());
			return answer;
		});
		backend.route("/api/bindcard/unbund", request -> {
			Store.User user = store.user(request);
			Holder holder = holder(user);
			String phone = request.param("phone");
			JSONObject answer = new JSONObject();
			if (!store.checkSms(phone, request.param("code"))) {
				answer.put("result", false);
				answer.put("errorMsg", "验证码错误，请重新输入");
			} else if (holder.card == null || !holder.card.getString("cardNumber").equals(request.param("cardid"))
					|| !holder.card.getString("phone").equals(phone)) {
				answer.put("result", false);
				answer.put("errorMsg", "会员卡信息不正确");
			} else {
				store.smsCodes.remove(phone);
				unbind(user, holder);
				answer.put("result", true);
				answer.put("userMain", store.userInfo(user).toJSONString());
			}
			return answer;
		});
		backend.route("/api/bindcard/getLableInfo", request -> {
			store.user(request);
			JSONObject answer = new JSONObject();
			JSONArray labels = data.getJSONObject("labels").getJSONArray(request.param("memberLevel"));
			answer.put("data", labels == null ? new JSONArray() : labels);
			return answer;
		});
		backend.route("/api/benefits/servicetype", request -> {
			JSONObject answer = new JSONObject();
			answer.put("service", data.getJSONArray("unionServices"));
			return answer;
		});
		backend.route("/api/bindcard/cardFaceList", request -> {
			Holder holder = holder(store.user(request));
			JSONObject faces = data.getJSONObject("cardFaces");
			JSONObject answer = new JSONObject();
			answer.put("result", 1);
			answer.put("classic", faceList(holder, faces.getJSONArray("classic"), true));
			answer.put("fashion", faceList(holder, faces.getJSONArray("fashion"), false));
			return answer;
		});
		backend.route("/api/bindcard/setCardFace", request -> {
			Holder holder = holder(store.user(request));
			JSONObject face = face(request.param("cardId"));
			JSONObject answer = new JSONObject();
			if (holder.card == null) {
				answer.put("result", 0);
				answer.put("msg", "您还没有绑定会员卡");
			} else if (face == null) {
				answer.put("result", 0);
				answer.put("msg", "卡面不存在");
			} else if (!isClassic(face.getString("cardId")) && !holder.ownedFaces.contains(face.getString("cardId"))) {
				answer.put("result", 0);
				answer.put("msg", "您还未获得此卡，无法设置为卡面~");
			} else {
				holder.faceId = face.getString("cardId");
				answer.put("result", 1);
				answer.put("msg", "设置成功");
			}
			return answer;
		});
	}

	private JSONObject cardAnswer(Holder holder) {
		JSONObject card = holder.card;
		JSONObject answer = new JSONObject();
		for (String key : new String[] {"cardNumber", "crmCardTrackInfo", "memberName", "memberLevel", "memberState",
				"memberCash", "memberFlqYe", "levelCode", "cardMsg", "memberGrowth"}) {
			answer.put(key, card.get(key));
		}
		answer.put("result", true);
		answer.put("integral", card.getString("integral"));
		answer.put("crmBindPhone", card.getString("phone"));
		answer.put("carouselVOS", data.getJSONArray("adverts"));
		JSONArray rightsCards = new JSONArray();
		for (Object rc : data.getJSONArray("rightsCards")) {
			JSONObject rightsCard = copy((JSONObject) rc);
			rightsCard.remove("items");
			rightsCard.put("userId", card.getString("boundTo"));
			rightsCards.add(rightsCard);
		}
		JSONObject rightsCenter = new JSONObject();
		rightsCenter.put("count", rightsCards.size());
		rightsCenter.put("list", rightsCards);
		answer.put("rightsCenterVO", rightsCenter);
		JSONObject face = copy(face(holder.faceId));
		face.remove("owned");
		face.put("isSet", 1);
		face.put("isSale", 1);
		answer.put("cardFace", face);
		return answer;
	}

	private JSONArray faceList(Holder holder, JSONArray faces, boolean classic) {
		JSONArray list = new JSONArray();
		for (Object f : faces) {
			JSONObject face = copy((JSONObject) f);
			String id = face.getString("cardId");
			face.remove("owned");
			face.put("isClasses", classic ? 1 : 0);
			face.put("isSale", classic || holder.ownedFaces.contains(id) ? 1 : 0);
			face.put("isSet", id.equals(holder.faceId) ? 1 : 0);
			list.add(face);
		}
		return list;
	}

	private JSONObject face(String cardId) {
		JSONObject faces = data.getJSONObject("cardFaces");
		for (String group : new String[] {"classic", "fashion"}) {
			for (Object f : faces.getJSONArray(group)) {
				if (((JSONObject) f).getString("cardId").equals(cardId)) {
					return (JSONObject) f;
				}
			}
		}
		return null;
	}

	private boolean isClassic(String cardId) {
		for (Object f : data.getJSONObject("cardFaces").getJSONArray("classic")) {
			if (((JSONObject) f).getString("cardId").equals(cardId)) {
				return true;
			}
		}
		return false;
	}

	// ---- points, growth, purchases, rebate vouchers ----

	private void registerPoints(Backend backend) {
		backend.route("/api/V3.1/getScoreRecord", request -> {
			Holder holder = holder(store.user(request));
			JSONObject answer = new JSONObject();
			if (holder.card == null) {
				answer.put("return_code", "0");
				answer.put("return_message", "您还没有绑定会员卡");
				return answer;
			}
			int balance = holder.card.getIntValue("integral");
			JSONArray list = new JSONArray();
			for (JSONObject record : holder.scoreRecords) {
				JSONObject item = copy(record);
				if (item.containsKey("daysAgo")) {
					item.put("oper_time", LocalDate.now().minusDays(item.getIntValue("daysAgo")).format(DAY));
					item.remove("daysAgo");
				}
				item.put("member_curjfye", String.valueOf(balance));
				balance -= Integer.parseInt(item.getString("cust_curjf"));
				list.add(item);
			}
			answer.put("return_code", "1");
			answer.put("return_message", "成功");
			answer.put("data_list", list);
			return answer;
		});
		backend.route("/api/pointpay/getrule", request -> {
			Holder holder = holder(store.user(request));
			JSONObject rule = data.getJSONObject("rule");
			JSONObject answer = new JSONObject();
			answer.put("amountMin", rule.getString("amountMin"));
			answer.put("exchangeRate", rule.getString("exchangeRate"));
			answer.put("amountHistory", rule.getString("amountHistory"));
			String points = holder.card == null ? "0" : holder.card.getString("integral");
			answer.put("amountCurrent", points);
			answer.put("amountUsable", points);
			return answer;
		});
		backend.route("/api/pointpay/exchange", request -> {
			Holder holder = holder(store.user(request));
			JSONObject answer = new JSONObject();
			double amount;
			try {
				amount = Double.parseDouble(request.param("amount"));
			} catch (RuntimeException e) {
				amount = -1;
			}
			JSONObject rule = data.getJSONObject("rule");
			if (holder.card == null) {
				answer.put("flag", "0");
				answer.put("msg", "您还没有绑定会员卡");
			} else if (amount < Double.parseDouble(rule.getString("amountMin"))) {
				answer.put("flag", "0");
				answer.put("msg", "兑换积分不能小于" + rule.getString("amountMin"));
			} else if (amount > holder.card.getIntValue("integral")) {
				answer.put("flag", "0");
				answer.put("msg", "您当前积分不足！");
			} else {
				int points = (int) amount;
				holder.card.put("integral", String.valueOf(holder.card.getIntValue("integral") - points));
				String value = String.format("%.2f", points * Double.parseDouble(rule.getString("exchangeRate")));
				JSONObject record = new JSONObject();
				record.put("shop_name", "积分兑换");
				record.put("daysAgo", 0);
				record.put("cust_xfje", "0.00");
				record.put("cust_curjf", String.valueOf(-points));
				record.put("billno", "EX" + sequence.getAndIncrement());
				record.put("strans_name", "积分兑换返利券");
				holder.scoreRecords.add(0, record);
				JSONObject rebate = new JSONObject();
				rebate.put("cardNumber", holder.card.getString("cardNumber"));
				rebate.put("shopId", "");
				rebate.put("shopName", "积分兑换");
				rebate.put("createTime", LocalDateTime.now().format(TIME));
				rebate.put("amountCurrent", value);
				rebate.put("operType", "1");
				rebate.put("acount", value);
				rebate.put("msgForPhone", points + "积分兑换" + value + "元返利券");
				rebate.put("endTime", LocalDate.now().plusYears(1).format(DAY));
				holder.rebates.add(0, rebate);
				holder.card.put("memberFlqYe", String.format("%.2f", Double.parseDouble(holder.card.getString("memberFlqYe")) + Double.parseDouble(value)));
				answer.put("flag", "1");
				answer.put("msg", "兑换成功");
			}
			return answer;
		});
		backend.route("/api/pointpay/getrecoardnew", request -> {
			Holder holder = holder(store.user(request));
			JSONObject answer = new JSONObject();
			answer.put("dataList", holder.rebates);
			return answer;
		});
		backend.route("/api/growth/getGrowthLog", request -> {
			Holder holder = holder(store.user(request));
			LocalDate from = since(request.param("timeType"), request.param("timeValue"));
			JSONArray list = new JSONArray();
			if (holder.card != null) {
				int growth = holder.card.getIntValue("memberGrowth");
				for (Object entry : data.getJSONArray("growthLog")) {
					JSONObject log = copy((JSONObject) entry);
					LocalDate day = LocalDate.now().minusDays(log.getIntValue("daysAgo"));
					log.remove("daysAgo");
					if (!day.isBefore(from)) {
						log.put("createTime", day.format(DAY));
						log.put("amountCurrent", String.valueOf(growth));
						list.add(log);
					}
					growth -= ("1".equals(log.getString("operType")) ? 1 : -1) * log.getIntValue("amount");
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("dataList", list);
			return answer;
		});
		backend.route("/api/V3.1/getPurchaseHistory", request -> {
			Holder holder = holder(store.user(request));
			JSONArray list = new JSONArray();
			if (holder.card != null && holder.card.getString("cardNumber").equals(request.param("crmCardNo"))) {
				LocalDate from = since(request.param("periodType"), request.param("periodNum"));
				for (Object p : data.getJSONArray("purchases")) {
					JSONObject purchase = (JSONObject) p;
					LocalDate day = LocalDate.now().minusDays(purchase.getIntValue("daysAgo"));
					if (!day.isBefore(from)) {
						JSONObject item = copy(purchase);
						item.remove("items");
						item.remove("daysAgo");
						item.put("createTime", day.format(DAY) + " 10:30:00");
						list.add(item);
					}
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("dataList", list);
			return answer;
		});
		backend.route("/api/jointorders/getCustDetail", request -> {
			Holder holder = holder(store.user(request));
			JSONObject answer = new JSONObject();
			if (holder.card != null) {
				for (Object p : data.getJSONArray("purchases")) {
					JSONObject purchase = (JSONObject) p;
					if (purchase.getString("transactionNo").equals(request.param("transactionNo"))) {
						answer.put("dataList", purchase.getJSONArray("items"));
						answer.put("reviewStatus", "0");
						if (purchase.containsKey("review")) {
							answer.putAll(purchase.getJSONObject("review"));
						}
					}
				}
			}
			return answer;
		});
	}

	/** The first day of a window: month/N or year/N back from today. */
	private static LocalDate since(String type, String value) {
		int n;
		try {
			n = Integer.parseInt(value);
		} catch (RuntimeException e) {
			n = 1;
		}
		return "year".equals(type) ? LocalDate.now().minusYears(n) : LocalDate.now().minusMonths(n);
	}

	// ---- offline coupons (claim, mine, detail) and quick-buy discount coupons ----

	private void registerCoupons(Backend backend) {
		backend.route("/api/offlinecard/newGetOfflineCards", request -> {
			Holder holder = loggedInHolder(request);
			JSONArray list = new JSONArray();
			for (Object b : data.getJSONArray("couponBatches")) {
				JSONObject batch = (JSONObject) b;
				JSONObject vo = copy(batch);
				vo.remove("total");
				vo.remove("claimed");
				vo.remove("startsInSeconds");
				int total = batch.getIntValue("total");
				int taken = claimed.get(batch.getString("cardSysId"));
				vo.put("percentage", total == 0 ? 100 : taken * 100 / total);
				vo.put("leafSeconds", batch.getIntValue("startsInSeconds"));
				int status = 0;
				if (holder != null && hasCoupon(holder, batch.getString("cardSysId"))) {
					status = 2;
				} else if (taken >= total) {
					status = 1;
				}
				vo.put("cardStatus", status);
				list.add(vo);
			}
			JSONObject answer = new JSONObject();
			answer.put("result", list);
			return answer;
		});
		backend.route("/api/offlinecard/putOfflineCard", request -> {
			JSONObject answer = new JSONObject();
			Holder holder = loggedInHolder(request);
			JSONObject batch = batch(request.param("offlineCardSysId"));
			if (holder == null) {
				answer.put("result", "101");
				answer.put("msg", "您当前未登录，请登录后领取");
			} else if (holder.card == null) {
				answer.put("result", "102");
				answer.put("msg", "领取线下优惠券需先绑定会员卡");
			} else if (batch == null || !batch.getString("cardBillNo").equals(request.param("offlineCardBillNo"))) {
				answer.put("result", "103");
				answer.put("msg", "优惠券不存在");
			} else if (levelRank(holder.card.getString("levelCode")) < levelRank(batch.getString("minLevel"))) {
				answer.put("result", "103");
				answer.put("msg", "您的会员等级不足，暂不能领取此券");
			} else if (hasCoupon(holder, batch.getString("cardSysId"))) {
				answer.put("result", "104");
				answer.put("msg", "您已经领取过此券");
			} else if (batch.getIntValue("startsInSeconds") > 0) {
				answer.put("result", "105");
				answer.put("msg", "活动尚未开始，请稍后再来");
			} else if (!take(batch)) {
				answer.put("result", "106");
				answer.put("msg", "来晚了，此券已被抢光");
			} else {
				claim(holder, batch);
				JSONObject card = copy(batch);
				card.put("cardStatus", 2);
				answer.put("result", "1");
				answer.put("msg", "领取成功");
				answer.put("offlineCard", card);
			}
			return answer;
		});
		backend.route("/api/offlinecard/mycard", request -> {
			Holder holder = holder(store.user(request));
			String flag = request.param("flag");
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject coupon : holder.coupons) {
				boolean used = coupon.getBooleanValue("used");
				if (flag == null || flag.isEmpty() || ("1".equals(flag) == used)) {
					mine.add(coupon);
				}
			}
			int page = Math.max(1, parse(request.param("page"), 1));
			int size = Math.max(1, parse(request.param("numberPerPage"), 10));
			JSONArray list = new JSONArray();
			for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
				JSONObject vo = copy(mine.get(i));
				vo.remove("used");
				vo.put("flag", mine.get(i).getBooleanValue("used") ? "已使用" : "未使用");
				list.add(vo);
			}
			JSONObject answer = new JSONObject();
			answer.put("offlineCardTotalNum", String.valueOf(mine.size()));
			answer.put("offlineCardList", list);
			return answer;
		});
		backend.route("/api/offlinecard/carddetail", request -> {
			Holder holder = holder(store.user(request));
			JSONArray detail = new JSONArray();
			for (JSONObject coupon : holder.coupons) {
				if (coupon.getString("cardQNo").equals(request.param("qNo"))) {
					detail.add("券号：" + coupon.getString("cardQNo"));
					detail.add(coupon.getBooleanValue("used") ? "已于" + coupon.getString("usedTime") + "在" + coupon.getString("usedShop") + "使用"
							: "未使用，有效期至" + coupon.getString("expiryDate"));
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("detail", detail);
			return answer;
		});
		backend.route("/api/zkj", request -> {
			Holder holder = holder(store.user(request));
			JSONObject answer = new JSONObject();
			answer.put("card_list", holder.discountCoupons);
			return answer;
		});
		backend.route("/api/addcouponcard/addcouponcardInSecret", request -> {
			Holder holder = holder(store.user(request));
			String number = request.param("number");
			String password = decrypt(request.param("password"));
			JSONObject coupon = null;
			for (Object c : data.getJSONArray("discountCoupons")) {
				if (((JSONObject) c).getString("number").equals(number)) {
					coupon = (JSONObject) c;
				}
			}
			JSONObject answer = new JSONObject();
			if (coupon == null || !coupon.getString("password").equals(password)) {
				answer.put("response", "券号或密码错误，激活失败");
			} else if (activatedDiscounts.putIfAbsent(number, store.user(request).userid) != null) {
				answer.put("response", "该券已被激活");
			} else {
				JSONObject card = copy(coupon);
				card.remove("password");
				card.remove("number");
				card.put("card_number", number);
				card.put("status", "0");
				card.put("type", "2");
				holder.discountCoupons.add(0, card);
				answer.put("response", "激活成功");
			}
			return answer;
		});
	}

	private Holder loggedInHolder(Backend.Request request) {
		try {
			return holder(store.user(request));
		} catch (Store.NotLoggedIn e) {
			return null;
		}
	}

	private JSONObject batch(String sysId) {
		for (Object b : data.getJSONArray("couponBatches")) {
			if (((JSONObject) b).getString("cardSysId").equals(sysId)) {
				return (JSONObject) b;
			}
		}
		return null;
	}

	private JSONObject claim(Holder holder, JSONObject batch) {
		JSONObject coupon = new JSONObject();
		String number = "Q" + sequence.getAndIncrement();
		coupon.put("cardNo", holder.card == null ? "" : holder.card.getString("cardNumber"));
		coupon.put("cardBillNo", batch.getString("cardBillNo"));
		coupon.put("cardSysId", batch.getString("cardSysId"));
		coupon.put("cardQNo", number);
		coupon.put("barCode", "99" + number.substring(1) + "0001");
		coupon.put("cardName", batch.getString("cardName"));
		coupon.put("cardValue", batch.getString("cardValue"));
		coupon.put("discription", batch.getString("discription"));
		coupon.put("expiryDate", batch.getString("expiryDate"));
		coupon.put("used", false);
		holder.coupons.add(0, coupon);
		return coupon;
	}

	private synchronized boolean take(JSONObject batch) {
		String id = batch.getString("cardSysId");
		int taken = claimed.get(id);
		if (taken >= batch.getIntValue("total")) {
			return false;
		}
		claimed.put(id, taken + 1);
		return true;
	}

	private static boolean hasCoupon(Holder holder, String sysId) {
		for (JSONObject coupon : holder.coupons) {
			if (coupon.getString("cardSysId").equals(sysId)) {
				return true;
			}
		}
		return false;
	}

	private static int levelRank(String code) {
		List<String> order = java.util.Arrays.asList("11", "12", "13", "13A", "14", "20");
		return order.indexOf(code);
	}

	// ---- rights (PLUS) cards: buy; staff write-off of a member's rights ----

	private void registerRights(Backend backend) {
		backend.route("/api/rightsOrder/checkout", request -> {
			store.user(request);
			JSONObject plus = plusCard(request.param("rightsCardId"));
			JSONObject answer = new JSONObject();
			if (plus == null) {
				answer.put("error", error("权益卡不存在"));
				return answer;
			}
			int num = Math.max(1, parse(request.param("num"), 1));
			answer.put("name", plus.getString("name"));
			answer.put("totalPrice", String.valueOf(Integer.parseInt(plus.getString("price")) * num));
			answer.put("endTime", LocalDate.now().plusMonths(plus.getIntValue("months") * num).format(DAY));
			return answer;
		});
		backend.route("/api/rightsOrder/submitOrder", request -> {
			Store.User user = store.user(request);
			JSONObject plus = plusCard(request.param("rightsCardId"));
			JSONObject answer = new JSONObject();
			int num = Math.max(1, parse(request.param("num"), 1));
			if (plus == null) {
				answer.put("result", 0);
				answer.put("msg", "权益卡不存在");
			} else if (!String.valueOf(Integer.parseInt(plus.getString("price")) * num).equals(request.param("price"))) {
				answer.put("result", 0);
				answer.put("msg", "价格已变动，请重新下单");
			} else {
				String code = "RO" + System.currentTimeMillis() + sequence.getAndIncrement();
				JSONObject order = new JSONObject();
				order.put("orderCode", code);
				order.put("userid", user.userid);
				order.put("rightsCardId", plus.getString("id"));
				order.put("price", request.param("price"));
				order.put("paid", false);
				order.put("payRequested", false);
				rightsOrders.put(code, order);
				answer.put("result", 1);
				answer.put("orderCode", code);
			}
			return answer;
		});
		backend.route("/api/rightspay", request -> {
			Store.User user = store.user(request);
			JSONObject order = rightsOrders.get(String.valueOf(request.param("orderCode")));
			JSONObject answer = new JSONObject();
			if (order == null || !order.getString("userid").equals(user.userid)) {
				answer.put("error", error("订单不存在"));
				return answer;
			}
			// The WeChat pay order; WeChat itself (billing) is not reached from here, so the order stays unpaid.
			order.put("payRequested", true);
			answer.put("bankOrderId", order.getString("orderCode"));
			answer.put("payrecId", "PR" + sequence.getAndIncrement());
			// partnerid here is one fixed number and prepayid is built from the clock, whereas in
			// a real WeChat Pay app payment the merchant's own id is sent and the prepay id is the
			// one that WeChat's unified-order call returns.
			answer.put("partnerid", "1900000109");
			answer.put("prepayid", "wx" + System.currentTimeMillis());
			answer.put("nonceStr", Long.toHexString(System.nanoTime()));
			answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			answer.put("packageStr", "Sign=WXPay");
			// The sign here is the order code's hashCode in hex. WeChat Pay computes its sign over
			// the payment fields with the merchant's API key (MD5 or HMAC-SHA256), so this value
			// is not one that WeChat would accept.
			answer.put("sign", Long.toHexString(order.getString("orderCode").hashCode() & 0xffffffffL));
			return answer;
		});
		backend.route("/api/rights/login4Check", request -> {
			JSONObject answer = new JSONObject();
			for (Object s : data.getJSONArray("staff")) {
				JSONObject staff = (JSONObject) s;
				if (staff.getString("userName").equals(request.param("userName"))
						&& staff.getString("password").equals(request.param("password"))) {
					JSONObject user = new JSONObject();
					user.put("id", staff.getString("id"));
					user.put("orgCode", staff.getString("orgCode"));
					user.put("orgCodeTxt", staff.getString("orgCodeTxt"));
					answer.put("result", 1);
					answer.put("sysUser", user);
					return answer;
				}
			}
			answer.put("result", 0);
			answer.put("msg", "账号或密码错误");
			answer.put("error", error("账号或密码错误"));
			return answer;
		});
		backend.route("/api/rights/queryRights4Check", request -> {
			JSONObject answer = new JSONObject();
			if (staff(request.param("sysUserId")) == null) {
				answer.put("result", 0);
				answer.put("msg", "请重新登录");
				return answer;
			}
			String qrcode = String.valueOf(request.param("qrcode"));
			int comma = qrcode.lastIndexOf(',');
			Holder holder = comma < 0 ? null : holderByTrack(qrcode.substring(0, comma));
			long drawn = comma < 0 ? 0 : parseLong(qrcode.substring(comma + 1));
			JSONObject right = holder == null ? null : firstUnused(holder);
			if (holder == null) {
				answer.put("result", 0);
				answer.put("msg", "无效的会员权益码");
			} else if (System.currentTimeMillis() - drawn > RIGHTS_QR_MILLIS) {
				answer.put("result", 0);
				answer.put("msg", "会员权益码已过期，请会员刷新后重试");
			} else if (right == null) {
				answer.put("result", 0);
				answer.put("msg", "该会员暂无可核销的权益");
			} else {
				answer.put("result", 1);
				answer.put("msg", "可核销");
				answer.put("itemId", right.getString("itemId"));
				answer.put("name", right.getString("name"));
			}
			return answer;
		});
		backend.route("/api/rights/check", request -> {
			JSONObject answer = new JSONObject();
			JSONObject right = rightItem(request.param("itemId"));
			if (staff(request.param("sysUserId")) == null) {
				answer.put("result", 0);
				answer.put("msg", "请重新登录");
			} else if (right == null) {
				answer.put("result", 0);
				answer.put("msg", "权益不存在");
			} else {
				synchronized (right) {
					if (right.getBooleanValue("used")) {
						answer.put("result", 0);
						answer.put("msg", "该权益已核销");
					} else {
						right.put("used", true);
						right.put("checkedBy", request.param("sysUserId"));
						right.put("orgCode", request.param("orgCode"));
						answer.put("result", 1);
						answer.put("msg", "核销完成");
					}
				}
			}
			return answer;
		});
	}

	private JSONObject plusCard(String id) {
		for (Object c : data.getJSONArray("plusCards")) {
			if (((JSONObject) c).getString("id").equals(id)) {
				return (JSONObject) c;
			}
		}
		return null;
	}

	private JSONObject staff(String id) {
		for (Object s : data.getJSONArray("staff")) {
			if (((JSONObject) s).getString("id").equals(id)) {
				return (JSONObject) s;
			}
		}
		return null;
	}

	private Holder holderByTrack(String track) {
		for (Holder holder : holders.values()) {
			if (holder.card != null && holder.card.getString("crmCardTrackInfo").equals(track)) {
				return holder;
			}
		}
		return null;
	}

	private static JSONObject firstUnused(Holder holder) {
		for (JSONObject right : holder.rights) {
			if (!right.getBooleanValue("used")) {
				return right;
			}
		}
		return null;
	}

	private JSONObject rightItem(String itemId) {
		for (Holder holder : holders.values()) {
			for (JSONObject right : holder.rights) {
				if (right.getString("itemId").equals(itemId)) {
					return right;
				}
			}
		}
		return null;
	}

	// ---- brand memberships ----

	private void registerBrands(Backend backend) {
		backend.route("/api/brandMem/customer/brandMemList/", request -> boundBrands(holder(store.user(request))));
		backend.route("/api/brandMem/customer/bind/brandMemListWithActivities", request -> boundBrands(holder(store.user(request))));
		backend.route("/api/brandMem/customer/unbind/brandMemListWithActivities", request -> {
			Holder holder = holder(store.user(request));
			JSONArray list = new JSONArray();
			for (Object b : data.getJSONArray("brands")) {
				JSONObject brand = (JSONObject) b;
				if (!holder.brands.containsKey(brand.getString("brandId"))) {
					list.add(memberBrand(brand, brand.getString("unbound") == null ? "N" : brand.getString("unbound")));
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("result", 1);
			answer.put("data", list);
			return answer;
		});
		backend.route("/api/miniapp/authorize", request -> {
			Holder holder = holder(store.user(request));
			String brandId = request.param("brandId");
			String flag = request.param("flag");
			JSONObject answer = new JSONObject();
			if (brand(brandId) == null) {
				answer.put("result", 0);
				answer.put("msg", "品牌不存在");
			} else if ("Y".equals(flag)) {
				holder.brands.put(brandId, "Y");
				answer.put("result", 1);
				answer.put("msg", "授权成功");
			} else if ("Q".equals(flag)) {
				if (holder.brands.remove(brandId) == null) {
					answer.put("result", 0);
					answer.put("msg", "您未关注该品牌");
				} else {
					answer.put("result", 1);
					answer.put("msg", "已取消关注");
				}
			} else {
				answer.put("result", 0);
				answer.put("msg", "参数错误");
			}
			return answer;
		});
		backend.route("/api/miniapp/brandMember/index", request -> {
			Store.User user = store.user(request);
			Holder holder = holder(user);
			JSONObject brand = brand(request.param("brandId"));
			JSONObject answer = new JSONObject();
			if (brand == null || !"Y".equals(holder.brands.get(brand.getString("brandId")))) {
				answer.put("result", 0);
				answer.put("msg", "您还不是该品牌会员");
				return answer;
			}
			JSONObject head = new JSONObject();
			head.put("brandName", brand.getString("brandName"));
			head.put("logoPath", brand.getString("brandLogo"));
			head.put("level", brand.getString("brandLevel"));
			head.put("avatar", user.info.getString("picUrl"));
			JSONObject detail = new JSONObject();
			detail.put("brandId", brand.getString("brandId"));
			detail.put("memberId", user.info.getString("crmMemberId"));
			detail.put("name", user.name);
			detail.put("mobilePhone", user.phone);
			detail.put("level", brand.getString("brandLevel"));
			detail.put("brandLogo", brand.getString("brandLogo"));
			detail.put("rightLink", brand.getString("rightLink"));
			detail.put("jfName", brand.getString("jfName"));
			detail.put("jfAmount", brand.getString("jfAmount"));
			detail.put("points", brand.getIntValue("points"));
			detail.put("levelUpPointsAmount", brand.getIntValue("levelUpPointsAmount"));
			JSONObject vip = new JSONObject();
			vip.put("cardHead", head);
			vip.put("cardDetail", detail);
			vip.put("activities", brand.getJSONArray("activities"));
			answer.put("result", 1);
			answer.put("data", vip);
			return answer;
		});
		backend.route("/api/brandMemPermission/activity/activityListForCustomer", request -> {
			store.user(request);
			JSONObject brand = brand(request.param("brandId"));
			JSONObject answer = new JSONObject();
			answer.put("result", brand == null ? 0 : 1);
			answer.put("data", brand == null ? new JSONArray() : brand.getJSONArray("activities"));
			return answer;
		});
		backend.route("/api/miniapp/activityDetail", request -> {
			for (Object b : data.getJSONArray("brands")) {
				for (Object a : ((JSONObject) b).getJSONArray("activities")) {
					JSONObject activity = (JSONObject) a;
					if (activity.getString("billNo").equals(request.param("billNo"))) {
						JSONObject detail = new JSONObject();
						detail.put("readCount", activity.getString("readCount"));
						detail.put("shopName", activity.getString("shopName"));
						detail.put("activityDesc", activity.getString("activityDesc"));
						JSONObject answer = new JSONObject();
						answer.put("result", 1);
						answer.put("data", detail);
						return answer;
					}
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("result", 0);
			answer.put("msg", "活动不存在");
			return answer;
		});
		backend.route("/api/brandMem/common/valueRecord", request -> {
			Holder holder = holder(store.user(request));
			JSONObject brand = brand(request.param("brandId"));
			JSONArray list = new JSONArray();
			if (brand != null && "Y".equals(holder.brands.get(brand.getString("brandId")))) {
				int day = 5;
				for (Object r : brand.getJSONArray("records")) {
					JSONObject record = copy((JSONObject) r);
					record.put("costDate", LocalDate.now().minusDays(day).format(DAY));
					day += 10;
					list.add(record);
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("result", 1);
			answer.put("data", list);
			return answer;
		});
		backend.route("/api/brandMem/common/brandExInfo", request -> {
			JSONObject brand = brand(request.param("brandId"));
			JSONObject answer = new JSONObject();
			if (brand == null) {
				answer.put("result", 0);
				answer.put("msg", "品牌不存在");
			} else {
				JSONObject info = new JSONObject();
				info.put("right", brand.getString("rightLink"));
				answer.put("result", 1);
				answer.put("data", info);
			}
			return answer;
		});
	}

	private JSONObject boundBrands(Holder holder) {
		JSONArray list = new JSONArray();
		for (Map.Entry<String, String> entry : holder.brands.entrySet()) {
			JSONObject brand = brand(entry.getKey());
			if (brand != null) {
				list.add(memberBrand(brand, entry.getValue()));
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("result", 1);
		answer.put("data", list);
		return answer;
	}

	private static JSONObject memberBrand(JSONObject brand, String authorize) {
		JSONObject vo = new JSONObject();
		for (String key : new String[] {"brandId", "brandName", "brandLogo", "brandActivities"}) {
			vo.put(key, brand.get(key));
		}
		vo.put("brandLevel", "Y".equals(authorize) ? brand.getString("brandLevel") : "");
		vo.put("isAuthorize", authorize);
		return vo;
	}

	private JSONObject brand(String brandId) {
		for (Object b : data.getJSONArray("brands")) {
			if (((JSONObject) b).getString("brandId").equals(brandId)) {
				return (JSONObject) b;
			}
		}
		return null;
	}

	// ---- messages, car plates, my activities ----

	private void registerMessagesCarsActivities(Backend backend) {
		backend.route("/api/msgpush/secondLevelRed", request -> {
			Holder holder = holder(store.user(request));
			JSONArray list = new JSONArray();
			for (Object t : data.getJSONArray("msgTypes")) {
				JSONObject type = copy((JSONObject) t);
				int unread = 0;
				JSONObject latest = null;
				int index = 0;
				for (Object m : data.getJSONArray("messages")) {
					JSONObject message = (JSONObject) m;
					if (message.getString("msgtypeid").equals(type.getString("msgType"))) {
						if (latest == null) {
							latest = message;
						}
						if (!holder.readMessages.contains("m" + index)) {
							unread++;
						}
					}
					index++;
				}
				type.put("msgCount", unread);
				type.put("title", latest == null ? "暂无消息" : latest.getString("title"));
				type.put("currentTimeStr", latest == null ? "" : sent(latest).format(TIME).substring(0, 16));
				list.add(type);
			}
			JSONObject answer = new JSONObject();
			answer.put("result", 1);
			answer.put("unReadList", list);
			return answer;
		});
		backend.route("/api/msgpush/readMsgList", request -> {
			Holder holder = holder(store.user(request));
			JSONArray list = new JSONArray();
			int index = 0;
			for (Object m : data.getJSONArray("messages")) {
				JSONObject message = (JSONObject) m;
				if (message.getString("msgtypeid").equals(request.param("msgtypeid"))) {
					JSONObject card = copy(message);
					card.remove("msgtypeid");
					card.remove("daysAgo");
					card.put("content", message.getString("summary"));
					// the lists read the sending time as epoch milliseconds
					card.put("sendTime", String.valueOf(sent(message).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
					list.add(card);
					holder.readMessages.add("m" + index);
				}
				index++;
			}
			JSONObject answer = new JSONObject();
			answer.put("result", 1);
			answer.put("msgList", list);
			return answer;
		});
		backend.route("/api/bindcar/index", request -> {
			Holder holder = holder(store.user(request));
			JSONObject answer = new JSONObject();
			answer.put("flag", 1);
			answer.put("data", holder.cars);
			return answer;
		});
		backend.route("/api/bindcar/bind", request -> {
			Holder holder = holder(store.user(request));
			String carNo = request.param("carNo");
			JSONObject answer = new JSONObject();
			String error = plateError(holder, carNo);
			if (holder.card == null) {
				answer.put("flag", 2);
				answer.put("msg", "绑定车辆需先绑定会员卡并完善个人资料，是否前往完善？");
			} else if (error != null) {
				answer.put("flag", 0);
				answer.put("msg", error);
			} else {
				JSONObject car = new JSONObject();
				car.put("carNo", carNo);
				car.put("flag", "N");
				holder.cars.add(car);
				answer.put("flag", 1);
				answer.put("msg", "绑定成功，审核通过后生效");
			}
			return answer;
		});
		backend.route("/api/bindcar/bindOperation", request -> {
			Holder holder = holder(store.user(request));
			String carNo = request.param("carNo");
			JSONObject car = null;
			for (JSONObject c : holder.cars) {
				if (c.getString("carNo").equals(carNo)) {
					car = c;
				}
			}
			JSONObject answer = new JSONObject();
			if (car == null) {
				answer.put("flag", 0);
				answer.put("msg", "未找到该车牌");
			} else if ("1".equals(request.param("type"))) {
				holder.cars.remove(car);
				answer.put("flag", 1);
				answer.put("msg", "解绑成功");
			} else if ("2".equals(request.param("type"))) {
				String newCarNo = request.param("newCarNo");
				String error = newCarNo != null && newCarNo.equals(carNo) ? "新车牌与原车牌相同" : plateError(holder, newCarNo);
				if (error != null) {
					answer.put("flag", 0);
					answer.put("msg", error);
				} else {
					car.put("carNo", newCarNo);
					car.put("flag", "N");
					answer.put("flag", 1);
					answer.put("msg", "更换成功，审核通过后生效");
				}
			} else {
				answer.put("flag", 0);
				answer.put("msg", "参数错误");
			}
			return answer;
		});
		backend.route("/api/activityList", request -> {
			store.user(request);
			JSONObject answer = new JSONObject();
			answer.put("menuList", data.getJSONArray("myActivities"));
			return answer;
		});
	}

	/** When a seeded message was sent: its days ago, at 10:00. */
	private static LocalDateTime sent(JSONObject message) {
		return LocalDate.now().minusDays(message.getIntValue("daysAgo")).atTime(10, 0);
	}

	/** Why a plate can't be bound, or null: format (province + letter + 4-6, no I/O), duplicates, at most 3 plates. */
	private String plateError(Holder holder, String carNo) {
		if (carNo == null || !carNo.matches("[\\u4e00-\\u9fa5][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,6}")) {
			return "车牌号格式不正确";
		}
		for (Holder other : holders.values()) {
			for (JSONObject car : other.cars) {
				if (car.getString("carNo").equals(carNo)) {
					return other == holder ? "您已绑定该车牌" : "该车牌已被其他会员绑定";
				}
			}
		}
		if (holder.cars.size() >= 3) {
			return "最多可绑定3个车牌";
		}
		return null;
	}

	// ---- small helpers ----

	private static JSONObject copy(JSONObject object) {
		return new JSONObject(new LinkedHashMap<String, Object>(object));
	}

	private static JSONObject error(String text) {
		JSONObject error = new JSONObject();
		error.put("text", text);
		return error;
	}

	private static int parse(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static long parseLong(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Decrypts a value the app encrypted with src/main/assets/rsa_public_key.pem (stubs/rsa holds the private half). */
	private static String decrypt(String base64) {
		if (base64 == null) {
			return null;
		}
		try {
			Path pem = Paths.get(System.getProperty("stub.data", "stubs/data")).toAbsolutePath().getParent().resolve("rsa/rsa_private_key.pem");
			String key = new String(Files.readAllBytes(pem), StandardCharsets.US_ASCII)
					.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
			PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
