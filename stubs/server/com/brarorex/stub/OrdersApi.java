package com.brarorex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Orders, payments and e-receipts: the main mall's order endpoints. It keeps each user's orders (online
 * orders of shop 6001, grouped by checkout, and in-store receipts of the other shops), their states, reviews,
 * cancel requests and pay requests, and each member's e-receipts. A new account gets an order history made from
 * stubs/data/orders.json (times relative to now) the first time it asks.
 * <p>
 * States of an order: unpaid, paid (to ship), shipped (to receive), received, cancelApplied, cancelled, returned.
 * A checkout of several orders that is not paid yet is one row of the list (nopaylist, picList = its orders); a
 * single order is a row of its own. Paying only hands out the pay request (newPay / jointpay): an order becomes
 * paid when the payment platform reports it ({@link #payNotify}), which billing, not rebuilt, never does by itself;
 * only a test does.
 * <p>
 * /api/jointpay, /api/newPay and /api/orderCancel are called for group-buying and mask orders too: a request for
 * an id that is not a main-mall order goes on to the handler that area registered on the same path before this one.
 */
public class OrdersApi {

	public static final String ONLINE_SHOP = "6001";

	/** A main-mall order (online) or an in-store receipt (offline), as the server keeps it. */
	public static class Order {
		public String orderId;
		public String parentId;
		public String showId;
		public String transactionNo;
		public String shopId;
		public String shopName;
		public String time;
		public String state;
		public String payModeId;
		/** Lines: goods, name, pic, price, amount. */
		public final List<JSONObject> products = new ArrayList<JSONObject>();
		public BigDecimal freight = BigDecimal.ZERO;
		/** Rebate vouchers the checkout used. */
		public BigDecimal pointPay = BigDecimal.ZERO;
		public JSONObject consignee;
		public String pickupShop;
		public String remark;
		public String invoice;
		public final List<JSONObject> logistics = new CopyOnWriteArrayList<JSONObject>();
		/** Short-stock lines: goods, shortnum. */
		public final List<JSONObject> shortInfo = new ArrayList<JSONObject>();
		/** review1..5, reviewMore, operType; null until reviewed. */
		public JSONObject review;
		public String cancelReason;

		public boolean online() {
			return ONLINE_SHOP.equals(shopId);
		}

		public BigDecimal goodsTotal() {
			BigDecimal total = BigDecimal.ZERO;
			for (JSONObject line : products) {
				total = total.add(new BigDecimal(line.getString("price")).multiply(new BigDecimal(line.getIntValue("amount"))));
			}
			return total;
		}

		public BigDecimal amount() {
			return goodsTotal().add(freight).subtract(pointPay);
		}
	}

	/** A pay request handed out for some orders. */
	public static class Payment {
		public String payrecId;
		public String payModeId;
		public List<Order> orders;
		public BigDecimal amount;
		public boolean paid;
	}

	public static OrdersApi instance;

	public JSONObject data;
	public final Map<String, List<Order>> ordersByUser = new ConcurrentHashMap<String, List<Order>>();
	public final Map<String, Payment> payments = new ConcurrentHashMap<String, Payment>();
	/** Each member's e-receipts (by CRM member id), newest first. */
	public final Map<String, List<JSONObject>> receiptsByMember = new ConcurrentHashMap<String, List<JSONObject>>();
	/** Lottery draws each user has won by reviewing an order. */
	public final Map<String, Integer> lotteryDraws = new ConcurrentHashMap<String, Integer>();

	private Backend backend;
	private final AtomicLong next = new AtomicLong(1);

	static void register(final Backend backend) throws Exception {
		final OrdersApi api = new OrdersApi();
		api.backend = backend;
		api.data = Store.data("orders.json");
		instance = api;

		backend.route("/api/jointorders/newOrders", api::orderList);
		backend.route("/api/jointorder/newinfo", api::orderDetail);
		backend.route("/api/jointorder/shortInfo", api::shortInfo);
		final Backend.Handler otherNewPay = backend.handler("/api/newPay");
		final Backend.Handler otherJointPay = backend.handler("/api/jointpay");
		final Backend.Handler otherCancel = backend.handler("/api/orderCancel");
		backend.route("/api/newPay", request -> orElse(api.newPay(request), otherNewPay, request));
		backend.route("/api/jointpay", request -> orElse(api.jointPay(request), otherJointPay, request));
		backend.route("/api/orderCancel", request -> orElse(api.cancel(request), otherCancel, request));
		backend.route("/api/applyOrderCancel/reason", request -> {
			JSONObject answer = new JSONObject();
			answer.put("reason", api.data.getJSONArray("cancelReasons"));
			return answer;
		});
		backend.route("/api/applyOrderCancel", api::applyCancel);
		backend.route("/api/jointorders/addOrderReviewNew", api::review);
		backend.route("/api/shopLottry/lotteryBill", api::lottery);
		backend.route("/api/onceagain/judge", api::rebuyJudge);
		backend.route("/api/eticket/headList", api::receipts);
	}


	/** This area's answer, or, for an id that is not a main-mall order (null), the other area's. */
	private static Object orElse(Object answer, Backend.Handler other, Backend.Request request) throws Exception {
		if (answer != null) {
			return answer;
		}
		return other != null ? other.handle(request) : error("订单不存在");
	}

	// ---- the list and the detail ----

	private Object orderList(Backend.Request request) throws Exception {
		List<Order> orders = orders(backend.store.user(request));
		String range = request.param("rangeId") == null ? "1" : request.param("rangeId");
		int page = Math.max(1, parseInt(request.param("page"), 1));
		int perPage = Math.max(1, parseInt(request.param("per_page"), 10));
		String shownGroups = "," + (request.param("parentids") == null ? "" : request.param("parentids")) + ",";

		// unpaid checkouts of several orders are one row each; everything else is paged, newest first
		Map<String, List<Order>> groups = new LinkedHashMap<String, List<Order>>();
		List<Order> rows = new ArrayList<Order>();
		for (Order order : orders) {
			if (!inRange(order, range)) {
				continue;
			}
			if ("unpaid".equals(order.state) && checkout(orders, order.parentId).size() > 1) {
				groups.computeIfAbsent(order.parentId, id -> new ArrayList<Order>()).add(order);
			} else {
				rows.add(order);
			}
		}
		rows.sort((a, b) -> b.time.compareTo(a.time));

		JSONArray nopay = new JSONArray();
		int folded = 0;
		for (Map.Entry<String, List<Order>> group : groups.entrySet()) {
			folded += group.getValue().size();
			if (page == 1 && !shownGroups.contains("," + group.getKey() + ",")) {
				nopay.add(groupRow(group.getKey(), group.getValue()));
			}
		}
		JSONArray online = new JSONArray();
		JSONArray offline = new JSONArray();
		for (int i = (page - 1) * perPage; i < Math.min(rows.size(), page * perPage); i++) {
			Order order = rows.get(i);
			(order.online() ? online : offline).add(row(order));
		}
		JSONObject answer = new JSONObject();
		answer.put("nopaylist", nopay);
		answer.put("orders_list", online);
		answer.put("dataList", offline);
		// every order of the range, the unpaid checkouts counted as their orders and the checkout row itself
		// (the app takes the folded orders off this count to know when it has shown everything)
		answer.put("total_count", rows.size() + folded + groups.size());
		return answer;
	}

	/** rangeId: 1 all, 4 unpaid, 5 to receive, 2 to evaluate, 6 completed, 3 returns and cancel requests. */
	private static boolean inRange(Order order, String range) {
		switch (range) {
			case "4":
				return "unpaid".equals(order.state);
			case "5":
				return "paid".equals(order.state) || "shipped".equals(order.state);
			case "2":
				return "received".equals(order.state) && order.review == null;
			case "6":
				return "received".equals(order.state);
			case "3":
				return "returned".equals(order.state) || "cancelApplied".equals(order.state);
			default:
				return true;
		}
	}

	private JSONObject groupRow(String parentId, List<Order> group) {
		Order first = group.get(0);
		JSONObject row = new JSONObject();
		BigDecimal total = BigDecimal.ZERO;
		JSONArray pics = new JSONArray();
		for (Order order : group) {
			total = total.add(order.amount());
			JSONObject pic = new JSONObject();
			pic.put("showid", order.showId);
			pics.add(pic);
		}
		row.put("parentid", parentId);
		row.put("shopId", ONLINE_SHOP);
		row.put("shopname", first.shopName);
		row.put("time", first.time);
		row.put("price", "￥" + money(total));
		row.put("status", status(first));
		row.put("payModeid", first.payModeId);
		row.put("payFlag", 1);
		row.put("picList", pics);
		return row;
	}

	private JSONObject row(Order order) {
		JSONObject row = new JSONObject();
		row.put("orderId", order.orderId);
		row.put("parentid", order.parentId);
		row.put("shopId", order.shopId);
		row.put("shopname", order.shopName);
		row.put("showid", order.showId);
		row.put("transactionNo", order.transactionNo);
		row.put("time", order.time);
		row.put("price", "￥" + money(order.amount()));
		row.put("status", status(order));
		row.put("payModeid", order.payModeId);
		row.put("operType", "returned".equals(order.state) ? "退货" : "销售");
		if ("received".equals(order.state)) {
			row.put("evaluateId", order.review == null ? "2" : "3");
			row.put("jfAmount", String.valueOf(order.amount().intValue()));
		}
		if (order.online()) {
			JSONArray pics = new JSONArray();
			for (JSONObject line : order.products) {
				JSONObject pic = new JSONObject();
				pic.put("pic", line.getString("pic"));
				pics.add(pic);
			}
			row.put("orderproducts", pics);
		}
		row.put("isSecKillOrder", 0);
		return row;
	}

	private Object orderDetail(Backend.Request request) throws Exception {
		Order order = find(backend.store.user(request), request.param("oid"), request.param("transactionNo"));
		if (order == null) {
			return error("订单不存在");
		}
		JSONObject info = new JSONObject();
		info.put("order_amount", "￥" + money(order.amount()));
		info.put("order_aliascode", order.showId);
		info.put("order_status", status(order));
		info.put("order_creattime", order.time);
		info.put("order_paymode", data.getJSONObject("payModes").getString(order.payModeId));
		info.put("remark_msg", order.remark);

		JSONArray products = new JSONArray();
		BigDecimal weight = BigDecimal.ZERO;
		for (JSONObject line : order.products) {
			JSONObject product = new JSONObject();
			product.put("pro_name", line.getString("name"));
			product.put("product_id", line.getString("goods"));
			product.put("pro_pic", line.getString("pic"));
			product.put("product_amount", line.getString("amount"));
			product.put("trade_price", value("￥" + line.getString("price")));
			products.add(product);
			weight = weight.add(goods(line.getString("goods")).getBigDecimal("weight").multiply(new BigDecimal(line.getIntValue("amount"))));
		}
		JSONObject statistics = new JSONObject();
		statistics.put("weight", value(weight.setScale(1, RoundingMode.HALF_UP) + "kg"));
		statistics.put("order_point", value(String.valueOf(order.amount().intValue())));
		statistics.put("pro_total_price", value(money(order.goodsTotal())));
		statistics.put("freight", value("￥" + money(order.freight)));
		statistics.put("preferences_freight", value("￥0.00"));
		statistics.put("order_privilege", value("￥0.00"));
		statistics.put("card_offset", value("￥" + money(order.pointPay)));
		statistics.put("member_discount", value(""));

		JSONObject answer = new JSONObject();
		answer.put("orderid", order.orderId);
		answer.put("paymodeid", order.payModeId);
		answer.put("shopname", order.shopName);
		answer.put("orderdetail_info", info);
		answer.put("orderdetail_productlist", products);
		answer.put("orderdetail_statistics", statistics);
		answer.put("orderdetail_receiveinfo", order.consignee);
		answer.put("invoice_title", order.invoice);
		answer.put("invoice_context", order.invoice == null ? null : "商品明细");
		answer.put("pay_button", String.valueOf("unpaid".equals(order.state)));
		answer.put("cancel_button", String.valueOf("unpaid".equals(order.state) || "paid".equals(order.state)));
		Payment last = lastPayment(order);
		if ("unpaid".equals(order.state) && last != null && "51000".equals(last.payModeId)) {
			// the bank order id of the UnionPay request handed out before, which the pay button starts again
			answer.put("transNumber", "TN" + last.payrecId.substring(2));
		}
		answer.put("logistics", new JSONArray(new ArrayList<Object>(order.logistics)));
		if ("cancelApplied".equals(order.state)) {
			answer.put("message", "取消申请已提交（" + order.cancelReason + "），请等待审核");
		}
		if (order.review != null) {
			answer.put("reviewStatus", "3");
			answer.putAll(order.review);
			answer.put("reviewmore", order.review.getString("reviewMore"));
		}
		if (order.pickupShop != null) {
			JSONObject shop = data.getJSONObject("shops").getJSONObject(order.pickupShop);
			answer.put("selfAddressBranchName", shop.getString("name"));
			answer.put("selfAddressBranchAddress", shop.getString("address"));
			answer.put("selfAddressBranchContact", shop.getString("phone"));
		}
		return answer;
	}

	private Object shortInfo(Backend.Request request) throws Exception {
		Order order = find(backend.store.user(request), request.param("oid"), null);
		JSONArray lines = new JSONArray();
		if (order != null) {
			for (JSONObject line : order.shortInfo) {
				JSONObject goods = goods(line.getString("goods"));
				JSONObject item = new JSONObject();
				item.put("orderid", order.orderId);
				item.put("articleid", line.getString("goods"));
				item.put("articlename", goods.getString("name"));
				item.put("pic", goods.getString("pic"));
				item.put("price", goods.getString("price"));
				item.put("num", String.valueOf(amountOf(order, line.getString("goods"))));
				item.put("shortnum", line.getString("shortnum"));
				item.put("lacknum", line.getString("shortnum"));
				lines.add(item);
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("count", lines.size());
		answer.put("shortInfoList", lines);
		return answer;
	}

	// ---- paying ----

	/** Pay request for one order (detail screen): orderid, paymodeid, price. */
	private Object newPay(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		Order order = find(user, request.param("orderid"), null);
		if (order == null) {
			return null;
		}
		List<Order> orders = new ArrayList<Order>();
		orders.add(order);
		return payRequest(orders, request.param("paymodeid"), request.param("price"));
	}

	/** Pay request for a checkout (list, checkout): parentid, paymodeid, price. */
	private Object jointPay(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		List<Order> orders = checkout(orders(user), request.param("parentid"));
		if (orders.isEmpty()) {
			return null;
		}
		return payRequest(orders, request.param("paymodeid"), request.param("price"));
	}

	private Object payRequest(List<Order> orders, String payModeId, String price) {
		BigDecimal amount = BigDecimal.ZERO;
		for (Order order : orders) {
			if (!"unpaid".equals(order.state)) {
				return error("cancelled".equals(order.state) ? "订单已取消，不能支付" : "订单已支付");
			}
			amount = amount.add(order.amount());
		}
		if (price == null || !price.matches("\\d+(\\.\\d+)?") || amount.compareTo(new BigDecimal(price)) != 0) {
			return error("支付金额与订单金额不符");
		}
		if (!data.getJSONObject("payModes").containsKey(payModeId)) {
			return error("不支持的支付方式");
		}
		Payment payment = new Payment();
		payment.payrecId = "PR" + System.currentTimeMillis() + next.getAndIncrement();
		payment.payModeId = payModeId;
		payment.orders = orders;
		payment.amount = amount;
		payments.put(payment.payrecId, payment);
		for (Order order : orders) {
			order.payModeId = payModeId;
		}

		JSONObject answer = new JSONObject();
		answer.put("payrecId", payment.payrecId);
		if ("51000".equals(payModeId)) {
			answer.put("bankOrderId", "TN" + payment.payrecId.substring(2));
		} else if ("50200".equals(payModeId)) {
			answer.put("partnerid", "1900000109");
			answer.put("prepayid", "wx" + payment.payrecId.substring(2));
			answer.put("nonceStr", Long.toHexString(payment.payrecId.hashCode() & 0xffffffffL));
			answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			answer.put("packageStr", "Sign=WXPay");
			// The sign here is the upper-case hex of String.hashCode of "wx" plus the pay request
			// id. A WeChat Pay app payment instead carries a signature computed over its
			// parameters with the merchant's key (MD5 or HMAC-SHA256).
			answer.put("sign", Integer.toHexString(("wx" + payment.payrecId).hashCode()).toUpperCase());
		} else {
			// Alipay's order string: what the app hands to PayTask
			String info = "partner=\"2088000000000000\"&out_trade_no=\"" + payment.payrecId + "\"&subject=\"商城订单\"&total_fee=\""
					+ money(amount) + "\"&notify_url=\"https://www.shop.example/api/alipay/notify\"";
			// This sign is the hex of String.hashCode of the order string. Alipay's order string
			// carries an RSA signature of that string, although sign_type names RSA here too.
			answer.put("sign", info + "&sign=\"" + Integer.toHexString(info.hashCode()) + "\"&sign_type=\"RSA\"");
		}
		return answer;
	}

	/** The payment platform's notice that a pay request was paid (billing is not rebuilt: only a test sends it). */
	public void payNotify(String payrecId) {
		Payment payment = payments.get(payrecId);
		if (payment == null || payment.paid) {
			return;
		}
		payment.paid = true;
		for (Order order : payment.orders) {
			if ("unpaid".equals(order.state)) {
				order.state = "paid";
				order.logistics.add(logistic(new Date(), "订单已付款，等待发货"));
			}
		}
	}

	/** The last pay request handed out for an order (null: none). */
	public Payment lastPayment(Order order) {
		Payment last = null;
		for (Payment payment : payments.values()) {
			if (payment.orders.contains(order) && (last == null || payment.payrecId.compareTo(last.payrecId) > 0)) {
				last = payment;
			}
		}
		return last;
	}

	// ---- cancelling ----

	/** Cancels an unpaid order, or every order of an unpaid checkout, at once: orderId (an order or a checkout). */
	private Object cancel(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		String id = request.param("orderId");
		List<Order> orders = new ArrayList<Order>();
		Order order = find(user, id, null);
		if (order != null) {
			orders.add(order);
		} else {
			orders.addAll(checkout(orders(user), id));
		}
		if (orders.isEmpty()) {
			return null;
		}
		for (Order each : orders) {
			if (!"unpaid".equals(each.state)) {
				return error("订单" + status(each) + "，不能取消");
			}
		}
		for (Order each : orders) {
			each.state = "cancelled";
			each.logistics.add(logistic(new Date(), "订单已取消"));
		}
		JSONObject answer = new JSONObject();
		answer.put("response", "订单已取消");
		return answer;
	}

	/** A cancel request with a reason, for a paid order that has not shipped: orderId, reason. */
	private Object applyCancel(Backend.Request request) throws Exception {
		Order order = find(backend.store.user(request), request.param("orderId"), null);
		JSONObject answer = new JSONObject();
		if (order == null) {
			answer.put("code", 0);
			answer.put("msg", "订单不存在");
		} else if (!"paid".equals(order.state) && !"unpaid".equals(order.state)) {
			answer.put("code", 0);
			answer.put("msg", "订单" + status(order) + "，不能申请取消");
		} else if (request.param("reason") == null || request.param("reason").isEmpty()) {
			answer.put("code", 0);
			answer.put("msg", "请选择取消原因");
		} else {
			order.state = "cancelApplied";
			order.cancelReason = request.param("reason");
			order.logistics.add(logistic(new Date(), "已申请取消订单：" + order.cancelReason));
			answer.put("code", 1);
			answer.put("msg", "取消申请已提交，请等待审核");
		}
		return answer;
	}

	// ---- reviews and the lottery ----

	/** A review of a received order or receipt: orderId or transactionNo, review1, review2, review4, review5, reviewMore. */
	private Object review(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		Order order = find(user, request.param("orderId"), request.param("transactionNo"));
		JSONObject answer = new JSONObject();
		if (order == null) {
			answer.put("result", 0);
			answer.put("msg", "订单不存在");
			return answer;
		}
		if (!"received".equals(order.state)) {
			answer.put("result", 0);
			answer.put("msg", "订单" + status(order) + "，暂不能评价");
			return answer;
		}
		if (order.review != null) {
			answer.put("result", 0);
			answer.put("msg", "该订单已评价");
			return answer;
		}
		for (String name : new String[] {"review1", "review4", "review5"}) {
			int stars = parseInt(request.param(name), 0);
			if (stars < 1 || stars > 5) {
				answer.put("result", 0);
				answer.put("msg", "请为每一项打分");
				return answer;
			}
		}
		JSONObject review = new JSONObject();
		for (String name : new String[] {"review1", "review2", "review4", "review5", "reviewMore", "operType"}) {
			review.put(name, request.param(name) == null ? "" : request.param(name));
		}
		order.review = review;
		// a review of an order of at least the lottery's amount wins a draw
		if (order.amount().compareTo(new BigDecimal(data.getJSONObject("lottery").getString("minAmount"))) >= 0) {
			lotteryDraws.merge(user.userid, 1, Integer::sum);
		}
		answer.put("result", 1);
		answer.put("msg", "评价成功，感谢您的宝贵意见！");
		return answer;
	}

	/** Whether the user has a draw waiting (flag 1, data: the lottery page) after a review: type 1. */
	private Object lottery(Backend.Request request) throws Exception {
		Store.User user = backend.store.user(request);
		JSONObject answer = new JSONObject();
		Integer draws = lotteryDraws.get(user.userid);
		if ("1".equals(request.param("type")) && draws != null && draws > 0) {
			lotteryDraws.put(user.userid, draws - 1);
			answer.put("flag", 1);
			answer.put("data", data.getJSONObject("lottery").getString("url") + "?userid=" + user.userid);
		} else {
			answer.put("flag", 0);
		}
		return answer;
	}

	// ---- buying again ----

	/** Whether every product of an order can be bought again: oid. flag false names the sold-out ones in mark. */
	private Object rebuyJudge(Backend.Request request) throws Exception {
		Order order = find(backend.store.user(request), request.param("oid"), null);
		JSONObject answer = new JSONObject();
		if (order == null) {
			answer.put("flag", false);
			answer.put("mark", "订单不存在");
			return answer;
		}
		List<String> soldOut = new ArrayList<String>();
		for (JSONObject line : order.products) {
			if (goods(line.getString("goods")).getIntValue("stock") < line.getIntValue("amount")) {
				soldOut.add(line.getString("name"));
			}
		}
		answer.put("flag", soldOut.isEmpty());
		if (!soldOut.isEmpty()) {
			answer.put("mark", "以下商品库存不足：" + String.join("、", soldOut) + "，是否购买其余商品？");
		}
		return answer;
	}

	// ---- e-receipts ----

	/** A member's e-receipts of the last `month` months, a page at a time: memId, pageNum, pageSize, month. */
	private Object receipts(Backend.Request request) throws Exception {
		String memberId = request.param("memId");
		JSONObject answer = new JSONObject();
		if (memberId == null || memberId.isEmpty() || memberId.equals("null")) {
			answer.put("code", 0);
			answer.put("result", "请先绑定会员卡");
			return answer;
		}
		int month = parseInt(request.param("month"), 1);
		int pageNum = Math.max(1, parseInt(request.param("pageNum"), 1));
		int pageSize = Math.max(1, parseInt(request.param("pageSize"), 20));
		String since = format(new Date(System.currentTimeMillis() - month * 30L * 24 * 3600 * 1000));
		List<JSONObject> inPeriod = new ArrayList<JSONObject>();
		for (JSONObject receipt : receiptsOf(memberId)) {
			if (receipt.getString("shDate").compareTo(since) >= 0) {
				inPeriod.add(receipt);
			}
		}
		JSONArray list = new JSONArray();
		for (int i = (pageNum - 1) * pageSize; i < Math.min(inPeriod.size(), pageNum * pageSize); i++) {
			list.add(inPeriod.get(i));
		}
		answer.put("code", 1);
		answer.put("result", "成功");
		answer.put("total", inPeriod.size());
		answer.put("list", list);
		return answer;
	}

	public List<JSONObject> receiptsOf(String memberId) {
		return receiptsByMember.computeIfAbsent(memberId, id -> {
			JSONObject spec = data.getJSONObject("receipts");
			JSONArray kinds = spec.getJSONArray("kinds");
			List<JSONObject> list = new CopyOnWriteArrayList<JSONObject>();
			for (int i = 0; i < spec.getIntValue("count"); i++) {
				JSONObject kind = kinds.getJSONObject(i % kinds.size());
				BigDecimal total = BigDecimal.ZERO;
				for (Object goods : kind.getJSONArray("goods")) {
					total = total.add(goods((String) goods).getBigDecimal("price"));
				}
				boolean refund = "退货".equals(kind.getString("type"));
				int days = spec.getIntValue("firstDaysAgo") + i * spec.getIntValue("everyDays");
				JSONObject receipt = new JSONObject();
				receipt.put("shBillNo", kind.getString("shop") + id + String.format("%04d", i + 1));
				receipt.put("shMktName", data.getJSONObject("shops").getJSONObject(kind.getString("shop")).getString("name"));
				receipt.put("shDjLb", kind.getString("type"));
				receipt.put("shFactPay", (refund ? "-" : "") + money(total));
				receipt.put("shDate", format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000)));
				receipt.put("shBcJf", (refund ? "-" : "") + total.intValue());
				list.add(receipt);
			}
			return list;
		});
	}

	// ---- each user's orders ----

	public List<Order> orders(Store.User user) {
		return ordersByUser.computeIfAbsent(user.userid, id -> seed(user));
	}

	/** The user's order (or receipt) by order id, else by transaction number; null if none. */
	public Order find(Store.User user, String orderId, String transactionNo) {
		for (Order order : orders(user)) {
			if (orderId != null && orderId.equals(order.orderId)) {
				return order;
			}
		}
		for (Order order : orders(user)) {
			if (transactionNo != null && !transactionNo.isEmpty() && transactionNo.equals(order.transactionNo)) {
				return order;
			}
		}
		return null;
	}

	/** The seeded order of a user by its key in orders.json ("b", "s1", "h3" = the third history order). */
	public Order order(Store.User user, String key) {
		return find(user, user.userid + key.toUpperCase(), null);
	}

	private static List<Order> checkout(List<Order> orders, String parentId) {
		List<Order> group = new ArrayList<Order>();
		for (Order order : orders) {
			if (parentId != null && parentId.equals(order.parentId)) {
				group.add(order);
			}
		}
		return group;
	}

	private List<Order> seed(Store.User user) {
		List<Order> orders = new CopyOnWriteArrayList<Order>();
		long now = System.currentTimeMillis();
		JSONArray templates = data.getJSONArray("orders");
		for (int i = 0; i < templates.size(); i++) {
			orders.add(make(user, templates.getJSONObject(i), now));
		}
		JSONObject history = data.getJSONObject("history");
		JSONArray productSets = history.getJSONArray("products");
		for (int i = 0; i < history.getIntValue("count"); i++) {
			JSONObject template = new JSONObject();
			template.put("key", "h" + (i + 1));
			template.put("parent", "ph" + (i + 1));
			template.put("hoursAgo", history.getIntValue("startHoursAgo") + i * history.getIntValue("everyHours"));
			template.put("state", history.getString("state"));
			template.put("payMode", history.getString("payMode"));
			template.put("products", productSets.getJSONArray(i % productSets.size()));
			template.put("review", history.getJSONObject("review"));
			orders.add(make(user, template, now));
		}
		return orders;
	}

	private Order make(Store.User user, JSONObject template, long now) {
		Order order = new Order();
		String key = template.getString("key").toUpperCase();
		Date time = new Date(now - template.getLongValue("hoursAgo") * 3600 * 1000);
		order.orderId = user.userid + key;
		order.shopId = template.containsKey("shop") ? template.getString("shop") : ONLINE_SHOP;
		order.shopName = data.getJSONObject("shops").getJSONObject(order.shopId).getString("name");
		order.time = format(time);
		order.state = template.getString("state");
		order.payModeId = template.containsKey("payMode") ? template.getString("payMode") : "200";
		if (order.online()) {
			order.parentId = "P" + user.userid + template.getString("parent").toUpperCase();
			order.showId = "D" + new SimpleDateFormat("yyyyMMdd").format(time) + user.userid + key;
			JSONObject consignee;
			if (template.getBooleanValue("pickup")) {
				consignee = new JSONObject();
				consignee.put("send_way", data.getJSONObject("pickup").getString("send_way"));
				order.pickupShop = data.getJSONObject("pickup").getString("shop");
				consignee.put("address", data.getJSONObject("shops").getJSONObject(order.pickupShop).getString("address"));
			} else {
				consignee = data.getJSONObject("consignee").clone();
			}
			consignee.put("name", template.getBooleanValue("pickup") ? user.name : consignee.getString("name"));
			consignee.put("phone", user.phone);
			order.consignee = consignee;
		} else {
			order.transactionNo = "T" + order.shopId + new SimpleDateFormat("yyyyMMddHHmm").format(time) + user.userid + key;
			order.showId = order.transactionNo;
		}
		for (Object item : template.getJSONArray("products")) {
			JSONObject line = (JSONObject) item;
			JSONObject goods = goods(line.getString("goods"));
			JSONObject product = new JSONObject();
			product.put("goods", line.getString("goods"));
			product.put("name", goods.getString("name"));
			product.put("pic", goods.getString("pic"));
			product.put("price", goods.getString("price"));
			product.put("amount", line.getIntValue("amount"));
			order.products.add(product);
		}
		if (template.containsKey("freight")) {
			order.freight = new BigDecimal(template.getString("freight"));
		}
		order.remark = template.getString("remark");
		order.invoice = template.getString("invoice");
		if (template.containsKey("short")) {
			for (Object line : template.getJSONArray("short")) {
				order.shortInfo.add((JSONObject) line);
			}
		}
		if (template.containsKey("logistics")) {
			for (Object item : template.getJSONArray("logistics")) {
				JSONObject step = (JSONObject) item;
				order.logistics.add(logistic(new Date(now - step.getLongValue("hoursAgo") * 3600 * 1000), step.getString("info")));
			}
		}
		if (template.containsKey("review")) {
			order.review = template.getJSONObject("review").clone();
		}
		return order;
	}

	// ---- helpers ----

	public JSONObject goods(String id) {
		JSONObject goods = data.getJSONObject("goods").getJSONObject(id);
		return goods != null ? goods : CartApi.instance.goods(id); // the catalogue's, bought from the product page
	}

	private static int amountOf(Order order, String goods) {
		for (JSONObject line : order.products) {
			if (goods.equals(line.getString("goods"))) {
				return line.getIntValue("amount");
			}
		}
		return 0;
	}

	public static String status(Order order) {
		switch (order.state) {
			case "unpaid":
				return "待付款";
			case "paid":
				return "待发货";
			case "shipped":
				return "已发货";
			case "received":
				return "已完成";
			case "cancelApplied":
				return "取消审核中";
			case "cancelled":
				return "已取消";
			case "returned":
				return "已退货";
			default:
				return order.state;
		}
	}

	private static JSONObject logistic(Date date, String info) {
		JSONObject step = new JSONObject();
		step.put("date", format(date));
		step.put("info", info);
		return step;
	}

	private static JSONObject value(String value) {
		JSONObject item = new JSONObject();
		item.put("value", value);
		return item;
	}

	private static JSONObject error(String text) {
		JSONObject error = new JSONObject();
		error.put("text", text);
		JSONObject answer = new JSONObject();
		answer.put("error", error);
		return answer;
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	private static int parseInt(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
