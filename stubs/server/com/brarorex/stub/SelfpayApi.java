/*
 * Serves the cashier's endpoints from memory: register loads stores, goods and pay modes from
 * selfpay.json before routing, cart and order calls reprice the sent cart through price, and place
 * adds a detail route for each new order, so orders and carts last only as long as this instance.
 */
package com.brarorex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Self-checkout: the cashier's endpoints (cashier.store.example). It keeps the stores, the goods behind
 * each barcode, each user's cart per store and each user's orders. The app sends its whole cart with every change
 * (cart/curd) and with the order (order/create); the cashier prices it. Paying only hands out the WeChat / Alipay
 * request: an order becomes paid when the payment platform reports it ({@link #payNotify}), which billing, not
 * rebuilt, never does by itself; only a test does. Staff verify a paid order at the exit ({@link #verify}).
 */
public class SelfpayApi {

	/** A self-checkout order, as the cashier keeps it. */
	public static class Order {
		public String orderId;
		public String userid;
		public String storeId;
		public String storeName;
		public String createTime;
		public String orderAmount;
		public String discTotalPrice;
		/** The priced lines: cartItems and classCartItems of the cart answer. */
		public JSONObject cart;
		public boolean paid;
		public boolean confirmed;
		public String ticketNo;
		/** The pay mode of the last pay request (goPay), and the request's id. */
		public String payModeId;
		public String payRequestId;
	}

	public static SelfpayApi instance;

	public JSONArray stores;
	/** The goods by barcode. */
	public final Map<String, JSONObject> goods = new ConcurrentHashMap<String, JSONObject>();
	public JSONArray payModes;
	public JSONObject wechat;
	public JSONObject alipay;
	/** Each user's priced cart per store: user id -> store id -> the last cart answer. */
	public final Map<String, Map<String, JSONObject>> carts = new ConcurrentHashMap<String, Map<String, JSONObject>>();
	public final List<Order> orders = new CopyOnWriteArrayList<Order>();

	private Backend backend;
	private final AtomicLong nextOrder = new AtomicLong(1);

	static void register(final Backend backend) throws Exception {
		final SelfpayApi api = new SelfpayApi();
		api.backend = backend;
		JSONObject data = Store.data("selfpay.json");
		api.stores = data.getJSONArray("stores");
		for (int i = 0; i < data.getJSONArray("goods").size(); i++) {
			JSONObject item = data.getJSONArray("goods").getJSONObject(i);
			api.goods.put(item.getString("productSn"), item);
		}
		api.payModes = data.getJSONArray("payModes");
		api.wechat = data.getJSONObject("wechat");
		api.alipay = data.getJSONObject("alipay");
		instance = api;

		backend.route("/api/store/list", api::storeList);
		backend.route("/api/product/scan", api::scan);
		backend.route("/api/cart/curd", request -> {
			Store.User user = backend.store.user(request);
			JSONObject store = api.store(request.param("storeid"));
			if (store == null) {
				return fail("门店不存在");
			}
			JSONObject cart = api.price(request.param("cartItems"), request.param("classCartItems"));
			if (cart.getIntValue("result") == 1) {
				api.carts.computeIfAbsent(user.userid, id -> new ConcurrentHashMap<String, JSONObject>())
						.put(store.getString("storeId"), cart);
			}
			return cart;
		});
		backend.route("/api/order/create", api::createOrder);
		backend.route("/api/order/list", api::orderList);
		backend.route("/api/pay/goPay", api::goPay);
	}

	/** The user's cart in a store as last priced, as JSON text (null: none). */
	public String cart(Store.User user, String storeId) {
		Map<String, JSONObject> byStore = carts.get(user.userid);
		JSONObject cart = byStore == null ? null : byStore.get(storeId);
		return cart == null ? null : cart.toJSONString();
	}

	public List<Order> orders(Store.User user) {
		List<Order> list = new ArrayList<Order>();
		for (Order order : orders) {
			if (order.userid.equals(user.userid)) {
				list.add(order);
			}
		}
		return list;
	}

	public Order order(String orderId) {
		for (Order order : orders) {
			if (order.orderId.equals(orderId)) {
				return order;
			}
		}
		return null;
	}

	/** The payment platform's notice that an order was paid (billing is not rebuilt: only a test calls this). */
	public void payNotify(String orderId) {
		Order order = order(orderId);
		order.paid = true;
		order.ticketNo = order.orderId.substring(8);
	}

	/** Staff check a paid order's QR code at the exit. */
	public void verify(String orderId) {
		order(orderId).confirmed = true;
	}

	/** The stores; the current one is the store within 2 km of lat/lng (the app sends 0/0: no location). */
	private Object storeList(Backend.Request request) {
		double lat = number(request.param("lat"));
		double lng = number(request.param("lng"));
		JSONObject answer = ok();
		JSONArray list = new JSONArray();
		JSONObject current = null;
		double nearest = Double.MAX_VALUE;
		for (int i = 0; i < stores.size(); i++) {
			JSONObject store = stores.getJSONObject(i);
			list.add(shop(store));
			double km = distance(lat, lng, store.getDoubleValue("lat"), store.getDoubleValue("lng"));
			if (km < 2 && km < nearest) {
				nearest = km;
				current = shop(store);
			}
		}
		answer.put("stores", list);
		if (current != null) {
			answer.put("current", current);
			answer.put("distance", Math.round(nearest * 1000) + "米");
		}
		return answer;
	}

	/** The goods behind a barcode: unit prices, unit, spec and type ("类品" goods are priced by the buyer). */
	private Object scan(Backend.Request request) {
		if (store(request.param("storeid")) == null) {
			return fail("门店不存在");
		}
		JSONObject item = goods.get(String.valueOf(request.param("sn")).trim());
		if (item == null) {
			return fail("未找到该商品，请重新扫描");
		}
		JSONObject answer = ok();
		answer.put("productSn", item.getString("productSn"));
		answer.put("productName", item.getString("productName"));
		if (item.getString("price") != null) {
			answer.put("totalPrice", item.getString("price"));
			answer.put("discTotalPrice", item.getString(item.containsKey("discPrice") ? "discPrice" : "price"));
		}
		answer.put("sl", item.getString("sl"));
		answer.put("unit", item.getString("unit"));
		answer.put("model", item.getString("model"));
		answer.put("productType", item.getString("productType"));
		return answer;
	}

	/**
	 * Prices the cart the app sends: cartItems [{num, productId}] at the goods' prices (and promotion prices),
	 * classCartItems [{num, productId, totalPrice}] at the price the buyer typed, in fen.
	 */
	private JSONObject price(String cartItems, String classCartItems) {
		JSONArray single = parseArray(cartItems);
		JSONArray byClass = parseArray(classCartItems);
		JSONArray singleLines = new JSONArray();
		JSONArray classLines = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal discTotal = BigDecimal.ZERO;
		int totalNum = 0;
		int row = 0;
		for (int i = 0; i < byClass.size() + single.size(); i++) {
			boolean isClass = i < byClass.size();
			JSONObject sent = isClass ? byClass.getJSONObject(i) : single.getJSONObject(i - byClass.size());
			JSONObject item = goods.get(String.valueOf(sent.getString("productId")));
			int num = sent.getIntValue("num");
			if (item == null) {
				return fail("商品不存在：" + sent.getString("productId"));
			}
			if (num < 1 || isClass != "类品".equals(item.getString("productType"))) {
				return fail("商品数量或类型有误：" + item.getString("productName"));
			}
			BigDecimal price;
			BigDecimal discPrice;
			if (isClass) {
				BigDecimal typed = new BigDecimal(String.valueOf(sent.getString("totalPrice"))).movePointLeft(2);
				if (typed.signum() <= 0) {
					return fail("请输入价格：" + item.getString("productName"));
				}
				price = typed;
				discPrice = typed;
			} else {
				price = new BigDecimal(item.getString("price"));
				discPrice = new BigDecimal(item.getString(item.containsKey("discPrice") ? "discPrice" : "price"));
			}
			BigDecimal lineTotal = price.multiply(BigDecimal.valueOf(num));
			BigDecimal lineDisc = discPrice.multiply(BigDecimal.valueOf(num));
			JSONObject line = new JSONObject();
			line.put("rowNo", String.valueOf(++row));
			line.put("productId", item.getString("productSn"));
			line.put("productSn", item.getString("productSn"));
			line.put("productName", item.getString("productName"));
			line.put("productType", item.getString("productType"));
			line.put("unit", item.getString("unit"));
			line.put("sl", item.getString("sl"));
			line.put("num", String.valueOf(num));
			line.put("price", money(price));
			line.put("discPrice", money(discPrice));
			line.put("totalPrice", money(lineTotal));
			line.put("discTotalPrice", money(lineDisc));
			line.put("totalDiscount", money(lineTotal.subtract(lineDisc)));
			line.put("popDiscount", money(lineTotal.subtract(lineDisc)));
			line.put("custDiscount", "0.00");
			(isClass ? classLines : singleLines).add(line);
			total = total.add(lineTotal);
			discTotal = discTotal.add(lineDisc);
			totalNum += num;
		}
		JSONObject answer = ok();
		answer.put("cartItems", singleLines);
		answer.put("classCartItems", classLines);
		answer.put("totalPrice", money(total));
		answer.put("discTotalPrice", money(discTotal));
		answer.put("totalDiscount", money(total.subtract(discTotal)));
		answer.put("popDiscount", money(total.subtract(discTotal)));
		answer.put("custDiscount", "0.00");
		answer.put("totalNum", String.valueOf(totalNum));
		answer.put("totalRowNo", String.valueOf(row));
		return answer;
	}

	/** Creates the order from the cart sent with it; the store's cart is then empty. */
	private Object createOrder(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		JSONObject store = store(request.param("storeid"));
		if (store == null) {
			return fail("门店不存在");
		}
		JSONObject cart = price(request.param("cartItems"), request.param("classCartItems"));
		if (cart.getIntValue("result") != 1) {
			return cart;
		}
		if (cart.getJSONArray("cartItems").isEmpty() && cart.getJSONArray("classCartItems").isEmpty()) {
			return fail("购物车为空");
		}
		Order order = place(user, store, cart);
		JSONObject answer = ok();
		answer.put("orderid", order.orderId);
		answer.put("orderAmount", order.orderAmount);
		answer.put("discTotalPrice", order.discTotalPrice);
		answer.put("payModeList", payModes);
		answer.put("orderCoupons", new JSONArray());
		return answer;
	}

	/** An order placed earlier (tests start from it): the cart as the app sends it, priced as order/create does. */
	public Order placeOrder(Store.User user, String storeId, String cartItems, String classCartItems) {
		return place(user, store(storeId), price(cartItems, classCartItems));
	}

	private Order place(Store.User user, JSONObject store, JSONObject cart) {
		final Order order = new Order();
		order.orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.getString("storeId")
				+ String.format("%06d", nextOrder.getAndIncrement());
		order.userid = user.userid;
		order.storeId = store.getString("storeId");
		order.storeName = store.getString("storeName");
		order.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		order.orderAmount = cart.getString("totalPrice");
		order.discTotalPrice = cart.getString("discTotalPrice");
		order.cart = cart;
		orders.add(0, order);
		Map<String, JSONObject> byStore = carts.get(user.userid);
		if (byStore != null) {
			byStore.remove(order.storeId);
		}
		// the detail is read from /api/order/get/{orderId}
		backend.route("/api/order/get/" + order.orderId, detail -> orderDetail(detail, order));
		return order;
	}

	/** The user's orders, newest first; flag=N: not paid, flag=Y: paid and not yet verified. */
	private Object orderList(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		String flag = request.param("flag");
		JSONArray list = new JSONArray();
		for (Order order : orders(user)) {
			if ("N".equals(flag) && order.paid || "Y".equals(flag) && (!order.paid || order.confirmed)) {
				continue;
			}
			JSONObject row = new JSONObject();
			row.put("orderId", order.orderId);
			row.put("storeId", order.storeId);
			row.put("storeName", order.storeName);
			row.put("orderAmount", order.discTotalPrice);
			row.put("createTime", order.createTime);
			row.put("paid", order.paid);
			row.put("confirmed", order.confirmed);
			list.add(row);
		}
		JSONObject answer = ok();
		answer.put("orders", list);
		return answer;
	}

	private Object orderDetail(Backend.Request request, Order order) throws Exception {
		Store.User user = backend.store.user(request);
		if (!order.userid.equals(user.userid)) {
			return fail("订单不存在");
		}
		JSONObject answer = ok();
		answer.put("orderId", order.orderId);
		answer.put("storeId", order.storeId);
		answer.put("storeName", order.storeName);
		answer.put("createTime", order.createTime);
		answer.put("orderAmount", order.orderAmount);
		answer.put("discTotalPrice", order.discTotalPrice);
		answer.put("paid", order.paid);
		answer.put("confirmed", order.confirmed);
		answer.put("ticketNo", order.paid ? order.ticketNo : "0");
		// one point per whole yuan paid
		answer.put("newjf", order.paid ? new BigDecimal(order.discTotalPrice).setScale(0, RoundingMode.DOWN).toString() : "0");
		answer.put("payModeList", order.paid ? null : payModes);
		answer.put("orderCoupons", new JSONArray());
		JSONArray items = new JSONArray();
		List<Object> lines = new ArrayList<Object>(order.cart.getJSONArray("classCartItems"));
		lines.addAll(order.cart.getJSONArray("cartItems"));
		for (Object each : lines) {
			JSONObject line = (JSONObject) each;
			JSONObject item = new JSONObject();
			item.put("productSn", line.getString("productSn"));
			item.put("productName", line.getString("productName"));
			item.put("itemCode", line.getString("productSn"));
			item.put("sl", line.getString("num"));
			item.put("unitAmount", line.getString("price"));
			item.put("amount", line.getString("discTotalPrice"));
			items.add(item);
		}
		answer.put("orderItems", items);
		return answer;
	}

	/** The pay request for an unpaid order: WeChat's PayReq fields, or Alipay's signed order string in sign. */
	private Object goPay(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		Order order = order(String.valueOf(request.param("orderid")));
		if (order == null || !order.userid.equals(user.userid) || !order.storeId.equals(request.param("storeid"))) {
			return fail("订单不存在");
		}
		if (order.paid) {
			return fail("订单已支付");
		}
		String modeName = null;
		for (int i = 0; i < payModes.size(); i++) {
			if (payModes.getJSONObject(i).getString("id").equals(request.param("paymodeid"))) {
				modeName = payModes.getJSONObject(i).getString("name");
			}
		}
		if (modeName == null) {
			return fail("不支持的支付方式");
		}
		order.payModeId = request.param("paymodeid");
		order.payRequestId = UUID.randomUUID().toString().replace("-", "");
		JSONObject answer = ok();
		if (modeName.contains("微信")) {
			answer.put("appid", wechat.getString("appid"));
			answer.put("partnerid", wechat.getString("partnerid"));
			// On WeChat Pay the prepayid is issued by the platform's order call; this stub makes
			// it up locally from a random id.
			answer.put("prepayid", "wx" + order.payRequestId);
			answer.put("nonceStr", order.payRequestId.substring(0, 16));
			answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			answer.put("packageStr", "Sign=WXPay");
			// On WeChat Pay the sign is an MD5 of every request field, sorted as key=value pairs
			// with the merchant key appended; this stub hashes only appid, prepayid and nonceStr
			// run together, so the sign cannot be checked the way the platform checks it.
			answer.put("sign", md5(answer.getString("appid") + answer.getString("prepayid") + answer.getString("nonceStr")));
		} else {
			JSONObject biz = new JSONObject(true);
			biz.put("out_trade_no", order.orderId);
			biz.put("total_amount", order.discTotalPrice);
			biz.put("subject", order.storeName + "自助购物");
			String content = "app_id=" + alipay.getString("appId") + "&biz_content=" + biz.toJSONString()
					+ "&method=alipay.trade.app.pay&charset=utf-8";
			// A real Alipay app order string carries sign_type and is signed with RSA or RSA2,
			// with a timestamp and version among its fields; this stub appends a bare MD5 hex
			// digest of the content and sends none of those fields.
			answer.put("sign", content + "&sign=" + md5(content));
		}
		return answer;
	}

	private JSONObject store(String storeId) {
		for (int i = 0; i < stores.size(); i++) {
			if (stores.getJSONObject(i).getString("storeId").equals(storeId)) {
				return stores.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject shop(JSONObject store) {
		JSONObject shop = new JSONObject();
		shop.put("storeId", store.getString("storeId"));
		shop.put("storeName", store.getString("storeName"));
		shop.put("addr", store.getString("addr"));
		return shop;
	}

	private static JSONObject ok() {
		JSONObject answer = new JSONObject();
		answer.put("result", 1);
		answer.put("msg", "成功");
		return answer;
	}

	private static JSONObject fail(String msg) {
		JSONObject answer = new JSONObject();
		answer.put("result", 0);
		answer.put("msg", msg);
		return answer;
	}

	private static JSONArray parseArray(String text) {
		return text == null || text.trim().isEmpty() ? new JSONArray() : JSON.parseArray(text);
	}

	private static String money(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toString();
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Great-circle distance in km. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String md5(String text) throws Exception {
		byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}
}
