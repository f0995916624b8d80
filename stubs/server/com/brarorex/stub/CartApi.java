package com.brarorex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Buying from the product page: each user's cart, buy-now carts, the checkout, delivery addresses and
 * invoice titles. Goods (price, stock, sellable) are BrowseApi's catalogue; their weight and purchase limit come from
 * stubs/data/cart.json, with the seller's delivery area and the addresses a new user has. A submitted checkout is an
 * order of OrdersApi (unpaid until its pay notice); the rebate vouchers it uses come off the member card's balance.
 */
public class CartApi {

	public static CartApi instance;

	private Backend backend;
	private JSONObject data;
	/** Each user's cart: goods id -> amount. */
	private final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<String, Map<String, Integer>>();
	/** Buy-now carts by cart id: userid, goods, amount. */
	private final Map<String, JSONObject> buyNowCarts = new ConcurrentHashMap<String, JSONObject>();
	/** Each user's delivery addresses: id, name, mobilephone, province, city, area, town, detail, lon, lat. */
	private final Map<String, List<JSONObject>> addresses = new ConcurrentHashMap<String, List<JSONObject>>();
	/** Each user's invoice titles, as the app's Invoice reads them. */
	private final Map<String, List<JSONObject>> invoices = new ConcurrentHashMap<String, List<JSONObject>>();
	private final AtomicLong next = new AtomicLong(1);

	static void register(final Backend backend) throws Exception {
		final CartApi api = new CartApi();
		api.backend = backend;
		api.data = Store.data("cart.json");
		instance = api;

		backend.route("/api/shoppingCart/operate", api::addToCart);
		backend.route("/api/shoppingCart/buyNow", api::buyNow);
		backend.route("/api/checkoutdeliveryrulebranch", api::checkout);
		backend.route("/api/newsubmit/orderPointPay", api::submit);
		backend.route("/api/newaddressarea/list", api::addressList);
		backend.route("/api/address/del", request -> {
			List<JSONObject> list = api.addressesOf(backend.store.user(request));
			return list.remove(find(list, request.param("did"))) ? response("删除成功") : error("地址不存在");
		});
		backend.route("/api/invoice/list", request -> new JSONArray(new ArrayList<Object>(api.invoicesOf(backend.store.user(request)))));
		backend.route("/api/invoice/add", request -> {
			JSONObject invoice = new JSONObject();
			invoice.put("id", "I" + api.next.getAndIncrement());
			return api.saveInvoice(invoice, request, api.invoicesOf(backend.store.user(request)), "添加成功");
		});
		backend.route("/api/invoice/update", request -> {
			JSONObject invoice = find(api.invoicesOf(backend.store.user(request)), request.param("iid"));
			return invoice == null ? error("发票不存在") : api.saveInvoice(invoice, request, null, "修改成功");
		});
		backend.route("/api/invoice/del", request -> {
			List<JSONObject> list = api.invoicesOf(backend.store.user(request));
			return list.remove(find(list, request.param("iid"))) ? response("删除成功") : error("发票不存在");
		});
	}

	// ---- the cart and buying now: data "goods,amount" (the cart's items joined by "_") ----

	private Object addToCart(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		Map<String, Integer> cart = cartOf(user);
		JSONArray results = new JSONArray();
		for (String item : String.valueOf(request.param("data")).split("_")) {
			String[] parts = item.split(",");
			int amount = parts.length > 1 ? parseInt(parts[1]) : 0;
			int code = check(user, parts[0], amount, cart.getOrDefault(parts[0], 0), true);
			if (code == 1) {
				cart.merge(parts[0], amount, Integer::sum);
			}
			results.add(result(parts[0], code));
		}
		JSONObject answer = new JSONObject();
		answer.put("productresults", results);
		return answer;
	}

	private Object buyNow(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		String[] parts = String.valueOf(request.param("data")).split(",");
		int amount = parts.length > 1 ? parseInt(parts[1]) : 0;
		int code = check(user, parts[0], amount, 0, false);
		JSONObject answer = new JSONObject();
		answer.put("productresults", new JSONArray(Collections.<Object>singletonList(result(parts[0], code))));
		if (code == 1) {
			String carId = "B" + next.getAndIncrement();
			JSONObject cart = new JSONObject();
			cart.put("userid", user.userid);
			cart.put("goods", parts[0]);
			cart.put("amount", amount);
			buyNowCarts.put(carId, cart);
			answer.put("carId", carId);
		}
		return answer;
	}

