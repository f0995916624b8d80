package com.brarorex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Property service: the endpoints of these jobs. The property server (activity.*.example/api/myProperty,
 * payfee, repair, market/wy), the door-access gateway (gateway.*.example/api/property/doorAccess) and the upload host.
 * It keeps the projects, buildings, units, floors and rooms (seeded from home.json), each user's bound rooms (owner
 * status follows them), the fees and their payments, repair/complaint/suggestion records, door openings, face photos
 * and uploaded files.
 */
public class HomeApi {

	/** A room of the seed data, with the levels above it. */
	public static class Room {
		public JSONObject project;
		public JSONObject building;
		public JSONObject unit;
		public JSONObject floor;
		public JSONObject room;

		public String code() {
			return room.getString("code");
		}

		public String detailName() {
			return project.getString("name") + building.getString("name") + unit.getString("punitName") + room.getString("name");
		}
	}

	/** A room bound to a user. bindType 1 owner, 2 tenant (as HomeActivityRoom.bindType). */
	public static class Binding {
		public String roomCode;
		public int bindType;
		public String bindTime;
	}

	/** A repair (busiType 1), complaint (2) or suggestion (3). */
	public static class Record {
		public String recordId;
		public String userId;
		public String roomCode;
		public int busiType;
		public String linkPerson;
		public String linkPhone;
		public String linkContent;
		public String imageList;
		public String time;
		public String status = "待处理";
	}

	/** A face photo registered at the door-access vendor, per user and room. */
	public static class Face {
		public String fileName;
		public String faceUrl;
	}

	/** One remote door opening. */
	public static class Opening {
		public String userId;
		public String roomCode;
		public String deviceSn;
		public String time;
	}

	public static HomeApi instance;

	public JSONArray projects;
	public final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	public final Map<String, List<Binding>> bindings = new ConcurrentHashMap<String, List<Binding>>();
	/** Fees by orderId (HomeNoPayList fields and roomCode); a paid one also holds payTime. */
	public final Map<String, JSONObject> fees = new LinkedHashMap<String, JSONObject>();
	/** WeChat pay orders made by prepay: prepayid -> fee orderId. */
	public final Map<String, String> payOrders = new ConcurrentHashMap<String, String>();
	public final List<Record> records = new CopyOnWriteArrayList<Record>();
	/** Faces by userId + "/" + roomCode. */
	public final Map<String, Face> faces = new ConcurrentHashMap<String, Face>();
	public final List<Opening> openings = new CopyOnWriteArrayList<Opening>();
	/** Uploaded files: url -> file name. */
	public final Map<String, String> uploads = new ConcurrentHashMap<String, String>();
	public JSONArray articleTypes;
	public JSONArray articles;
	public JSONArray banners;

	private Store store;
	private Backend backend;
	private final AtomicInteger counter = new AtomicInteger(1);

	static void register(final Backend backend) throws Exception {
		final HomeApi api = new HomeApi();
		api.store = backend.store;
		api.backend = backend;
		JSONObject data = Store.data("home.json");
		api.projects = data.getJSONArray("projects");
		for (Object p : api.projects) {
			JSONObject project = (JSONObject) p;
			for (Object b : project.getJSONArray("buildings")) {
				JSONObject building = (JSONObject) b;
				for (Object u : building.getJSONArray("units")) {
					JSONObject unit = (JSONObject) u;
					for (Object f : unit.getJSONArray("floors")) {
						JSONObject floor = (JSONObject) f;
						for (Object r : floor.getJSONArray("rooms")) {
							Room room = new Room();
							room.project = project;
							room.building = building;
							room.unit = unit;
							room.floor = floor;
							room.room = (JSONObject) r;
							api.rooms.put(room.code(), room);
						}
					}
				}
			}
		}
		for (Object f : data.getJSONArray("fees")) {
			JSONObject fee = (JSONObject) f;
			api.fees.put(fee.getString("orderId"), fee);
		}
		api.articleTypes = data.getJSONArray("articleTypes");
		api.articles = data.getJSONArray("articles");
		api.banners = data.getJSONArray("banners");
		instance = api;
		api.property(backend);
		api.fees(backend);
		api.repairs(backend);
		api.articles(backend);
		api.doors(backend);
	}

