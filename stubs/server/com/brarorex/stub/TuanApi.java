package com.brarorex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Group buying, mask reservation, shake, treasure hunt: the endpoints of these jobs. It keeps the
 * group-buy catalogue (partners, goods and their stock, seeded from stubs/data/tuan.json), each user's orders and
 * reservations, points, shake draws and prizes, treasure draws. Paths are served on whatever host the app names.
 */
public class TuanApi {

	/** One group-buy or reservable article, with its stock. */
	public static class Goods {
		public String id, partnerId, name, price, originalPrice, startState, productType, isProprietor, differDay;
		public String context, remark, reserveDesc;
		public int number, personLimitNum, limitPoint, isMilk;
		public boolean reserve;
		public List<String> giftsInfo = new ArrayList<String>();
		public List<String> flash = new ArrayList<String>();
	}

	/** The states of a group-buy order or a reservation. */
	public enum State {
		UNPAID("待支付"), PAID("已支付"), RESERVED("预约成功"), CANCELLED("已取消"), REFUNDING("退款中");

		public final String text;

		State(String text) {
			this.text = text;
		}
	}

	public static class Order {
		public String id, userid, goodsId, name, pic, price, createtime;
		public int count, points;
		public BigDecimal total;
		public boolean reserve;
		public State state;
		public String receiptname, receiptaddress, receiptphone, remark, selfAddress, checkCode;
		public String refundReason, refundDescription;
		/** The WeChat pay order made by /api/jointpay, or the UnionPay one made by /api/newPay, if any. */
		public String bankOrderId;
	}

	public static TuanApi instance;