	/**
	 * 1 if the user may take the amount (beside what is in the cart already); else the reason, as BuyResultUtil
	 * reads it (2001xx buying now, 2002xx the cart; 200103 amount, stock, 200105 not sellable, purchase limit).
	 */
	private int check(Store.User user, String id, int amount, int inCart, boolean cart) {
		JSONObject good = BrowseApi.instance.goods.get(id);
		if (good == null) {
			return cart ? 200201 : 200101;
		}
		if (amount <= 0) {
			return 200103;
		}
		if (good.getIntValue("stock") < inCart + amount) {
			return cart ? 200109 : 200108;
		}
		if (!"true".equals(good.getString("sellable"))) {
			return 200105;
		}
		Integer limit = data.getJSONObject("goods").getJSONObject(id).getInteger("limit");
		if (limit != null && bought(user, id) + inCart + amount > limit) {
			return cart ? 200207 : 200206;
		}
		return 1;
	}

	/** How many of the goods the user has ordered (orders not cancelled). */
	private int bought(Store.User user, String id) {
		int count = 0;
		for (OrdersApi.Order order : OrdersApi.instance.orders(user)) {
			for (JSONObject line : order.products) {
				if (!"cancelled".equals(order.state) && id.equals(line.getString("goods"))) {
					count += line.getIntValue("amount");
				}
			}
		}
		return count;
	}

	/** The goods of a checkout: the user's cart (cart id "0", as the cart screen sends it) or a buy-now cart. */
	private Map<String, Integer> lines(Store.User user, String cartId) {
		Map<String, Integer> lines = new LinkedHashMap<String, Integer>();
		JSONObject buyNow = cartId == null ? null : buyNowCarts.get(cartId);
		if ("0".equals(cartId)) {
			lines.putAll(cartOf(user));
		} else if (buyNow != null && user.userid.equals(buyNow.getString("userid"))) {
			lines.put(buyNow.getString("goods"), buyNow.getIntValue("amount"));
		}
		return lines;
	}

	// ---- checkout: data = the app's SCar / Sorder as JSON ----

	/** What a checkout comes to: goods, weight, freight, and the rebate vouchers used (at most balance and total). */
	private class Bill {
		final JSONArray products = new JSONArray();
		BigDecimal goods = BigDecimal.ZERO;
		BigDecimal weight = BigDecimal.ZERO;
		BigDecimal freight;
		BigDecimal balance;
		BigDecimal points;

		Bill(Store.User user, Map<String, Integer> lines, String points) {
			for (Map.Entry<String, Integer> line : lines.entrySet()) {
				JSONObject good = BrowseApi.instance.goods.get(line.getKey());
				BigDecimal price = new BigDecimal(price(good));
				goods = goods.add(price.multiply(new BigDecimal(line.getValue())));
				weight = weight.add(data.getJSONObject("goods").getJSONObject(line.getKey()).getBigDecimal("weight")
						.multiply(new BigDecimal(line.getValue())));
				JSONObject product = new JSONObject();
				product.put("goods", line.getKey());
				product.put("name", good.getString("name"));
				product.put("pic", BrowseApi.picOf(good));
				product.put("price", money(price));
				product.put("amount", line.getValue());
				product.put("shopname", good.getString("shopName"));
				products.add(product);
			}
			JSONObject delivery = data.getJSONObject("delivery");
			freight = goods.compareTo(delivery.getBigDecimal("freeAmount")) >= 0 ? BigDecimal.ZERO : delivery.getBigDecimal("freight");
			MembersApi.Holder holder = MembersApi.instance.holder(user);
			balance = holder.card == null ? BigDecimal.ZERO : holder.card.getBigDecimal("memberFlqYe");
			BigDecimal asked = points == null || !points.matches("\\d+(\\.\\d+)?") ? BigDecimal.ZERO : new BigDecimal(points);
			this.points = asked.min(balance).min(total());
		}

		BigDecimal total() {
			return goods.add(freight);
		}

		BigDecimal due() {
			return total().subtract(points);
		}
	}