	/**
	 * WeChat's payment notice for a pay order (WeChat is a billing service: only a test's own call says paid).
	 * The fee becomes paid.
	 */
	public synchronized void wechatPaid(String prepayId) {
		String orderId = payOrders.remove(prepayId);
		if (orderId != null) {
			fees.get(orderId).put("payTime", now());
		}
	}

	/** True while the fee (orderId) is not paid. */
	public boolean unpaid(String orderId) {
		return fees.get(orderId).get("payTime") == null;
	}

	/** The user's bound rooms. */
	public List<Binding> bindingsOf(String userId) {
		return bindings.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<Binding>());
	}

	public Binding binding(String userId, String roomCode) {
		for (Binding binding : bindingsOf(userId)) {
			if (binding.roomCode.equals(roomCode)) {
				return binding;
			}
		}
		return null;
	}

	/** 1 once the user has a bound room (owner or tenant), else 0: the app opens door, fees and repairs on non-zero. */
	public int status(String userId) {
		return bindingsOf(userId).isEmpty() ? 0 : 1;
	}

	// ---- homes: status, picker, bind, unbind (HomeStartActivity, HomeMainActivity, ChooseHomeActivity, BindHomeActivity, MyHomeFragment) ----

	private void property(final Backend backend) {
		backend.route("/api/myProperty/index", request -> {
			Store.User user = store.user(request);
			JSONObject data = new JSONObject();
			int status = status(user.userid);
			data.put("status", status);
			data.put("comment", status == 0 ? "未绑定房屋" : "已绑定房屋");
			return ok("", data);
		});
		backend.route("/api/myProperty/getAllProjects", request -> {
			JSONArray list = new JSONArray();
			for (Object p : projects) {
				list.add(codeName((JSONObject) p));
			}
			return ok("", list);
		});
		backend.route("/api/myProperty/getBuildings", request -> {
			JSONObject project = find(projects, "code", request.param("code"));
			if (project == null) {
				return fail("小区不存在");
			}
			JSONArray list = new JSONArray();
			for (Object b : project.getJSONArray("buildings")) {
				list.add(codeName((JSONObject) b));
			}
			return ok("", list);
		});
		backend.route("/api/myProperty/getUnits", request -> {
			JSONObject building = building(request.param("code"));
			if (building == null) {
				return fail("楼栋不存在");
			}
			JSONArray list = new JSONArray();
			for (Object u : building.getJSONArray("units")) {
				JSONObject unit = (JSONObject) u;
				JSONObject item = new JSONObject();
				item.put("punitCode", unit.getString("punitCode"));
				item.put("punitName", unit.getString("punitName"));
				list.add(item);
			}
			return ok("", list);
		});
		backend.route("/api/myProperty/getFloors", request -> {
			JSONObject unit = unit(request.param("buildingCode"), request.param("unitCode"));
			if (unit == null) {
				return fail("单元不存在");
			}
			JSONArray list = new JSONArray();
			for (Object f : unit.getJSONArray("floors")) {
				JSONObject floor = (JSONObject) f;
				JSONObject item = new JSONObject();
				item.put("name", floor.getString("name"));
				item.put("pfloorName", floor.getString("pfloorName"));
				item.put("punitCode", unit.getString("punitCode"));
				list.add(item);
			}
			return ok("", list);
		});
		backend.route("/api/myProperty/getRoomsNew", request -> {
			JSONArray list = new JSONArray();
			for (Room room : rooms.values()) {
				if (room.building.getString("code").equals(request.param("buildingCode"))
						&& room.unit.getString("punitCode").equals(request.param("unitCode"))
						&& room.floor.getString("pfloorName").equals(request.param("floorName"))) {
					JSONObject item = new JSONObject();
					item.put("code", room.code());
					item.put("name", room.room.getString("name"));
					item.put("pprojectCode", room.project.getString("code"));
					item.put("pbuildingCode", room.building.getString("code"));
					item.put("punitIndex", room.unit.getString("punitCode"));
					item.put("pfloorName", room.floor.getString("pfloorName"));
					item.put("mobileNum", room.room.getString("mobileNum"));
					item.put("mobileNumStr", mask(room.room.getString("mobileNum")));
					list.add(item);
				}
			}
			return ok("", list);
		});
		backend.route("/api/myProperty/bindRoomsNew", request -> {
			Store.User user = store.user(request);
			Room room = rooms.get(request.param("roomCode"));
			if (room == null) {
				return fail("房屋不存在");
			}
			if (binding(user.userid, room.code()) != null) {
				return fail("您已绑定该房屋");
			}
			Binding binding = new Binding();
			binding.roomCode = room.code();
			binding.bindType = "2".equals(request.param("bindType")) ? 2 : 1;
			binding.bindTime = now();
			bindingsOf(user.userid).add(binding);
			return ok("绑定成功", null);
		});
		backend.route("/api/myProperty/getBindRooms", request -> {
			Store.User user = store.user(request);
			JSONArray list = new JSONArray();
			for (Binding binding : bindingsOf(user.userid)) {
				Room room = rooms.get(binding.roomCode);
				JSONObject item = new JSONObject();
				item.put("code", room.code());
				item.put("name", room.room.getString("name"));
				item.put("roomDetailName", room.detailName());
				item.put("bindType", binding.bindType);
				item.put("bindStatus", 1);
				item.put("bindTime", binding.bindTime);
				item.put("bindUser", user.name);
				item.put("pprojectCode", room.project.getString("code"));
				item.put("pbuildingCode", room.building.getString("code"));
				item.put("punitIndex", room.unit.getString("punitCode"));
				item.put("pfloorName", room.floor.getString("pfloorName"));
				item.put("housekeeper", room.project.getString("housekeeper"));
				item.put("keeperPhone", room.project.getString("keeperPhone"));
				list.add(item);
			}
			return ok("", list);
		});
		backend.route("/api/myProperty/unBind", request -> {
			Store.User user = store.user(request);
			Binding binding = binding(user.userid, request.param("roomCode"));
			if (binding == null) {
				return fail("未绑定该房屋");
			}
			bindingsOf(user.userid).remove(binding);
			return ok("解绑成功", null);
		});
	}

	// ---- fees (PayListActivity, FeeDetailActivity) ----

	private void fees(final Backend backend) {
		backend.route("/api/payfee/queryFee", request -> {
			Store.User user = store.user(request);
			JSONArray list = new JSONArray();
			for (Binding binding : bindingsOf(user.userid)) {
				Room room = rooms.get(binding.roomCode);
				JSONArray noPay = new JSONArray();
				for (JSONObject fee : fees.values()) {
					if (fee.getString("roomCode").equals(room.code()) && fee.get("payTime") == null) {
						JSONObject item = new JSONObject();
						item.put("orderId", fee.getString("orderId"));
						item.put("totalFee", fee.getString("totalFee"));
						item.put("feeFirstName", fee.getString("feeFirstName"));
						item.put("perYearFee", fee.getJSONArray("perYearFee"));
						item.put("roomDetailName", room.detailName());
						noPay.add(item);
					}
				}
				JSONObject item = new JSONObject();
				item.put("roomCode", room.code());
				item.put("roomDetailName", room.detailName());
				item.put("noPayList", noPay);
				list.add(item);
			}
			return ok("", list);
		});
		backend.route("/api/payfee/paidOrder", request -> {
			Store.User user = store.user(request);
			JSONArray list = new JSONArray();
			for (Binding binding : bindingsOf(user.userid)) {
				Room room = rooms.get(binding.roomCode);
				JSONArray orders = new JSONArray();
				for (JSONObject fee : fees.values()) {
					if (fee.getString("roomCode").equals(room.code()) && fee.get("payTime") != null) {
						JSONObject order = new JSONObject();
						order.put("feeName", fee.getString("feeFirstName"));
						order.put("amount", fee.getString("totalFee"));
						order.put("payTime", fee.getString("payTime"));
						orders.add(order);
					}
				}
				if (!orders.isEmpty()) {
					JSONObject item = new JSONObject();
					item.put("roomCode", room.code());
					item.put("roomDetailName", room.detailName());
					item.put("orderList", orders);
					list.add(item);
				}
			}
			return ok("", list);
		});
		backend.route("/api/payfee/prepay", request -> {
			Store.User user = store.user(request);
			JSONObject fee = fees.get(request.param("orderId"));
			if (fee == null || binding(user.userid, fee.getString("roomCode")) == null) {
				return fail("缴费单不存在");
			}
			if (fee.get("payTime") != null) {
				return fail("该费用已缴纳");
			}
			// Unlike WeChat Pay, where the prepay id comes back from WeChat's own order call, this
			// stub makes the id itself from the clock and a counter and only records it in
			// payOrders.
			String prepayId = "wx" + System.currentTimeMillis() + counter.getAndIncrement();
			payOrders.put(prepayId, fee.getString("orderId"));
			JSONObject pay = new JSONObject();
			pay.put("appid", "wx_property_app");
			pay.put("partnerid", "1900000109");
			pay.put("prepayid", prepayId);
			pay.put("nonceStr", Long.toHexString(System.nanoTime()));
			pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			pay.put("packageStr", "Sign=WXPay");
			// Unlike WeChat Pay's app payment sign, which is an uppercase MD5 or HMAC-SHA256
			// digest over the sorted parameters and the merchant key, this sign is only the
			// uppercased hex of Java's String hashCode of the prepay id joined to the fee total.
			pay.put("sign", Integer.toHexString((prepayId + fee.getString("totalFee")).hashCode()).toUpperCase());
			return ok("", pay);
		});
	}

	// ---- repairs, complaints, suggestions (ReportFixActivity, UploadPicActivity, FixRecordListActivity) ----

	private void repairs(final Backend backend) {
		backend.route("/api/common/fileUpload", request -> {
			Map<String, String> files = new LinkedHashMap<String, String>();
			Map<String, byte[]> contents = new LinkedHashMap<String, byte[]>();
			Map<String, String> fields = multipart(request, files, contents);
			String name = files.get("file");
			if (name == null) {
				return fail("请选择文件");
			}
			String url = "https://upload.example/files/" + fields.get("commonId") + "/" + counter.getAndIncrement() + "_" + name;
			uploads.put(url, name);
			backend.keep(url, contents.get("file"));
			return ok("上传成功", url);
		});
		backend.route("/api/repair/addRecord", request -> {
			Store.User user = store.user(request);
			if (binding(user.userid, request.param("roomCode")) == null) {
				return fail("请先绑定房屋");
			}
			for (String field : new String[] {"busiType", "linkPerson", "linkPhone", "linkContent"}) {
				if (request.param(field) == null || request.param(field).trim().isEmpty()) {
					return fail("请填写完整信息");
				}
			}
			Record record = new Record();
			record.recordId = "WX" + counter.getAndIncrement();
			record.userId = user.userid;
			record.roomCode = request.param("roomCode");
			record.busiType = Integer.parseInt(request.param("busiType"));
			record.linkPerson = request.param("linkPerson");
			record.linkPhone = request.param("linkPhone");
			record.linkContent = request.param("linkContent");
			record.imageList = request.param("imageList") == null ? "" : request.param("imageList");
			record.time = now();
			records.add(record);
			return ok("提交成功", null);
		});
		backend.route("/api/repair/repairListByType", request -> {
			Store.User user = store.user(request);
			JSONArray list = new JSONArray();
			for (Record record : records) {
				if (record.userId.equals(user.userid) && String.valueOf(record.busiType).equals(request.param("busiType"))) {
					JSONObject item = new JSONObject();
					item.put("recordId", record.recordId);
					item.put("proomCode", record.roomCode);
					item.put("roomName", rooms.get(record.roomCode).detailName());
					item.put("busiType", String.valueOf(record.busiType));
					item.put("linkPerson", record.linkPerson);
					item.put("linkPhone", record.linkPhone);
					item.put("linkContent", record.linkContent);
					item.put("fileAddress", record.imageList);
					item.put("commintTime", record.time);
					item.put("status", record.status);
					item.put("brarorexUserId", record.userId);
					list.add(0, item);
				}
			}
			return ok("", list);
		});
	}

	// ---- news (HomeMainFragmentNew, ArticleListActivity, ArticleActivity) ----

	private void articles(final Backend backend) {
		backend.route("/api/market/wy/banner", request -> ok("", banners));
		backend.route("/api/market/wy/article/index", request -> {
			JSONObject data = new JSONObject();
			data.put("types", articleTypes);
			data.put("indexArticle", newestFirst(null, null));
			return ok("", data);
		});
		backend.route("/api/market/wy/article/byType", request -> ok("", newestFirst(request.param("typeCode"), null)));
		backend.route("/api/market/wy/article/type/index", request -> {
			// the community tabs: all, then each project
			JSONArray communities = new JSONArray();
			JSONObject all = new JSONObject();
			all.put("code", "");
			all.put("name", "全部");
			communities.add(all);
			for (Object p : projects) {
				communities.add(codeName((JSONObject) p));
			}
			JSONObject data = new JSONObject();
			data.put("types", communities);
			data.put("indexArticle", newestFirst(request.param("typeCode"), request.param("communityCode")));
			return ok("", data);
		});
		backend.route("/api/market/wy/article/detail", request -> {
			JSONObject article = find(articles, "wyArticleoid", request.param("uid"));
			if (article == null) {
				return fail("文章不存在");
			}
			JSONObject data = new JSONObject();
			data.put("articleName", article.getString("articleName"));
			data.put("articleNote", article.getString("articleNote"));
			data.put("sysCreated", article.getString("sysCreated"));
			return ok("", data);
		});
	}

	// ---- door access (OpenDoorFragment, GetPicActivity, CameraActivity via FaceRecognizeApi) ----

	private void doors(final Backend backend) {
		backend.route("/api/property/doorAccess/findUserRoomList", request -> {
			Store.User user = store.user(request);
			JSONArray list = new JSONArray();
			for (Binding binding : bindingsOf(user.userid)) {
				Room room = rooms.get(binding.roomCode);
				JSONArray doors = room.project.getJSONArray("doors");
				JSONObject item = new JSONObject();
				item.put("roomCode", room.code());
				item.put("neighNo", room.project.getString("neighNo"));
				item.put("projectCode", room.project.getString("code"));
				item.put("roomDetailName", room.detailName());
				item.put("rightCode", doors.isEmpty() ? "0" : "1");
				item.put("rightMsg", doors.isEmpty() ? "该小区暂未开通智能门禁" : "");
				item.put("accessList", doors);
				list.add(item);
			}
			return ok("", list);
		});
		backend.route("/api/property/doorAccess/openDoor", request -> {
			Store.User user = store.user(request);
			Room room = rooms.get(request.param("roomCode"));
			if (room == null || binding(user.userid, room.code()) == null
					|| find(room.project.getJSONArray("doors"), "deviceSn", request.param("deviceSn")) == null) {
				return fail("您没有该门禁的开门权限");
			}
			Opening opening = new Opening();
			opening.userId = user.userid;
			opening.roomCode = room.code();
			opening.deviceSn = request.param("deviceSn");
			opening.time = now();
			openings.add(opening);
			return ok("开门成功", null);
		});
		backend.route("/api/property/doorAccess/findFaceRecognize", request -> {
			Store.User user = store.user(request);
			Face face = faces.get(user.userid + "/" + request.param("roomCode"));
			if (face == null) {
				return ok("暂无人脸信息", null);
			}
			JSONObject data = new JSONObject();
			data.put("faceUrl", face.faceUrl);
			return ok("", data);
		});
		// the app sends these two from OkHttp without the session headers: the user is the userId field
		backend.route("/api/property/doorAccess/addFaceRecognize", request -> saveFace(request, false));
		backend.route("/api/property/doorAccess/updateFaceRecognize", request -> saveFace(request, true));
		backend.route("/api/property/doorAccess/removeFaceRecognize", request -> {
			Store.User user = store.user(request);
			if (faces.remove(user.userid + "/" + request.param("roomCode")) == null) {
				return fail("暂无人脸信息");
			}
			return ok("删除成功", null);
		});
	}

	private Object saveFace(Backend.Request request, boolean update) {
		Map<String, String> files = new LinkedHashMap<String, String>();
		Map<String, byte[]> contents = new LinkedHashMap<String, byte[]>();
		Map<String, String> fields = multipart(request, files, contents);
		String userId = fields.get("userId");
		String roomCode = fields.get("roomCode");
		if (userId == null || binding(userId, roomCode) == null || rooms.get(roomCode).project.getJSONArray("doors").isEmpty()) {
			return fail("您没有该房屋的门禁权限");
		}
		if (files.get("file") == null) {
			return fail("请上传人脸照片");
		}
		String key = userId + "/" + roomCode;
		if (update != faces.containsKey(key)) {
			return fail(update ? "尚未上传人脸信息" : "已上传人脸信息，请选择更新");
		}
		Face face = new Face();
		face.fileName = files.get("file");
		face.faceUrl = "https://upload.example/face/" + counter.getAndIncrement() + "_" + face.fileName;
		backend.keep(face.faceUrl, contents.get("file"));
		faces.put(key, face);
		return ok(update ? "更新成功" : "上传成功", null);
	}

	// ---- helpers ----

	private JSONArray newestFirst(String typeCode, String community) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object a : articles) {
			JSONObject article = (JSONObject) a;
			if ((typeCode == null || typeCode.equals(article.getString("articleType")))
					&& (community == null || community.isEmpty() || community.equals(article.getString("articleCommunity")))) {
				list.add(article);
			}
		}
		list.sort((x, y) -> Long.compare(y.getLongValue("sysCreated"), x.getLongValue("sysCreated")));
		JSONArray answer = new JSONArray();
		for (JSONObject article : list) {
			JSONObject item = new JSONObject();
			item.putAll(article);
			item.remove("articleNote");
			answer.add(item);
		}
		return answer;
	}

	private JSONObject building(String code) {
		for (Room room : rooms.values()) {
			if (room.building.getString("code").equals(code)) {
				return room.building;
			}
		}
		return null;
	}

	private JSONObject unit(String buildingCode, String unitCode) {
		JSONObject building = building(buildingCode);
		return building == null ? null : find(building.getJSONArray("units"), "punitCode", unitCode);
	}

	private static JSONObject find(JSONArray list, String key, String value) {
		for (Object o : list) {
			if (((JSONObject) o).getString(key).equals(value)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONObject codeName(JSONObject from) {
		JSONObject item = new JSONObject();
		item.put("code", from.getString("code"));
		item.put("name", from.getString("name"));
		return item;
	}

	private static String mask(String phone) {
		return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * The fields, file names and file contents of a multipart/form-data body. The raw body is read as ISO-8859-1
	 * (one char a byte), so the files keep their bytes; the text fields and names are UTF-8.
	 */
	private static Map<String, String> multipart(Backend.Request request, Map<String, String> files, Map<String, byte[]> contents) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String type = request.header("Content-Type");
		if (type == null || !type.contains("boundary=")) {
			return fields;
		}
		String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
		for (String part : new String(request.raw, StandardCharsets.ISO_8859_1).split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = utf8(part.substring(0, split));
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attribute(head, "name");
			String fileName = attribute(head, "filename");
			if (name == null) {
				continue;
			}
			if (fileName != null) {
				files.put(name, fileName);
				contents.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				fields.put(name, utf8(content));
			}
		}
		return fields;
	}

	private static String utf8(String latin1) {
		return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static String attribute(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JSONObject ok(String msg, Object data) {
		JSONObject answer = new JSONObject();
		answer.put("code", 1);
		answer.put("msg", msg);
		if (data != null) {
			answer.put("data", data);
		}
		return answer;
	}

	private static JSONObject fail(String msg) {
		JSONObject answer = new JSONObject();
		answer.put("code", 0);
		answer.put("msg", msg);
		return answer;
	}
}