	public JSONObject data;
	public final Map<String, JSONObject> partners = new LinkedHashMap<String, JSONObject>();
	public final Map<String, Goods> goods = new LinkedHashMap<String, Goods>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** Points each user can still spend, by user id (new users start with the seed's availablePoint). */
	public final Map<String, Integer> points = new HashMap<String, Integer>();
	/** Shake draws each user made, and the prizes won, newest last. */
	public final Map<String, Integer> shakeDraws = new HashMap<String, Integer>();
	public final List<JSONObject> shakePrizes = new ArrayList<JSONObject>();
	/** Treasure boxes each user opened (user id + beacon), and the treasures won. */
	public final Map<String, JSONObject> treasureBoxes = new LinkedHashMap<String, JSONObject>();
	/** The scratch-card campaign the home page carries while it runs (its "state"). */
	public Map<String, Object> scratch;

	private int nextOrder = 1;
	private int nextPrize = 1;

	static void register(final Backend backend) throws Exception {
		final TuanApi api = new TuanApi();
		api.reset();
		instance = api;
		final Store store = backend.store;

		// browsing: no login needed
		backend.route("/api/tuanHome", request -> api.home(request));
		backend.route("/api/tuanCategoriesPage", request -> api.categoryPage(request, false));
		backend.route("/api/reserveCategoriesPage", request -> api.categoryPage(request, true));
		backend.route("/api/tuanPatnerHome", request -> api.partnerPage(request));
		backend.route("/api/reservePatnerHome", request -> api.partnerPage(request));
		backend.route("/api/tuan/list", request -> api.flashList(request));
		backend.route("/api/special/tuan", request -> api.specialList(request));
		backend.route("/api/tuan/productinfo", request -> api.productInfo(request.param("tid"), true));
		backend.route("/api/tuan/productbuy", request -> api.productInfo(request.param("tid"), false));

		// orders and reservations
		backend.route("/api/JFPay/queryJFPay", request -> api.queryPoints(store.user(request)));
		backend.route("/api/submit/tuan", request -> api.submit(store.user(request), request.param("data"), false));
		backend.route("/api/submit/reserve", request -> api.submit(store.user(request), request.param("data"), true));
		backend.route("/api/jointpay", request -> api.jointPay(store.user(request), request));
		backend.route("/api/newPay", request -> api.newPay(store.user(request), request));
		backend.route("/api/neworderCancel", request -> api.cancel(store.user(request), request.param("parentId")));
		backend.route("/api/orderCancel", request -> api.cancel(store.user(request), request.param("orderId")));
		backend.route("/api/tuan/order/list", request -> api.orderList(store.user(request), request));
		backend.route("/api/tuan/order/detail", request -> api.orderDetail(store.user(request), request.param("gid")));
		backend.route("/api/tuan/order/refundconfirm", request -> api.refund(store.user(request), request));

		// shake
		backend.route("/api/shooks/userInfo2017", request -> api.shakeUserInfo(store.user(request), request));
		backend.route("/api/shooks/wInfo2017", request -> api.shake(store.user(request), request));
		backend.route("/api/shooks/declare", request -> {
			store.user(request);
			return answer("response", api.data.getJSONObject("shake").getString("rules"));
		});
		backend.route("/api/shooks/wonList", request -> api.shakeRecords(store.user(request)));
		backend.route("/api/shooks/wonDetail", request -> api.shakeRecord(store.user(request), request.param("id")));

		// treasure hunt
		backend.route("/api/marketing/treasure/beacons", request -> {
			store.user(request);
			JSONArray macs = new JSONArray();
			for (Object beacon : api.data.getJSONObject("treasure").getJSONArray("beacons")) {
				macs.add(((JSONObject) beacon).getString("mac"));
			}
			return answer("beaconList", macs);
		});
		backend.route("/api/marketing/treasure/draw", request -> api.treasureDraw(store.user(request), request.param("beacon")));
		backend.route("/api/marketing/treausre/prize", request -> api.treasures(store.user(request)));
	}

	/** Back to the seed data of stubs/data/tuan.json: catalogue and stock as seeded, no orders, draws or prizes. */
	public synchronized void reset() throws Exception {
		data = Store.data("tuan.json");
		partners.clear();
		goods.clear();
		orders.clear();
		points.clear();
		shakeDraws.clear();
		shakePrizes.clear();
		treasureBoxes.clear();
		for (Object partner : data.getJSONArray("partners")) {
			partners.put(((JSONObject) partner).getString("id"), (JSONObject) partner);
		}
		for (Object item : data.getJSONArray("goods")) {
			Goods g = JSON.parseObject(((JSONObject) item).toJSONString(), Goods.class);
			goods.put(g.id, g);
		}
		scratch = data.getJSONObject("scratch");
	}

	// ---------------------------------------------------------------- browsing

	private synchronized JSONObject home(Backend.Request request) {
		int page = intParam(request, "page", 1);
		int count = intParam(request, "count", 10);
		List<JSONObject> all = partnersOf(false, null);
		JSONObject answer = new JSONObject();
		answer.put("partnerCount", all.size());
		answer.put("partnerList", partnerRows(page(all, page, count)));
		if (page == 1) {
			answer.put("wheelCarouseItems", data.getJSONArray("banners"));
			answer.put("categoriesItems", data.getJSONArray("categories"));
			JSONArray floors = new JSONArray();
			for (Object f : data.getJSONArray("floors")) {
				JSONObject floor = (JSONObject) f;
				JSONObject row = new JSONObject();
				row.put("id", floor.getString("id"));
				row.put("name", floor.getString("name"));
				row.put("floor", floor.getIntValue("floor"));
				JSONArray li = new JSONArray();
				int place = 1;
				for (Object id : floor.getJSONArray("goods")) {
					Goods g = goods.get(id);
					JSONObject item = new JSONObject();
					item.put("id", g.id);
					item.put("value", g.id);
					item.put("title", g.name);
					item.put("product_title", g.name);
					item.put("pic", pic(g));
					item.put("place", String.valueOf(place++));
					JSONObject price1 = new JSONObject();
					price1.put("value", g.price);
					JSONObject desc = new JSONObject();
					desc.put("price1", price1);
					item.put("simpleDesc", desc);
					li.add(item);
				}
				row.put("li", li);
				floors.add(row);
			}
			answer.put("recommendactivitys", floors);
		}
		return answer;
	}

	private synchronized JSONObject categoryPage(Backend.Request request, boolean reserve) {
		String column = request.param("columnId");
		List<JSONObject> all = partnersOf(reserve, column);
		if (reserve && all.isEmpty()) {
			// the reservation entry names no column, or one with no partner: every reserving partner
			all = partnersOf(true, null);
		}
		JSONObject answer = new JSONObject();
		answer.put("total", all.size());
		answer.put("partnerList", partnerRows(page(all, intParam(request, "page", 1), intParam(request, "count", 10))));
		if (reserve) {
			answer.put("picUrl", data.getString("maskPicUrl"));
		}
		return answer;
	}

	private synchronized JSONObject partnerPage(Backend.Request request) {
		JSONObject partner = partners.get(request.param("partnerId"));
		if (partner == null) {
			return error("商家不存在");
		}
		List<Goods> articles = goodsOf(partner.getString("id"));
		JSONObject answer = partnerRow(partner, false);
		answer.put("articleCount", articles.size());
		JSONArray rows = new JSONArray();
		for (Goods g : page(articles, intParam(request, "page", 1), intParam(request, "count", 10))) {
			rows.add(article(g));
		}
		answer.put("articleList", rows);
		JSONArray images = new JSONArray();
		images.add(imageLink("http://tuan.mall.example/img/" + partner.getString("id") + "-1.png"));
		images.add(imageLink("http://tuan.mall.example/img/" + partner.getString("id") + "-2.png"));
		answer.put("featureImageList", images);
		return answer;
	}

	/** The flash-sale list: goods on sale in the given category (strCid), or all of them when it names none. */
	private synchronized JSONObject flashList(Backend.Request request) {
		String cid = request.param("strCid");
		List<Goods> all = new ArrayList<Goods>();
		for (Goods g : goods.values()) {
			if (!g.flash.isEmpty() && (!isCategory(cid) || g.flash.contains(cid))) {
				all.add(g);
			}
		}
		return productList(all, intParam(request, "page", 1), intParam(request, "per_page", 10));
	}

	/** A topic list: the goods of a recommended floor (sid is the floor's id). */
	private synchronized JSONObject specialList(Backend.Request request) {
		List<Goods> all = new ArrayList<Goods>();
		for (Object f : data.getJSONArray("floors")) {
			JSONObject floor = (JSONObject) f;
			if (floor.getString("id").equals(request.param("sid"))) {
				for (Object id : floor.getJSONArray("goods")) {
					all.add(goods.get(id));
				}
			}
		}
		return productList(all, intParam(request, "page", 1), intParam(request, "per_page", 10));
	}

	/** The product page (full) or the buy state the page polls (startState and stock only). */
	private synchronized JSONObject productInfo(String tid, boolean full) {
		Goods g = goods.get(tid);
		if (g == null) {
			return error("商品不存在");
		}
		JSONObject answer = new JSONObject();
		answer.put("startState", g.startState);
		answer.put("number", String.valueOf(g.number));
		if (full) {
			answer.put("product_name", g.name);
			answer.put("product_type", g.productType);
			answer.put("pic", pic(g));
			JSONArray prices = new JSONArray();
			JSONObject price = new JSONObject();
			price.put("entityid", "1");
			price.put("value", g.price);
			prices.add(price);
			answer.put("prices", prices);
			answer.put("limitPoint", g.limitPoint);
			answer.put("personLimitNum", g.personLimitNum);
			answer.put("isMilk", g.isMilk);
			answer.put("isProprietor", g.isProprietor);
			answer.put("context", g.context);
			answer.put("remark", g.remark);
			answer.put("giftsType", g.giftsInfo.isEmpty() ? "0" : "1");
			answer.put("giftsInfo", g.giftsInfo);
			answer.put("payInfos", new JSONArray());
		}
		return answer;
	}

	// ---------------------------------------------------------------- orders and reservations

	private synchronized JSONObject queryPoints(Store.User user) {
		JSONObject answer = new JSONObject();
		answer.put("availablePoint", pointsOf(user));
		answer.put("limitPoint", data.getJSONObject("points").getIntValue("limitPoint"));
		return answer;
	}

	/** Places a group-buy order (or a reservation) from the app's submit form (a JSON "data" parameter). */
	private synchronized JSONObject submit(Store.User user, String json, boolean reserve) {
		JSONObject form = JSON.parseObject(json);
		Goods g = goods.get(form.getString("productid"));
		if (g == null || g.reserve != reserve) {
			return submitted(1, null, null, "商品不存在");
		}
		int amount = parseInt(form.getString("amount"));
		if (!"1".equals(g.startState)) {
			return submitted(1, null, null, "不在团购有效期内");
		}
		if (amount < 1) {
			return submitted(1, null, null, "购买数量有误");
		}
		if (g.number < amount) {
			return submitted(1, null, null, g.number == 0 ? "商品已抢光" : "库存不足，仅剩" + g.number + "件");
		}
		if (g.personLimitNum > 0 && boughtBy(user, g) + amount > g.personLimitNum) {
			return submitted(1, null, null, "每人限购" + g.personLimitNum + "件");
		}
		String name = form.getString("receivername");
		String address = form.getString("receiveraddress");
		if ((reserve || g.isMilk == 1) && (isEmpty(name) || isEmpty(address))) {
			return submitted(1, null, null, reserve ? "请填写姓名和身份证号" : "请填写收货人和地址");
		}
		BigDecimal total = new BigDecimal(g.price).multiply(new BigDecimal(amount));
		int usedPoints = 0;
		if (!reserve && !isEmpty(form.getString("jfAmount"))) {
			usedPoints = parseInt(form.getString("jfAmount"));
			int limit = data.getJSONObject("points").getIntValue("limitPoint");
			if (g.limitPoint != 1 || usedPoints < limit || usedPoints > pointsOf(user)
					|| new BigDecimal(usedPoints).compareTo(total.multiply(BigDecimal.TEN)) > 0) {
				return submitted(1, null, null, "积分使用有误");
			}
			total = total.subtract(new BigDecimal(usedPoints).divide(BigDecimal.TEN));
		}
		Order order = new Order();
		order.id = (reserve ? "R" : "T") + (20240000 + nextOrder++);
		order.userid = user.userid;
		order.goodsId = g.id;
		order.name = g.name;
		order.pic = pic(g);
		order.price = g.price;
		order.count = amount;
		order.points = usedPoints;
		order.total = total.setScale(2, BigDecimal.ROUND_HALF_UP);
		order.reserve = reserve;
		order.receiptname = name;
		order.receiptaddress = address;
		order.receiptphone = form.getString("receiverphone");
		order.remark = form.getString("receiverMassage");
		order.selfAddress = reserve ? partners.get(g.partnerId).getString("partnername") + " " + partners.get(g.partnerId).getString("address") : null;
		order.createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		g.number -= amount;
		points.put(user.userid, pointsOf(user) - usedPoints);
		if (order.total.signum() == 0) {
			settle(order);
		} else {
			order.state = State.UNPAID;
		}
		orders.put(order.id, order);
		return submitted(0, order.id, order.total, reserve ? "预约成功" : "下单成功");
	}

	/** Makes the WeChat pay order for an unpaid order; it stays unpaid until WeChat reports it paid. */
	private synchronized JSONObject jointPay(Store.User user, Backend.Request request) {
		Order order = orders.get(request.param("parentid"));
		if (order == null || !order.userid.equals(user.userid)) {
			return error("订单不存在");
		}
		if (order.state != State.UNPAID) {
			return error("订单" + order.state.text + "，无需支付");
		}
		if (request.param("price") == null || new BigDecimal(request.param("price")).compareTo(order.total) != 0) {
			return error("支付金额有误");
		}
		order.bankOrderId = "WX" + order.id + System.nanoTime() % 100000;
		JSONObject answer = new JSONObject();
		answer.put("bankOrderId", order.bankOrderId);
		answer.put("payrecId", "PR" + order.id);
		answer.put("partnerid", "1900000109");
		// The prepayid and sign are made from the hash of the bank order id, and no WeChat Pay
		// order is created. WeChat Pay's app payment works differently: it needs a prepay id
		// issued by WeChat's unified-order API, and a sign computed over these fields with the
		// merchant key.
		answer.put("prepayid", "wx" + Long.toHexString(order.bankOrderId.hashCode() & 0xffffffffL));
		answer.put("nonceStr", Long.toHexString(System.nanoTime()));
		answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		answer.put("packageStr", "Sign=WXPay");
		answer.put("sign", Integer.toHexString(order.bankOrderId.hashCode()).toUpperCase());
		return answer;
	}

	/** Makes the UnionPay pay order (mode 51000) for an unpaid order; it stays unpaid until UnionPay reports it paid. */
	private synchronized JSONObject newPay(Store.User user, Backend.Request request) {
		Order order = orders.get(request.param("orderid"));
		if (order == null || !order.userid.equals(user.userid)) {
			return error("订单不存在");
		}
		if (order.state != State.UNPAID) {
			return error("订单已" + order.state.text + "，无需支付");
		}
		if (!"51000".equals(request.param("paymodeid"))) {
			return error("不支持的支付方式");
		}
		order.bankOrderId = "UP" + order.id + System.nanoTime() % 100000;
		JSONObject answer = new JSONObject();
		answer.put("bankOrderId", order.bankOrderId);
		answer.put("payrecId", "PR" + order.id);
		return answer;
	}

	/**
	 * WeChat's server reporting the order paid (the billing service is not rebuilt: only a test calls this).
	 * Returns false when the order is not waiting for its payment.
	 */
	public synchronized boolean wechatPaid(String orderId) {
		Order order = orders.get(orderId);
		if (order == null || order.state != State.UNPAID) {
			return false;
		}
		settle(order);
		return true;
	}

	/** UnionPay's server reporting its pay order (bank order id) paid; only a test calls this. False: no unpaid order has it. */
	public synchronized boolean unionPayPaid(String bankOrderId) {
		for (Order order : orders.values()) {
			if (bankOrderId.equals(order.bankOrderId) && order.state == State.UNPAID) {
				settle(order);
				return true;
			}
		}
		return false;
	}

	/** An order the user placed earlier, as /api/submit/tuan (or /reserve) places it; null if it is refused. */
	public synchronized Order placeOrder(Store.User user, String goodsId, int amount) {
		JSONObject form = new JSONObject();
		form.put("productid", goodsId);
		form.put("amount", String.valueOf(amount));
		form.put("receivername", user.name);
		form.put("receiveraddress", "110101199001011234");
		form.put("receiverphone", user.phone);
		JSONObject answer = submit(user, form.toJSONString(), goods.get(goodsId).reserve);
		return orders.get(answer.getString("orderid"));
	}

	private synchronized JSONObject cancel(Store.User user, String orderId) {
		Order order = orders.get(orderId);
		if (order == null || !order.userid.equals(user.userid)) {
			return answer("response", "订单不存在");
		}
		if (order.state != State.UNPAID && order.state != State.RESERVED) {
			return answer("response", "订单" + order.state.text + "，不能取消");
		}
		order.state = State.CANCELLED;
		goods.get(order.goodsId).number += order.count;
		points.put(user.userid, pointsOf(user) + order.points);
		return answer("response", "订单已取消");
	}

	private synchronized JSONObject orderList(Store.User user, Backend.Request request) {
		boolean reserve = "1".equals(request.param("isReserve"));
		List<Order> mine = new ArrayList<Order>();
		for (Order order : orders.values()) {
			if (order.userid.equals(user.userid) && order.reserve == reserve) {
				mine.add(0, order);
			}
		}
		JSONArray rows = new JSONArray();
		for (Order order : page(mine, intParam(request, "page", 1), intParam(request, "count", 10))) {
			JSONObject row = new JSONObject();
			row.put("id", order.id);
			row.put("name", order.name);
			row.put("pic", order.pic);
			row.put("count", String.valueOf(order.count));
			row.put("price", order.price);
			row.put("totalprice", order.total.toPlainString());
			row.put("payState", order.state.text);
			row.put("createtime", order.createtime);
			rows.add(row);
		}
		JSONObject answer = new JSONObject();
		answer.put("orders", rows);
		answer.put("total_count", mine.size());
		return answer;
	}

	private synchronized JSONObject orderDetail(Store.User user, String orderId) {
		Order order = orders.get(orderId);
		if (order == null || !order.userid.equals(user.userid)) {
			return error("订单不存在");
		}
		JSONObject gborder = new JSONObject();
		gborder.put("id", order.id);
		gborder.put("payState", order.state.text);
		gborder.put("name", order.name);
		gborder.put("pic", order.pic);
		gborder.put("price", order.price);
		gborder.put("count", String.valueOf(order.count));
		gborder.put("totalprice", order.total.toPlainString());
		gborder.put("createtime", order.createtime);
		JSONObject answer = new JSONObject();
		answer.put("gborder", gborder);
		answer.put("pay_button", order.state == State.UNPAID);
		answer.put("cancel_button", order.state == State.UNPAID || order.state == State.RESERVED);
		answer.put("refund_button", order.state == State.PAID);
		answer.put("payModeName", order.total.signum() == 0 ? "无需支付" : "微信支付");
		answer.put("checkNumber", order.state == State.PAID || order.state == State.RESERVED ? "未使用" : "");
		answer.put("accepterPostMark", order.checkCode == null || order.state == State.CANCELLED || order.state == State.REFUNDING
				? "无" : order.checkCode);
		answer.put("receiptphone", order.receiptphone);
		answer.put("receiptname", order.receiptname);
		answer.put("receiptaddress", order.receiptaddress);
		answer.put("remark", order.remark);
		answer.put("selfAddress", order.selfAddress);
		if (order.refundReason != null) {
			JSONObject reason = new JSONObject();
			reason.put("reason", order.refundReason);
			reason.put("description", order.refundDescription);
			answer.put("refundReason", reason);
		}
		return answer;
	}

	private synchronized JSONObject refund(Store.User user, Backend.Request request) {
		Order order = orders.get(request.param("gid"));
		JSONObject answer = new JSONObject();
		if (order == null || !order.userid.equals(user.userid)) {
			answer.put("result", 0);
			answer.put("msg", "订单不存在");
		} else if (order.state != State.PAID) {
			answer.put("result", 0);
			answer.put("msg", "订单" + order.state.text + "，不能退款");
		} else if (isEmpty(request.param("reason"))) {
			answer.put("result", 0);
			answer.put("msg", "请选择原因");
		} else {
			order.state = State.REFUNDING;
			order.refundReason = request.param("reason");
			order.refundDescription = request.param("description");
			answer.put("result", 1);
			answer.put("msg", "退款申请已提交");
		}
		return answer;
	}

	// ---------------------------------------------------------------- shake

	private synchronized JSONObject shakeUserInfo(Store.User user, Backend.Request request) {
		JSONObject shake = data.getJSONObject("shake");
		int left = shakesLeft(user);
		JSONObject answer = new JSONObject();
		answer.put("isPhone", isEmpty(user.phone) ? 0 : 1);
		answer.put("goBindCRMCard", "1".equals(request.param("isBindCard")) ? 0 : 1);
		answer.put("isInTime", true);
		answer.put("lotteryNum", String.valueOf(left));
		answer.put("isLotteryNum", 1);
		answer.put("isWantAmount", 0);
		answer.put("nextTime", left == 0 ? shake.getString("nextTime") : "");
		answer.put("beacons", String.join("-", shake.getJSONArray("beacons").toJavaList(String.class)));
		answer.put("appFilterRate", shake.getString("appFilterRate"));
		answer.put("lastTime", -1);
		answer.put("isLocalShook", "1".equals(request.param("isLocalShook")));
		return answer;
	}

	/** One shake: the campaign's prizes come in turn, one per draw of each user, while the user has draws left. */
	private JSONObject shake(Store.User user, Backend.Request request) {
		return shake(user, request.param("isBindCard"), request.param("isLocalShook"), request.param("beacons"));
	}

	/** A shake the user made earlier in the city-wide mode, as /api/shooks/wInfo2017 draws it; the title drawn. */
	public synchronized String drawShake(Store.User user) {
		JSONObject prize = shake(user, "1", "0", null);
		return prize.containsKey("msg") ? JSON.parseObject(prize.getString("msg")).getString("title") : null;
	}

	private synchronized JSONObject shake(Store.User user, String isBindCard, String isLocalShook, String beacon) {
		JSONObject shake = data.getJSONObject("shake");
		JSONObject answer = new JSONObject();
		if (!"1".equals(isBindCard)) {
			answer.put("isWon", false);
			answer.put("code", 102);
			return answer;
		}
		if (shakesLeft(user) == 0) {
			answer.put("isWon", false);
			answer.put("code", 101);
			return answer;
		}
		if ("1".equals(isLocalShook) && !shake.getJSONArray("beacons").contains(beacon)) {
			answer.put("isWon", false);
			answer.put("code", 500);
			answer.put("msg", "请到活动门店参加进店摇");
			return answer;
		}
		int draw = shakeDraws.containsKey(user.userid) ? shakeDraws.get(user.userid) : 0;
		shakeDraws.put(user.userid, draw + 1);
		JSONArray prizes = shake.getJSONArray("prizes");
		JSONObject prize = prizes.getJSONObject(draw % prizes.size());
		JSONObject msg = new JSONObject();
		msg.put("title", prize.getString("title"));
		msg.put("type", prize.getIntValue("type"));
		if (prize.getIntValue("type") != 3) {
			JSONObject won = new JSONObject();
			won.putAll(prize);
			won.put("id", "S" + nextPrize++);
			won.put("userid", user.userid);
			won.put("issend", "0");
			won.put("createtime", System.currentTimeMillis());
			shakePrizes.add(won);
		}
		answer.put("isWon", true);
		answer.put("code", 200);
		answer.put("msg", msg.toJSONString());
		return answer;
	}

	private synchronized JSONObject shakeRecords(Store.User user) {
		JSONArray rows = new JSONArray();
		for (JSONObject won : shakePrizes) {
			if (won.getString("userid").equals(user.userid)) {
				JSONObject row = new JSONObject();
				row.put("id", won.getString("id"));
				row.put("issend", won.getString("issend"));
				row.put("type", won.getIntValue("type"));
				row.put("title", won.getString("title"));
				row.put("createtime", won.getLongValue("createtime"));
				rows.add(0, row);
			}
		}
		return answer("prizeList", rows);
	}

	private synchronized JSONObject shakeRecord(Store.User user, String id) {
		for (JSONObject won : shakePrizes) {
			if (won.getString("id").equals(id) && won.getString("userid").equals(user.userid)) {
				JSONObject answer = new JSONObject();
				answer.put("createtime", won.getLongValue("createtime"));
				answer.put("title", won.getString("title"));
				answer.put("explain", won.getString("explain"));
				answer.put("place", won.getString("place"));
				answer.put("type", won.getIntValue("type"));
				answer.put("issend", won.getString("issend"));
				answer.put("valid", won.getString("valid"));
				return answer;
			}
		}
		return error("记录不存在");
	}

	private int shakesLeft(Store.User user) {
		int draws = shakeDraws.containsKey(user.userid) ? shakeDraws.get(user.userid) : 0;
		return Math.max(0, data.getJSONObject("shake").getIntValue("lotteryNum") - draws);
	}

	// ---------------------------------------------------------------- treasure hunt

	/** Opens the box at a beacon: each beacon's box opens once per user; its treasure (if any) is the user's. */
	private synchronized JSONObject treasureDraw(Store.User user, String mac) {
		JSONObject beacon = null;
		for (Object b : data.getJSONObject("treasure").getJSONArray("beacons")) {
			if (((JSONObject) b).getString("mac").equals(mac)) {
				beacon = (JSONObject) b;
			}
		}
		if (beacon == null) {
			return error("这里没有宝箱");
		}
		JSONObject answer = new JSONObject();
		String key = user.userid + "|" + mac;
		if (treasureBoxes.containsKey(key) || isEmpty(beacon.getString("prize"))) {
			answer.put("type", 0);
			answer.put("name", "");
			treasureBoxes.putIfAbsent(key, new JSONObject());
			return answer;
		}
		JSONObject won = new JSONObject();
		won.put("name", beacon.getString("prize"));
		won.put("summary", beacon.getString("summary"));
		won.put("dateVOStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		won.put("status", 0);
		treasureBoxes.put(key, won);
		answer.put("type", 1);
		answer.put("name", beacon.getString("prize"));
		return answer;
	}

	private synchronized JSONObject treasures(Store.User user) {
		JSONArray rows = new JSONArray();
		for (Map.Entry<String, JSONObject> box : treasureBoxes.entrySet()) {
			if (box.getKey().startsWith(user.userid + "|") && box.getValue().containsKey("name")) {
				rows.add(box.getValue());
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("result", 1);
		answer.put("prizelist", rows);
		return answer;
	}

	// ---------------------------------------------------------------- helpers

	/** A paid (or free) order gets its pickup / check code. */
	private void settle(Order order) {
		order.state = order.reserve && order.total.signum() == 0 ? State.RESERVED : State.PAID;
		order.checkCode = String.valueOf(10000000 + Math.abs(order.id.hashCode()) % 90000000);
	}

	private int boughtBy(Store.User user, Goods g) {
		int bought = 0;
		for (Order order : orders.values()) {
			if (order.userid.equals(user.userid) && order.goodsId.equals(g.id) && order.state != State.CANCELLED) {
				bought += order.count;
			}
		}
		return bought;
	}

	private int pointsOf(Store.User user) {
		Integer left = points.get(user.userid);
		return left != null ? left : data.getJSONObject("points").getIntValue("availablePoint");
	}

	private List<JSONObject> partnersOf(boolean reserve, String column) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject partner : partners.values()) {
			if (partner.getBooleanValue("reserve") == reserve
					&& (column == null || partner.getJSONArray("columns").contains(column))) {
				list.add(partner);
			}
		}
		return list;
	}

	private List<Goods> goodsOf(String partnerId) {
		List<Goods> list = new ArrayList<Goods>();
		for (Goods g : goods.values()) {
			if (g.partnerId.equals(partnerId)) {
				list.add(g);
			}
		}
		return list;
	}

	private JSONArray partnerRows(List<JSONObject> list) {
		JSONArray rows = new JSONArray();
		for (JSONObject partner : list) {
			rows.add(partnerRow(partner, true));
		}
		return rows;
	}

	private JSONObject partnerRow(JSONObject partner, boolean withArticles) {
		JSONObject row = new JSONObject();
		for (String key : new String[] {"id", "partnername", "address", "bussinesstime", "mobilephone", "description", "distance"}) {
			row.put(key, partner.getString(key));
		}
		row.put("logoImage", imageLink("http://tuan.mall.example/img/" + partner.getString("id") + ".png"));
		JSONArray columns = new JSONArray();
		for (Object id : partner.getJSONArray("columns")) {
			for (Object c : data.getJSONArray("categories")) {
				if (((JSONObject) c).getString("id").equals(id)) {
					JSONObject column = new JSONObject();
					column.put("columnName", ((JSONObject) c).getString("outerName"));
					columns.add(column);
				}
			}
		}
		row.put("columnList", columns);
		if (withArticles) {
			JSONArray articles = new JSONArray();
			for (Goods g : goodsOf(partner.getString("id"))) {
				articles.add(article(g));
			}
			row.put("articleList", articles);
			row.put("articleCount", articles.size());
		}
		return row;
	}

	private JSONObject article(Goods g) {
		JSONObject row = new JSONObject();
		row.put("articleId", g.id);
		row.put("articleName", g.name);
		row.put("pic", pic(g));
		row.put("price", g.price);
		boolean open = g.number > 0 && "1".equals(g.startState);
		row.put("isSell", open ? 1 : 0);
		row.put("reserveDesc", open ? "" : (g.reserveDesc != null ? g.reserveDesc : "暂时不可预约"));
		row.put("limitPoint", g.limitPoint);
		row.put("differDay", g.differDay);
		return row;
	}

	private JSONObject productList(List<Goods> all, int page, int perPage) {
		JSONArray li = new JSONArray();
		for (Goods g : page(all, page, perPage)) {
			JSONObject row = new JSONObject();
			row.put("id", g.id);
			row.put("name", g.name);
			row.put("pic", pic(g));
			row.put("price", g.originalPrice);
			row.put("sales_price", g.price);
			row.put("product_type", g.productType);
			row.put("suppliername", partners.get(g.partnerId).getString("partnername"));
			row.put("count_down", g.differDay);
			li.add(row);
		}
		JSONObject answer = new JSONObject();
		answer.put("li", li);
		answer.put("count", all.size());
		answer.put("page", String.valueOf(page));
		return answer;
	}

	private boolean isCategory(String id) {
		for (Object c : data.getJSONArray("categories")) {
			if (((JSONObject) c).getString("id").equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static String pic(Goods g) {
		return "http://tuan.mall.example/img/" + g.id + ".png";
	}

	private static JSONObject imageLink(String url) {
		JSONObject image = new JSONObject();
		image.put("imgLink", url);
		return image;
	}

	private static JSONObject submitted(int status, String orderId, BigDecimal price, String message) {
		JSONObject answer = new JSONObject();
		answer.put("statuscode", status);
		answer.put("orderid", orderId);
		answer.put("price", price == null ? 0 : price.doubleValue());
		answer.put("message", message);
		return answer;
	}

	private static JSONObject answer(String key, Object value) {
		JSONObject answer = new JSONObject();
		answer.put(key, value);
		return answer;
	}

	/** The app's error shape: BaseEntity.error.text, which the app shows. */
	private static JSONObject error(String text) {
		return answer("error", answer("text", text));
	}

	private static <T> List<T> page(List<T> all, int page, int count) {
		int from = Math.max(0, (page - 1) * count);
		return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + count, all.size())));
	}

	private static int intParam(Backend.Request request, String name, int otherwise) {
		String value = request.param(name);
		return value == null || value.isEmpty() ? otherwise : parseInt(value);
	}

	private static int parseInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static boolean isEmpty(String text) {
		return text == null || text.trim().isEmpty();
	}
}