	private Object checkout(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		JSONObject car = JSON.parseObject(request.param("data"));
		Map<String, Integer> lines = lines(user, car.getString("cartId"));
		if (lines.isEmpty()) {
			return error("没有可结算的商品");
		}
		JSONObject payway = car.getJSONObject("payway");
		Bill bill = new Bill(user, lines, payway == null ? null : payway.getString("pointPayAmount"));
		JSONObject seller = data.getJSONObject("seller");
		String area = car.getString("coordinatearea") == null || car.getString("coordinatearea").isEmpty() ? seller.getString("area")
				: car.getString("coordinatearea");
		JSONObject address = consignee(user, car.getString("addressid"), area);

		JSONObject answer = new JSONObject();
		answer.put("sellerid", seller.getString("id"));
		JSONObject consignee = new JSONObject();
		consignee.put("name", address == null ? "" : address.getString("name"));
		consignee.put("mobilephone", address == null ? "" : address.getString("mobilephone"));
		consignee.put("detail", address == null ? "" : address.getString("detail"));
		consignee.put("consignee_id", address == null ? "" : address.getString("id"));
		answer.put("checkout_consigneeinfo", consignee);
		JSONArray products = new JSONArray();
		for (Object item : bill.products) {
			JSONObject line = (JSONObject) item;
			JSONObject product = new JSONObject();
			product.put("pic", line.getString("pic"));
			product.put("name", line.getString("name"));
			product.put("price", "￥" + line.getString("price"));
			product.put("number", "x" + line.getIntValue("amount"));
			product.put("sellerid", seller.getString("id"));
			product.put("shopname", line.getString("shopname"));
			products.add(product);
		}
		answer.put("checkout_productlist", products);
		// no coupons here: the app shows the goods only beside a coupon answer
		answer.put("checkout_couponcard", new JSONObject());
		answer.put("usedCard", new JSONObject());
		JSONObject invoice = find(invoicesOf(user), car.getString("invoiceId"));
		JSONObject chosen = new JSONObject();
		chosen.put("id", invoice == null ? "0" : invoice.getString("id"));
		chosen.put("desc", invoice == null ? null : invoice.getString("ititle"));
		answer.put("checkout_invoice", chosen);
		JSONObject delivery = data.getJSONObject("delivery");
		JSONObject rule = new JSONObject();
		rule.put("id", delivery.getString("id"));
		rule.put("distributionModeBranchName", delivery.getString("name"));
		rule.put("distributionModeBranchMemo", delivery.getString("memo"));
		rule.put("freightModeBranchFreeAmount", delivery.getString("freeAmount"));
		rule.put("freightModeBranchAmount", delivery.getString("freight"));
		answer.put("deliveryRuleBranchList", new JSONArray(Collections.<Object>singletonList(rule)));

		JSONObject pay = new JSONObject();
		pay.put("pointPay_balance", object("count", money(bill.balance)));
		JSONArray ways = new JSONArray();
		JSONObject modes = OrdersApi.instance.data.getJSONObject("payModes");
		for (String id : new TreeSet<String>(modes.keySet())) {
			JSONObject way = object("payway_id", id);
			way.put("name", modes.getString(id));
			ways.add(way);
		}
		pay.put("pay_way", ways);
		answer.put("checkout_pay", pay);
		JSONObject statistics = new JSONObject();
		statistics.put("product_total_weight", object("value", bill.weight.setScale(1, RoundingMode.HALF_UP) + "kg"));
		statistics.put("product_total_price", object("value", "￥" + money(bill.goods)));
		statistics.put("checkout_privilege", object("value", "￥0.00"));
		statistics.put("freight", object("value", "￥" + money(bill.freight)));
		statistics.put("freight_privilege", object("value", "￥0.00"));
		statistics.put("couponcard_against", object("value", "0.00"));
		statistics.put("point_pay_total_limit", object("value", money(bill.total())));
		statistics.put("point_pay_amount", object("value", money(bill.points)));
		statistics.put("total_need_pay", object("value", money(bill.due())));
		answer.put("checkout_statistics", statistics);
		return answer;
	}

