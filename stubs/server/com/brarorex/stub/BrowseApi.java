package com.brarorex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Home entries, topic page, product pages, goods lists: the endpoints of these jobs. It keeps the goods
 * catalogue, the topic (special) pages with their labels, the reviews (seeded from stubs/data/browse.json, new
 * ones added by senddiscuss), the hot and recommended search words, and the browse tasks users completed.
 * Paths are served on whatever host the app names.
 */
public class BrowseApi {

	public static BrowseApi instance;

	/** Goods by product id, in catalogue order (seed fields: name, category, price, seckillPrice, ...). */
	public final Map<String, JSONObject> goods = new LinkedHashMap<String, JSONObject>();
	/** Topic pages by sid: title, products (ids), labels [{id, name, products}], optional sellerid. */
	public final Map<String, JSONObject> specials = new LinkedHashMap<String, JSONObject>();
	/** Reviews, oldest first: pid, username, title, comment, commenttime, score. */
	public final List<JSONObject> reviews = new CopyOnWriteArrayList<JSONObject>();
	public JSONArray hotWords;
	public JSONArray recommendWords;
	/** Browse tasks completed: joinId -> user id. */
	public final Map<String, String> completedTasks = new java.util.concurrent.ConcurrentHashMap<String, String>();

	/** How many reviews there are (tests read plain types: they can't share fastjson's). */
	public int reviewCount() {
		return reviews.size();
	}