	/** Places the checkout's order: unpaid (paid at once when the vouchers cover it); the pay request is OrdersApi's. */
	private Object submit(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		JSONObject sorder = JSON.parseObject(request.param("data"));
		Map<String, Integer> lines = lines(user, sorder.getString("cartId"));
		if (lines.isEmpty()) {
			return error("没有可结算的商品");
		}
		for (Map.Entry<String, Integer> line : lines.entrySet()) {
			int code = check(user, line.getKey(), line.getValue(), 0, false);
			if (code != 1) {
				String name = BrowseApi.instance.goods.get(line.getKey()).getString("name");
				return error(name + (code == 200206 ? " 超出限购数量" : code == 200108 ? " 库存不足" : " 不可购买"));
			}
		}
		JSONObject seller = data.getJSONObject("seller");
		JSONObject address = consignee(user, sorder.getString("addressid"), seller.getString("area"));
		if (address == null || !address.getString("id").equals(sorder.getString("addressid"))) {
			return error("请选择配送范围内的收货地址");
		}
		JSONObject payway = sorder.getJSONObject("payway");
		String points = payway == null ? null : payway.getString("pointPayAmount");
		Bill bill = new Bill(user, lines, points);
		if (points != null && points.matches("\\d+(\\.\\d+)?") && new BigDecimal(points).compareTo(bill.balance) > 0) {
			return error("积分返利券余额不足");
		}
		if (bill.points.signum() > 0) {
			String password = AccountApi.instance.account(user).payPassword;
			if (password == null) {
				return error("您还没有设置支付密码！");
			}
			if (!password.equals(AccountApi.instance.decrypt(sorder.getString("payPassword")))) {
				return error("支付密码错误");
			}
		}
		String payMode = payway == null ? null : payway.getString("other");
		boolean paid = bill.due().signum() == 0;
		if (!paid && !OrdersApi.instance.data.getJSONObject("payModes").containsKey(payMode)) {
			return error("请选择支付方式");
		}

		Date now = new Date();
		OrdersApi.Order order = new OrdersApi.Order();
		order.orderId = user.userid + "N" + next.getAndIncrement();
		order.parentId = "P" + order.orderId;
		order.showId = "D" + new SimpleDateFormat("yyyyMMdd").format(now) + order.orderId;
		order.shopId = OrdersApi.ONLINE_SHOP;
		order.shopName = OrdersApi.instance.data.getJSONObject("shops").getJSONObject(OrdersApi.ONLINE_SHOP).getString("name");
		order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
		order.state = paid ? "paid" : "unpaid";
		order.payModeId = paid ? "307" : payMode;
		for (Object line : bill.products) {
			order.products.add((JSONObject) line);
		}
		order.freight = bill.freight;
		order.pointPay = bill.points;
		JSONObject consignee = new JSONObject();
		consignee.put("name", address.getString("name"));
		consignee.put("phone", address.getString("mobilephone"));
		consignee.put("address", full(address));
		consignee.put("send_way", data.getJSONObject("delivery").getString("name"));
		order.consignee = consignee;
		JSONObject invoice = find(invoicesOf(user), sorder.getString("invoice_id"));
		order.invoice = invoice == null ? null : invoice.getString("ititle");
		order.remark = sorder.getString("remark");
		JSONObject step = object("date", order.time);
		step.put("info", paid ? "订单已提交，已用返利券付款" : "订单已提交，等待付款");
		order.logistics.add(step);
		OrdersApi.instance.orders(user).add(order);

		for (Map.Entry<String, Integer> line : lines.entrySet()) {
			JSONObject good = BrowseApi.instance.goods.get(line.getKey());
			good.put("stock", good.getIntValue("stock") - line.getValue());
		}
		if (buyNowCarts.remove(sorder.getString("cartId")) == null) {
			cartOf(user).clear();
		}
		if (bill.points.signum() > 0) {
			JSONObject card = MembersApi.instance.holder(user).card;
			card.put("memberFlqYe", money(bill.balance.subtract(bill.points)));
		}
		JSONObject answer = new JSONObject();
		answer.put("parentId", order.parentId);
		answer.put("orderId", order.orderId);
		answer.put("orderAliasId", order.showId);
		answer.put("price", "￥" + money(bill.due()));
		answer.put("payway", order.payModeId);
		return answer;
	}

	// ---- delivery addresses ----

	/** The user's addresses, each in the seller's delivery area (isarea 1) or not: scope, sellerid, coordinatearea. */
	private Object addressList(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		JSONObject seller = data.getJSONObject("seller");
		String area = request.param("coordinatearea");
		if (area == null || area.isEmpty()) {
			area = seller.getString("id").equals(request.param("sellerid")) ? seller.getString("area") : null;
		}
		JSONArray list = new JSONArray();
		for (JSONObject address : addressesOf(user)) {
			JSONObject row = new JSONObject();
			for (String name : new String[] {"id", "name", "mobilephone", "province", "city", "area", "town", "detail"}) {
				row.put(name, address.getString(name));
			}
			row.put("consignee_id", address.getString("id"));
			row.put("isarea", area == null || inArea(address, area) ? "1" : "0");
			list.add(row);
		}
		JSONObject answer = new JSONObject();
		answer.put("addresslist", list);
		answer.put("lat", seller.getString("lat"));
		answer.put("lon", seller.getString("lon"));
		answer.put("coordinatearea", area);
		return answer;
	}