	/** The newest review: pid, username, title, comment, score, commenttime. */
	public Map<String, String> lastReview() {
		Map<String, String> review = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Object> field : reviews.get(reviews.size() - 1).entrySet()) {
			review.put(field.getKey(), String.valueOf(field.getValue()));
		}
		return review;
	}

	/** Back to the seed data of stubs/data/browse.json. */
	public synchronized void reset() throws Exception {
		JSONObject data = Store.data("browse.json");
		goods.clear();
		for (Object item : data.getJSONArray("goods")) {
			JSONObject good = (JSONObject) item;
			goods.put(good.getString("product_id"), good);
		}
		specials.clear();
		for (Object item : data.getJSONArray("specials")) {
			JSONObject special = (JSONObject) item;
			specials.put(special.getString("sid"), special);
		}
		reviews.clear();
		for (Object item : data.getJSONArray("reviews")) {
			reviews.add((JSONObject) item);
		}
		hotWords = data.getJSONArray("hotWords");
		recommendWords = data.getJSONArray("recommendWords");
		completedTasks.clear();
	}

	static void register(final Backend backend) throws Exception {
		final BrowseApi api = new BrowseApi();
		api.reset();
		instance = api;
		final Store store = backend.store;

		// topic page: a page of its goods (all, or one label's), its labels and title (SpecialListParser)
		Backend.Handler special = request -> {
			JSONObject page = api.specials.get(request.param("sid"));
			if (page == null) {
				return error("专题不存在");
			}
			if (request.path.endsWith("/branch") && page.containsKey("sellerid")
					&& !page.getString("sellerid").equals(request.param("sellerid"))) {
				return error("该门店没有此专题");
			}
			List<String> ids = page.getJSONArray("products").toJavaList(String.class);
			JSONArray labels = new JSONArray();
			for (Object item : page.getJSONArray("labels")) {
				JSONObject label = (JSONObject) item;
				labels.add(object("id", label.getString("id"), "name", label.getString("name")));
				if (label.getString("id").equals(request.param("labelid"))) {
					ids = label.getJSONArray("products").toJavaList(String.class);
				}
			}
			int size = number(request.param("count"), 10);
			int from = (number(request.param("page"), 1) - 1) * size;
			JSONArray list = new JSONArray();
			for (int i = Math.max(from, 0); i < Math.min(from + size, ids.size()); i++) {
				list.add(specialProduct(api.goods.get(ids.get(i))));
			}
			JSONObject answer = new JSONObject();
			answer.put("title", page.getString("title"));
			answer.put("products", object("total_count", ids.size(), "home_product_list", list));
			answer.put("labels", object("homeLabelListBeans", labels));
			return answer;
		};
		backend.route("/api/special", special);
		backend.route("/api/special/branch", special);

		// the browse task of a topic page is done (BaseReqParse)
		backend.route("/api/market/tc/completeByJoinId", request -> {
			Store.User user = store.user(request);
			String joinId = request.param("joinId");
			if (joinId == null || joinId.isEmpty()) {
				return object("result", 0, "code", 0, "msg", "任务不存在");
			}
			synchronized (api) {
				if (api.completedTasks.containsKey(joinId)) {
					return object("result", 0, "code", 0, "msg", "任务已完成，请勿重复提交");
				}
				api.completedTasks.put(joinId, user.userid);
			}
			return object("result", 1, "code", 1, "msg", "浏览任务已完成");
		});

		// product page (ProductDetailParser)
		backend.route("/api/jointproduct/info", request -> {
			JSONObject good = api.goods.get(request.param("pid"));
			if (good == null) {
				return error("商品不存在或已下架");
			}
			JSONObject product = product(good);
			product.put("comment_count", String.valueOf(api.reviewsOf(good.getString("product_id"), "0").size()));
			return object("product", product);
		});

		// reviews of a product, by type: 0 all, 1 good (4-5), 2 middle (3), 3 poor (1-2) (CommentListParser)
		backend.route("/api/product/discuss", request -> {
			String pid = request.param("pid");
			List<JSONObject> all = api.reviewsOf(pid, "0");
			List<JSONObject> chosen = api.reviewsOf(pid, request.param("type"));
			int size = number(request.param("count"), 10);
			int from = (number(request.param("page"), 1) - 1) * size;
			JSONArray list = new JSONArray();
			for (int i = Math.max(from, 0); i < Math.min(from + size, chosen.size()); i++) {
				JSONObject review = chosen.get(chosen.size() - 1 - i); // newest first
				list.add(object("username", review.getString("username"), "comment", review.getString("comment"),
						"commenttime", review.getString("commenttime"), "score", review.getString("score")));
			}
			int good = api.reviewsOf(pid, "1").size();
			int middle = api.reviewsOf(pid, "2").size();
			int poor = api.reviewsOf(pid, "3").size();
			JSONObject answer = new JSONObject();
			answer.put("all_count", chosen.size());
			answer.put("good_count", String.valueOf(good));
			answer.put("middle_count", String.valueOf(middle));
			answer.put("poor_count", String.valueOf(poor));
			answer.put("good_percent", percent(good, all.size()));
			answer.put("middle_percent", percent(middle, all.size()));
			answer.put("poor_percent", percent(poor, all.size()));
			int points = 0;
			for (JSONObject review : all) {
				points += review.getIntValue("score");
			}
			answer.put("total_point", all.isEmpty() ? "0" : String.format("%.1f", points / (double) all.size()));
			answer.put("questionlist", list);
			return answer;
		});

		// write a review (FindPasswordParser: response "true" is success)
		backend.route("/api/product/senddiscuss", request -> {
			Store.User user = store.user(request);
			String title = request.param("title");
			String message = request.param("message");
			int score = number(request.param("score"), 0);
			if (!api.goods.containsKey(request.param("pid"))) {
				return object("response", "false");
			}
			if (title == null || title.trim().length() < 4 || title.trim().length() > 20 || score < 1 || score > 5
					|| message == null || message.trim().length() < 10) {
				return object("response", "false");
			}
			JSONObject review = object("pid", request.param("pid"), "username", user.name, "title", title.trim(),
					"comment", message.trim(), "score", String.valueOf(score));
			review.put("commenttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			review.put("userid", user.userid);
			api.reviews.add(review);
			return object("response", "true");
		});

		// rich detail: the HTML of a product (TuWenXiangQingParser)
		backend.route("/api/product/details", request -> {
			JSONObject good = api.goods.get(request.param("pid"));
			if (good == null) {
				return error("商品不存在或已下架");
			}
			return object("response", good.getString("details"));
		});

		// specs: key/value pairs (ProductDescParser)
		backend.route("/api/product/spec", request -> {
			JSONObject good = api.goods.get(request.param("pid"));
			if (good == null) {
				return error("商品不存在或已下架");
			}
			return object("product_dese", good.getJSONArray("spec"));
		});

		// goods list: by keyword (flag "search", optionally within a category pid) or by category pid (CategoryGoodsListParse)
		backend.route("/api/newProductlist", request -> {
			String keyword = request.param("keyword");
			String pid = request.param("pid");
			boolean search = "search".equals(request.param("flag"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject good : api.goods.values()) {
				if (search) {
					if (keyword == null || !good.getString("name").contains(keyword.trim())) {
						continue;
					}
					if (pid != null && !pid.isEmpty() && !"null".equals(pid) && !pid.equals(good.getString("category"))) {
						continue;
					}
				} else if (pid == null || !pid.equals(good.getString("category"))) {
					continue;
				}
				found.add(good);
			}
			int size = number(request.param("per_page"), 10);
			int from = (number(request.param("page"), 1) - 1) * size;
			JSONArray slp = new JSONArray();
			for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
				slp.add(product(found.get(i)));
			}
			return object("searchListVO", object("total_count", found.size(), "slp", slp));
		});

		// hot and recommended search words: an array of two word lists (HotSearchWordParser)
		backend.route("/api/searchkeyword", request -> {
			JSONArray answer = new JSONArray();
			answer.add(words(api.hotWords));
			answer.add(words(api.recommendWords));
			return answer.toJSONString();
		});
	}

	/** The reviews of a product of one type: "0" (or none) all, "1" good, "2" middle, "3" poor. */
	List<JSONObject> reviewsOf(String pid, String type) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject review : reviews) {
			if (!review.getString("pid").equals(pid)) {
				continue;
			}
			int score = review.getIntValue("score");
			if ("1".equals(type) && score < 4 || "2".equals(type) && score != 3 || "3".equals(type) && score > 2) {
				continue;
			}
			found.add(review);
		}
		return found;
	}

	/** A good in the shape of the app's Product (lists and product page): prices as {value}. */
	private static JSONObject product(JSONObject good) {
		JSONObject product = new JSONObject();
		product.put("product_id", good.getString("product_id"));
		product.put("name", good.getString("name"));
		product.put("pic270", picOf(good));
		product.put("price", object("value", good.getString("price")));
		product.put("seckillPrice", object("value", good.getString("seckillPrice")));
		product.put("promptMessage", good.getString("promptMessage"));
		product.put("shopName", good.getString("shopName"));
		product.put("membership", good.getString("membership"));
		product.put("sellable", good.getString("sellable"));
		product.put("zeroLimit", 0);
		product.put("saleInfo", good.getJSONArray("saleInfo"));
		return product;
	}

	/** A good in the shape of the app's Product1 (topic pages): prices as plain strings. */
	private static JSONObject specialProduct(JSONObject good) {
		JSONObject product = new JSONObject();
		product.put("product_id", good.getString("product_id"));
		product.put("name", good.getString("name"));
		product.put("pic", picOf(good));
		product.put("pic270", picOf(good));
		product.put("price", good.getString("price"));
		product.put("seckillPrice", good.getString("seckillPrice"));
		product.put("promptMessage", good.getString("promptMessage"));
		product.put("membership", good.getString("membership"));
		product.put("zeroLimit", "0");
		product.put("stock", good.getIntValue("stock"));
		product.put("saleInfo", good.getJSONArray("saleInfo"));
		return product;
	}

	static String picOf(JSONObject good) {
		return "http://www.shop.example/img/" + good.getString("product_id").toLowerCase() + ".png";
	}

	private static JSONArray words(JSONArray words) {
		JSONArray list = new JSONArray();
		for (Object word : words) {
			list.add(object("word", word));
		}
		return list;
	}

	private static String percent(int part, int all) {
		return all == 0 ? "0%" : Math.round(part * 100.0 / all) + "%";
	}

	private static JSONObject error(String text) {
		return object("error", object("text", text));
	}

	private static JSONObject object(Object... pairs) {
		JSONObject object = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			object.put((String) pairs[i], pairs[i + 1]);
		}
		return object;
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}
}