	/** The address of that id if it is in the area, else the user's first one that is; null if none is. */
	private JSONObject consignee(Store.User user, String id, String area) {
		JSONObject chosen = find(addressesOf(user), id);
		if (chosen != null && inArea(chosen, area)) {
			return chosen;
		}
		for (JSONObject address : addressesOf(user)) {
			if (inArea(address, area)) {
				return address;
			}
		}
		return null;
	}

	/** Whether the address lies inside the area ("lon,lat|lon,lat|..."): a ray cast across the polygon's edges. */
	private static boolean inArea(JSONObject address, String area) {
		double x = address.getDoubleValue("lon");
		double y = address.getDoubleValue("lat");
		String[] points = area.split("\\|");
		boolean inside = false;
		for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
			String[] a = points[i].split(",");
			String[] b = points[j].split(",");
			double ax = Double.parseDouble(a[0]), ay = Double.parseDouble(a[1]);
			double bx = Double.parseDouble(b[0]), by = Double.parseDouble(b[1]);
			if ((ay > y) != (by > y) && x < (bx - ax) * (y - ay) / (by - ay) + ax) {
				inside = !inside;
			}
		}
		return inside;
	}

	private static String full(JSONObject address) {
		return address.getString("province") + address.getString("city") + address.getString("area") + address.getString("town")
				+ address.getString("detail");
	}

	public List<JSONObject> addressesOf(Store.User user) {
		return addresses.computeIfAbsent(user.userid, id -> {
			List<JSONObject> list = new CopyOnWriteArrayList<JSONObject>();
			JSONArray seed = data.getJSONArray("addresses");
			for (int i = 0; i < seed.size(); i++) {
				JSONObject address = seed.getJSONObject(i).clone();
				address.put("id", id + "A" + (i + 1));
				address.put("mobilephone", address.containsKey("phone") ? address.remove("phone") : user.phone);
				list.add(address);
			}
			return list;
		});
	}

	// ---- invoice titles ----

	/** Sets the invoice's fields from the request (the app checks them) and adds it to the list, if one is given. */
	private Object saveInvoice(JSONObject invoice, Backend.Request request, List<JSONObject> list, String done) {
		String title = request.param("ititle");
		if (title == null || title.trim().isEmpty()) {
			return error("请填写发票抬头");
		}
		for (String name : new String[] {"ititle", "imobilephone", "iname", "icompany", "itaxpayerid", "icontext"}) {
			invoice.put(name, request.param(name));
		}
		invoice.put("itype", "1".equals(request.param("itype")) ? 1 : 0);
		invoice.put("desc", title);
		if (list != null) {
			list.add(invoice);
		}
		return response(done);
	}

	public List<JSONObject> invoicesOf(Store.User user) {
		return invoices.computeIfAbsent(user.userid, id -> new CopyOnWriteArrayList<JSONObject>());
	}

	// ---- helpers ----

	/** A good of the catalogue with its weight (null: none), as OrdersApi reads goods. */
	public JSONObject goods(String id) {
		JSONObject good = BrowseApi.instance.goods.get(id);
		if (good == null) {
			return null;
		}
		JSONObject copy = good.clone();
		copy.put("weight", data.getJSONObject("goods").getJSONObject(id).getBigDecimal("weight"));
		return copy;
	}

	public Map<String, Integer> cartOf(Store.User user) {
		return carts.computeIfAbsent(user.userid, id -> new ConcurrentHashMap<String, Integer>());
	}

	/** The sale price, as the product page shows it: seckillPrice where there is one. */
	private static String price(JSONObject good) {
		String seckill = good.getString("seckillPrice");
		return seckill == null || seckill.isEmpty() ? good.getString("price") : seckill;
	}

	private static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject item : list) {
			if (item.getString("id").equals(id)) {
				return item;
			}
		}
		return null;
	}

	private static JSONObject result(String goods, int code) {
		JSONObject result = object("productid", goods);
		result.put("resultcode", code);
		return result;
	}

	private static JSONObject object(String name, Object value) {
		JSONObject object = new JSONObject();
		object.put(name, value);
		return object;
	}

	private static JSONObject response(String text) {
		return object("response", text);
	}

	private static JSONObject error(String text) {
		return object("error", object("text", text));
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static int parseInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
