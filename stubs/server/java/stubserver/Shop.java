/*
 * Stand-in for the shop backend's state and its calls (/rpc/*.jhtml on www.shop.example, the order
 * delete under /member/order, and the HTML pages the app opens): members and SMS, catalogue, reviews,
 * cart, receivers, orders, areas, stores, articles, messages, version and chat.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All shop state lives in memory, seeded from the JSON passed to the constructor, so members,
 * carts, receivers and orders made through these calls are lost when the process ends.
 */
final class Shop {
	private static final Gson GSON = new Gson();
	private static final Pattern ITEM = Pattern.compile("cartItems\\[(\\d+)]\\.product\\.id");
	private static final String ONLINE = "网上支付";

	private final JsonObject data;
	private final Map<String, JsonObject> members = new LinkedHashMap<>();
	private final Map<Integer, JsonObject> products = new LinkedHashMap<>(), areas = new LinkedHashMap<>();
	private final List<JsonObject> receivers, reviews, messages, stores, articles, orders = new ArrayList<>();
	private final Map<String, List<JsonObject>> carts = new HashMap<>();
	private final Map<String, String> captchas = new HashMap<>(), inbox = new HashMap<>();
	private final Random random = new Random();
	private int seq = 1000;

	Shop(JsonObject data) {
		this.data = data;
		receivers = list("receivers");
		reviews = list("reviews");
		messages = list("messages");
		stores = list("stores");
		articles = list("articles");
		for (JsonObject m : list("members"))
			members.put(str(m, "id"), m);
		for (JsonObject p : list("products"))
			products.put(num(p, "productId"), p);
		loadAreas(data.getAsJsonArray("areas"), 0, "", 1);
		articles.sort(Comparator.comparing((JsonObject a) -> str(a, "date")).reversed());
	}

	private List<JsonObject> list(String key) {
		List<JsonObject> l = new ArrayList<>();
		if (data.has(key))
			for (JsonElement e : data.getAsJsonArray(key))
				l.add(e.getAsJsonObject());
		return l;
	}

	/** province [id, name, cities], city [id, name, letter, counties?], county [id, name] */
	private void loadAreas(JsonArray a, int parent, String prefix, int level) {
		for (JsonElement e : a) {
			JsonArray x = e.getAsJsonArray();
			int id = x.get(0).getAsInt();
			String name = x.get(1).getAsString(), full = prefix.endsWith(name) ? prefix : prefix + name;
			JsonObject n = o("id", id, "name", name, "fullname", full, "parent", parent, "level", level);
			if (x.size() > 2 && x.get(2).isJsonPrimitive())
				n.addProperty("letter", x.get(2).getAsString());
			areas.put(id, n);
			for (JsonElement c : x)
				if (c.isJsonArray())
					loadAreas(c.getAsJsonArray(), id, full, level + 1);
		}
	}

	// ---- helpers

	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String msg) {
			super(msg, null, false, false);
		}
	}

	static void need(boolean ok, String msg) {
		if (!ok)
			throw new Fail(msg);
	}

	static JsonObject o(Object... kv) {
		JsonObject r = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			r.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
		return r;
	}

	static JsonObject env(boolean ok, String msg, JsonElement data) {
		JsonObject r = o("code", ok ? "1" : "0", "msg", msg, "s", ok ? "1" : "0", "i", msg, "errCode", ok ? 0 : 1);
		if (data != null)
			r.add("data", data);
		return r;
	}

	private static JsonObject ok(String msg, JsonElement data) {
		return env(true, msg, data == null ? new JsonObject() : data);
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int num(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	private static double dbl(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	private static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static String md5(String s) {
		try {
			byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, h));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	/** 1-based pageNumber, pageSize or the given default; items past the end give []. */
	private static JsonArray page(List<JsonObject> l, StubServer.Query q, int size, Function<JsonObject, JsonObject> f) {
		int n = Math.max(1, q.num("pageNumber", 1)), s = q.num("pageSize", size);
		s = s < 1 ? size : s;
		JsonArray a = new JsonArray();
		for (int i = (n - 1) * s; i < l.size() && i < n * s; i++)
			a.add(f.apply(l.get(i)));
		return a;
	}

	// ---- dispatch

	synchronized JsonObject call(String path, StubServer.Query q) {
		String[] seg = path.replace(".jhtml", "").split("/");
		String name = path.startsWith("/rpc/") && seg.length > 2 ? seg[2] : seg.length > 0 ? seg[seg.length - 1] : "";
		try {
			switch (name) {
			case "memberLogin": return login(q);
			case "memberSendSMS": return sendSms(q);
			case "memberRegister": return register(q);
			case "memberFindPassword": return findPassword(q);
			case "updatePassword": return updatePassword(q);
			case "memberProductCategory": return category();
			case "memberProductList": return productList(q);
			case "productSearch": return search(q);
			case "memberHotProductList": return tagged(q);
			case "memberProductTList": return ok("成功", o("productArray", items(filter(p -> p.has("t") && p.get("t").getAsBoolean()))));
			case "memberOnePromotionProduct": return promotion();
			case "productDetail": return detail(q);
			case "memberReviewList": return reviewList(q);
			case "memberReviewAdd": return reviewAdd(q);
			case "memberCarAdd": return cartAdd(q);
			case "memberCarEdit": return cartEdit(q);
			case "memberCarSubmit": return cartSubmit(q);
			case "memberGetAllProvince": return ok("成功", o("provinceAarray", areaList(0)));
			case "memberGetCitysByProvinceId": return ok("成功", o("cityArray", areaList(parent(q, 1))));
			case "memberGetCountysByCityId": return ok("成功", o("countyArray", areaList(parent(q, 2))));
			case "memberGetAllAreaForAndroid": return allAreas();
			case "memberGetZdd": return storeList(q);
			case "memberReceiverList": return receiverList(q);
			case "memberReceiverSave": return receiverSave(q, false);
			case "memberReceiverUpdate": return receiverSave(q, true);
			case "memberReceiverDelete": return receiverDelete(q);
			case "memberOrderCreate": return orderCreate(q);
			case "memberOrderList": return orderList(q);
			case "memberOrderDetail": return orderDetail(q);
			case "memberOrderCancel": return orderCancel(q);
			case "app_deleteper": return orderDelete(q);
			case "memberGetYeePayUrl": return payUrl(q);
			case "memberMessageList": return messageList(q);
			case "memberIndexAdImage": return ok("成功", o("imageArray", data.get("adImages")));
			case "memberMyAd": return ok("成功", data.get("findAd"));
			case "memberHomeArticle": return ok("成功", article(article(num(data, "headline"))));
			case "articleList": return ok("成功", o("articleArray", page(articles, q, 10, this::article)));
			case "memberAppUpdate": return version(q);
			case "memberChat": return chat(q);
			default: throw new Fail("接口不存在：" + path);
			}
		} catch (Fail f) {
			return env(false, f.getMessage(), null);
		}
	}

	/** The HTML pages the app opens in WebViews, or null when the path is an API call. */
	synchronized String page(String path, StubServer.Query q) {
		JsonObject pages = data.getAsJsonObject("pages");
		if (pages.has(path)) {
			JsonArray p = pages.getAsJsonArray(path);
			return html(p.get(0).getAsString(), "<p>" + esc(p.get(1).getAsString()) + "</p>");
		}
		Matcher m = Pattern.compile("/rpc/(memberProductParameter|memberProductImage|memberArticleDetail)/(\\d+)\\.jhtml").matcher(path);
		if (m.matches()) {
			int id = Integer.parseInt(m.group(2));
			if (m.group(1).equals("memberArticleDetail")) {
				JsonObject a = article(id);
				return a == null ? html("文章不存在", "") : html(str(a, "title"), "<p>" + esc(str(a, "date")) + "</p><img src=\""
						+ StubServer.HOST + str(a, "img") + "\" width=\"100%\"><p>" + esc(a.has("content") ? str(a, "content") : str(a, "title")) + "</p>");
			}
			JsonObject p = products.get(id);
			if (p == null)
				return html("商品不存在", "");
			StringBuilder b = new StringBuilder();
			if (m.group(1).equals("memberProductImage")) {
				for (JsonElement img : p.getAsJsonArray("images"))
					b.append("<img src=\"").append(StubServer.HOST).append(img.getAsString()).append("\" width=\"100%\">");
				return html(str(p, "name"), b.toString());
			}
			String[][] rows = { { "品牌", name("brands", str(p, "brand")) }, { "类型", name("categories", str(p, "category")) },
					{ "规格", str(p, "attributeValue1") }, { "售后", name("specs", str(p, "spec")) }, { "价格", "¥" + dbl(p, "price") } };
			for (String[] r : rows)
				b.append("<tr><th>").append(r[0]).append("</th><td>").append(esc(r[1])).append("</td></tr>");
			return html(str(p, "name"), "<table>" + b + "</table>");
		}
		// This page takes no payment and leaves the order unpaid; here only staff with step
		// "complete" marks an order paid.
		if (path.equals("/rpc/memberPayPage.jhtml")) {
			JsonObject or = find(q.get("sn"));
			return or == null ? html("支付", "<p>订单不存在</p>") : html("支付", "<p>订单号：" + esc(str(or, "sn")) + "</p><p>金额：¥"
					+ dbl(or, "amount") + "</p><p>支付通道暂未开通，订单仍为待付款。</p>");
		}
		return null;
	}

	// ---- members and SMS

	synchronized String lastSms(String mobile) {
		return inbox.get(mobile);
	}

	/**
	 * Nothing is sent to the phone: the text is printed to standard output, and the code is kept
	 * in inbox for lastSms to read back.
	 */
	private void sms(String mobile, String text, String code) {
		inbox.put(mobile, code);
		System.out.println("[stubserver] SMS to " + mobile + ": " + text);
	}

	private JsonObject byMobile(String mobile) {
		for (JsonObject m : members.values())
			if (str(m, "mobile").equals(mobile))
				return m;
		return null;
	}

	/** The member's entries of the list, newest (last added) first. */
	private static List<JsonObject> newest(List<JsonObject> all, JsonObject m) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject x : all)
			if (str(x, "member").equals(str(m, "id")))
				l.add(0, x);
		return l;
	}

	private JsonObject member(StubServer.Query q) {
		JsonObject m = members.get(q.get("memberId").trim());
		need(m != null, "用户不存在，请重新登录");
		return m;
	}

	private void message(String memberId, String title, String content) {
		messages.add(o("id", ++seq, "member", Integer.parseInt(memberId), "title", title, "content", content,
				"sender", "系统", "createDate", now("yyyy-MM-dd HH:mm:ss"), "isRead", "0"));
	}

	private JsonObject login(StubServer.Query q) {
		JsonObject m = byMobile(q.get("username").trim());
		need(m != null && str(m, "password").equalsIgnoreCase(q.get("password").trim()), "用户名或密码错误");
		JsonObject u = o("id", str(m, "id"), "username", str(m, "mobile"), "mobile", str(m, "mobile"), "img", str(m, "img"),
				"point", str(m, "point"), "rank", str(m, "rank"), "rankId", str(m, "rankId"), "adimg", "", "adurl", "");
		for (JsonObject r : receivers(str(m, "id")))
			if (num(r, "isDefault") == 1)
				u.add("defaultReceiver", r);
		return ok("登录成功", u);
	}

	private JsonObject sendSms(StubServer.Query q) {
		String mobile = q.get("mobile").trim();
		need(mobile.matches("1\\d{10}"), "请输入正确的手机号");
		need(byMobile(mobile) == null, "该手机号已注册");
		String code = String.format("%06d", random.nextInt(1000000));
		captchas.put(mobile, code);
		sms(mobile, "您的注册验证码是" + code, code);
		return ok("验证码已发送", null);
	}

	private JsonObject register(StubServer.Query q) {
		String mobile = q.get("mobile").trim(), pw = q.get("password").trim(), invite = q.get("inviteCode").trim();
		need(mobile.matches("1\\d{10}"), "请输入正确的手机号");
		need(byMobile(mobile) == null, "该手机号已注册");
		need(captchas.containsKey(mobile) && captchas.get(mobile).equals(q.get("captcha").trim()), "验证码错误");
		need(pw.matches("[0-9a-fA-F]{32}"), "密码格式错误");
		need(invite.isEmpty() || invite.length() >= 4 && invite.length() <= 20, "邀请码格式错误");
		captchas.remove(mobile);
		String id = String.valueOf(++seq);
		members.put(id, o("id", id, "mobile", mobile, "password", pw.toLowerCase(), "img", "", "point", "0", "rank", "普通会员", "rankId", "1"));
		message(id, "欢迎加入", "注册成功，欢迎成为会员。");
		return ok("注册成功", null);
	}

	private JsonObject findPassword(StubServer.Query q) {
		String mobile = q.get("mobile").trim();
		JsonObject m = byMobile(mobile);
		need(m != null, "该手机号未注册");
		String pw = String.format("%06d", random.nextInt(1000000));
		m.addProperty("password", md5(pw));
		sms(mobile, "您的新密码是" + pw + "，请登录后及时修改", pw);
		return ok("新密码已发送，请注意查收", null);
	}

	private JsonObject updatePassword(StubServer.Query q) {
		JsonObject m = member(q);
		need(str(m, "password").equalsIgnoreCase(q.get("oldPassword").trim()), "原密码错误");
		need(q.get("newPassword").trim().matches("[0-9a-fA-F]{32}"), "新密码格式错误");
		m.addProperty("password", q.get("newPassword").trim().toLowerCase());
		return ok("密码修改成功", null);
	}

	// ---- catalogue and reviews

	private String name(String list, String id) {
		for (JsonElement e : data.getAsJsonArray(list))
			if (str(e.getAsJsonObject(), "id").equals(id))
				return str(e.getAsJsonObject(), "name");
		return "";
	}

	private List<JsonObject> filter(java.util.function.Predicate<JsonObject> f) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject p : products.values())
			if (f.test(p))
				l.add(p);
		return l;
	}

	private JsonObject item(JsonObject p) {
		return o("productId", num(p, "productId"), "name", str(p, "name"),
				"image", p.getAsJsonArray("images").get(0), "price", dbl(p, "price"), "marketprice", dbl(p, "marketprice"),
				"profile", str(p, "profile"), "attributeValue1", str(p, "attributeValue1"), "brand", name("brands", str(p, "brand")),
				"promotionId", num(p, "promotionId"), "score", num(p, "score"));
	}

	private JsonArray items(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		for (JsonObject p : l)
			a.add(item(p));
		return a;
	}

	private JsonObject category() {
		TreeSet<String> sizes = new TreeSet<>();
		for (JsonObject p : products.values())
			sizes.add(str(p, "attributeValue1"));
		JsonArray types = new JsonArray();
		for (String s : sizes)
			types.add(o("id", s, "name", s));
		return ok("成功", o("typeArray", types, "productCategoryArray", data.get("categories"), "brandArray", data.get("brands"),
				"specArray", data.get("specs")));
	}

	private static boolean is(String want, JsonObject p, String k) {
		return want.trim().isEmpty() || want.trim().equals(str(p, k));
	}

	private JsonObject productList(StubServer.Query q) {
		int promo = q.num("promotionId", 0);
		List<JsonObject> l = filter(p -> is(q.get("categoryId"), p, "category") && is(q.get("brandName"), p, "brand")
				&& is(q.get("attributeValue1"), p, "attributeValue1") && is(q.get("attributeValue0"), p, "spec")
				&& (promo <= 0 || num(p, "promotionId") == promo));
		String[] sort = { "topDesc", "top", "priceAsc", "price", "priceDesc", "price", "salesDesc", "sales",
				"scoreDesc", "score", "dateDesc", "date" };
		for (int i = 0; i < sort.length; i += 2)
			if (sort[i].equals(q.get("ascPx"))) {
				String k = sort[i + 1];
				Comparator<JsonObject> c = k.equals("date") ? Comparator.comparing((JsonObject p) -> str(p, k))
						: Comparator.comparingDouble((JsonObject p) -> dbl(p, k));
				l.sort(sort[i].endsWith("Desc") ? c.reversed() : c);
			}
		return ok("成功", o("productArray", page(l, q, 20, this::item)));
	}

	private JsonObject search(StubServer.Query q) {
		String kw = q.get("keyword").trim().toLowerCase();
		need(!kw.isEmpty(), "请输入搜索关键字");
		List<JsonObject> l = filter(p -> {
			String text = (str(p, "name") + " " + str(p, "profile") + " " + name("brands", str(p, "brand")) + " "
					+ name("categories", str(p, "category"))).toLowerCase();
			for (String t : kw.split("\\s+"))
				if (!text.contains(t))
					return false;
			return true;
		});
		return ok("成功", o("productArray", page(l, q, 20, this::item)));
	}

	private JsonObject tagged(StubServer.Query q) {
		JsonElement tag = GSON.toJsonTree(q.num("tagId", -1));
		return ok("成功", o("productArray", page(filter(p -> p.getAsJsonArray("tags").contains(tag)), q, 20, this::item)));
	}

	private JsonObject promotion() {
		List<JsonObject> l = filter(p -> num(p, "promotionId") > 0);
		need(!l.isEmpty(), "暂无促销商品");
		return ok("成功", o("productId", num(l.get(0), "productId")));
	}

	private JsonObject product(StubServer.Query q, String key) {
		JsonObject p = products.get(q.num(key, -1));
		need(p != null, "商品不存在");
		return p;
	}

	private JsonObject detail(StubServer.Query q) {
		JsonObject p = product(q, "productId"), r = item(p);
		JsonArray imgs = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("images"))
			imgs.add(o("img", e, "type", imgs.size() == 0 ? 1 : 0));
		r.add("imageArray", imgs);
		r.add("images", p.get("images"));
		r.add("serviceArray", p.has("services") ? p.get("services") : data.get("services"));
		r.addProperty("marketPrice", dbl(p, "marketprice"));
		r.addProperty("productName", str(p, "name"));
		r.addProperty("introduction", str(p, "profile"));
		r.addProperty("promotionType", num(p, "promotionId") > 0 ? "促销" : "");
		return ok("成功", r);
	}

	private JsonObject reviewList(StubServer.Query q) {
		int id = q.num("productId", -1);
		if (!products.containsKey(id))
			return env(false, "商品不存在", o("reviewArray", new JsonArray()));
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject r : reviews)
			if (num(r, "productId") == id)
				l.add(0, r);
		return ok("成功", o("reviewArray", page(l, q, 20, r -> r)));
	}

	private JsonObject reviewAdd(StubServer.Query q) {
		JsonObject m = member(q), p = product(q, "id");
		int score = q.num("score", -1);
		need(score >= 0 && score <= 5, "评分错误");
		need(!q.get("content").trim().isEmpty(), "请输入评价内容");
		String mobile = str(m, "mobile");
		reviews.add(o("productId", num(p, "productId"), "memberName", mobile.substring(0, 3) + "****" + mobile.substring(7),
				"date", now("yyyy-MM-dd HH:mm"), "content", q.get("content").trim(), "score", String.valueOf(score)));
		return ok("评价成功", null);
	}

	// ---- cart

	private List<JsonObject> cart(JsonObject m) {
		return carts.computeIfAbsent(str(m, "id"), k -> new ArrayList<>());
	}

	private static JsonObject line(List<JsonObject> cart, int productId) {
		for (JsonObject l : cart)
			if (num(l, "productId") == productId)
				return l;
		return null;
	}

	private JsonObject setLine(List<JsonObject> cart, int productId, int quantity) {
		JsonObject l = line(cart, productId);
		if (l == null)
			cart.add(l = o("id", ++seq, "productId", productId));
		l.addProperty("quantity", Math.min(quantity, 10000));
		return l;
	}

	private JsonObject cartReply(String msg, JsonObject m) {
		JsonArray a = new JsonArray();
		for (JsonObject l : cart(m)) {
			JsonObject p = products.get(num(l, "productId"));
			a.add(o("id", num(l, "id"), "productId", num(l, "productId"), "name", str(p, "name"), "image", p.getAsJsonArray("images").get(0),
					"price", dbl(p, "price"), "quantity", num(l, "quantity"), "subtotal", money(dbl(p, "price") * num(l, "quantity")), "isGift", false));
		}
		return ok(msg, o("cartItemArray", a));
	}

	private JsonObject cartAdd(StubServer.Query q) {
		JsonObject m = member(q), p = product(q, "id");
		int n = q.num("quantity", 0);
		need(n >= 1 && n <= 10000, "商品数量错误");
		JsonObject l = line(cart(m), num(p, "productId"));
		setLine(cart(m), num(p, "productId"), n + (l == null ? 0 : num(l, "quantity")));
		return cartReply("添加成功", m);
	}

	private JsonObject cartEdit(StubServer.Query q) {
		JsonObject m = member(q), p = product(q, "id");
		int n = q.num("quantity", 0);
		need(n >= 1 && n <= 10000, "商品数量必须在1到10000之间");
		need(line(cart(m), num(p, "productId")) != null, "购物车中没有该商品");
		setLine(cart(m), num(p, "productId"), n);
		return cartReply("修改成功", m);
	}

	/** Sent items, in index order: {productId, quantity}. */
	private static List<int[]> sentItems(StubServer.Query q) {
		TreeMap<Integer, int[]> t = new TreeMap<>();
		for (String k : q.values.keySet()) {
			Matcher x = ITEM.matcher(k);
			if (x.matches())
				t.put(Integer.parseInt(x.group(1)), new int[] { q.num(k, -1), q.num("cartItems[" + x.group(1) + "].quantity", 0) });
		}
		return new ArrayList<>(t.values());
	}

	/** Fetch (no items), merge (items upserted with the sent quantity), or replace (isEdit=true). */
	private JsonObject cartSubmit(StubServer.Query q) {
		JsonObject m = member(q);
		boolean replace = "true".equals(q.get("isEdit").trim());
		if (replace)
			cart(m).clear();
		for (int[] it : sentItems(q))
			if (products.containsKey(it[0]) && it[1] >= 1)
				setLine(cart(m), it[0], it[1]);
		return cartReply(replace ? "购物车已更新" : "成功", m);
	}

	// ---- areas and stores

	private JsonArray areaList(int parent) {
		JsonArray a = new JsonArray();
		for (JsonObject n : areas.values())
			if (num(n, "parent") == parent)
				a.add(o("id", num(n, "id"), "name", str(n, "name"), "fullname", str(n, "fullname")));
		return a;
	}

	/** The id asked for, 0 kept as "nothing picked yet" (an empty list). */
	private int parent(StubServer.Query q, int level) {
		int id = q.num("id", -1);
		need(id == 0 || areas.containsKey(id) && num(areas.get(id), "level") == level, "地区不存在");
		return id == 0 ? -1 : id;
	}

	private static String shortName(String city) {
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	private JsonObject allAreas() {
		TreeMap<String, JsonArray> groups = new TreeMap<>();
		Map<String, JsonObject> byName = new HashMap<>();
		for (JsonObject n : areas.values())
			if (num(n, "level") == 2) {
				JsonObject c = o("id", str(n, "id"), "name", shortName(str(n, "name")));
				byName.put(str(c, "name"), c);
				groups.computeIfAbsent(str(n, "letter").toUpperCase(), k -> new JsonArray()).add(c);
			}
		JsonArray hot = new JsonArray(), letters = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("hotCities"))
			if (byName.containsKey(e.getAsString()))
				hot.add(byName.get(e.getAsString()));
		for (Map.Entry<String, JsonArray> g : groups.entrySet())
			letters.add(o("title", g.getKey(), "list", g.getValue()));
		return ok("成功", o("hot", hot, "areaArray", letters));
	}

	private boolean within(int area, int ancestor) {
		for (int a = area; a != 0 && areas.containsKey(a); a = num(areas.get(a), "parent"))
			if (a == ancestor)
				return true;
		return false;
	}

	private JsonObject storeList(StubServer.Query q) {
		int area = q.num("areaId", 0);
		need(area == 0 || areas.containsKey(area), "地区不存在");
		JsonArray a = new JsonArray();
		for (JsonObject s : stores)
			if (area == 0 || within(num(s, "area"), area))
				a.add(s);
		return ok("成功", o("zddArray", a));
	}

	private JsonObject store(String id) {
		for (JsonObject s : stores)
			if (str(s, "id").equals(id))
				return s;
		return null;
	}

	// ---- receivers

	private List<JsonObject> receivers(String memberId) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject r : receivers)
			if (str(r, "member").equals(memberId)) {
				String full = str(areas.get(num(r, "area")), "fullname");
				r.addProperty("areaname", full);
				r.addProperty("areaName", full);
				l.add(r);
			}
		return l;
	}

	private JsonObject receiver(JsonObject m, String id) {
		for (JsonObject r : receivers(str(m, "id")))
			if (str(r, "id").equals(id.trim()))
				return r;
		throw new Fail("收货地址不存在");
	}

	private JsonObject receiverList(StubServer.Query q) {
		return ok("成功", o("receiverArray", page(receivers(str(member(q), "id")), q, 20, r -> r)));
	}

	private JsonObject receiverSave(StubServer.Query q, boolean update) {
		JsonObject m = member(q), r = update ? receiver(m, q.get("id")) : null;
		int area = q.num("areaId", 0);
		String consignee = q.get("consignee").trim(), phone = q.get("phone").trim(), address = q.get("address").trim(),
				zip = q.get("zipcode").trim();
		need(areas.containsKey(area) && areaList(area).size() == 0, "请选择所在地区");
		need(consignee.length() >= 2, "请输入收货人姓名");
		need(phone.length() >= 7, "请输入正确的联系电话");
		need(!address.isEmpty(), "请输入详细地址");
		need(zip.isEmpty() || zip.matches("\\d{6}"), "邮编格式错误");
		List<JsonObject> mine = receivers(str(m, "id"));
		boolean def = "1".equals(q.get("isdefault").trim()) || mine.isEmpty();
		if (def)
			for (JsonObject x : mine)
				x.addProperty("isDefault", 0);
		if (r == null)
			receivers.add(r = o("id", ++seq, "member", num(m, "id")));
		JsonObject f = o("consignee", consignee, "phone", phone, "area", area, "address", address, "zipcode", zip, "isDefault", def ? 1 : 0);
		for (Map.Entry<String, JsonElement> e : f.entrySet())
			r.add(e.getKey(), e.getValue());
		return ok(update ? "修改成功" : "添加成功", null);
	}

	private JsonObject receiverDelete(StubServer.Query q) {
		JsonObject m = member(q), r = receiver(m, q.get("id"));
		receivers.remove(r);
		List<JsonObject> rest = receivers(str(m, "id"));
		if (num(r, "isDefault") == 1 && !rest.isEmpty())
			rest.get(0).addProperty("isDefault", 1);
		return ok("删除成功", null);
	}

	// ---- orders

	private JsonObject find(String sn) {
		for (JsonObject or : orders)
			if (str(or, "sn").equals(sn.trim()))
				return or;
		return null;
	}

	private JsonObject order(StubServer.Query q) {
		JsonObject m = member(q), or = find(q.get("sn"));
		need(or != null && str(or, "member").equals(str(m, "id")), "订单不存在");
		return or;
	}

	private static boolean closed(JsonObject or) {
		return str(or, "order_status").equals("completed") || str(or, "order_status").equals("cancelled");
	}

	private JsonObject orderCreate(StubServer.Query q) {
		JsonObject m = member(q);
		int pay = q.num("paymentMethodId", 0);
		String ship = q.get("shippingMethodId").trim(), consignee = q.get("consignee").trim(), phone = q.get("phone").trim();
		need(pay == 1 || pay == 3, "请选择支付方式");
		need(ship.equals("1") || ship.equals("2"), "请选择配送方式");
		need(consignee.length() >= 2, "请输入预约姓名");
		need(phone.length() >= 7, "请输入不小于七位长度的电话");
		JsonObject rcv = q.get("receiverId").trim().isEmpty() ? null : receiver(m, q.get("receiverId"));
		need(rcv != null || ship.equals("2"), "请选择收货地址");
		JsonObject store = q.get("zdd").trim().isEmpty() ? null : store(q.get("zdd").trim());
		need(store != null || q.get("zdd").trim().isEmpty(), "门店不存在");
		need(store != null || ship.equals("1"), "请选择安装门店");
		boolean invoice = "true".equals(q.get("isInvoice").trim());
		need(!invoice || !q.get("invoiceTitle").trim().isEmpty() && !q.get("invoiceAddress").trim().isEmpty(), "请填写发票抬头和地址");
		List<int[]> sent = sentItems(q);
		boolean fromCart = !sent.isEmpty();
		if (!fromCart && !q.get("productId").trim().isEmpty())
			sent.add(new int[] { q.num("productId", -1), q.num("quantity", 0) });
		need(!sent.isEmpty(), "请选择商品");
		JsonArray lines = new JsonArray();
		double amount = 0;
		for (int[] it : sent) {
			JsonObject p = products.get(it[0]);
			need(p != null, "商品不存在");
			need(it[1] >= 1 && it[1] <= 10000, "商品数量错误");
			double sub = money(dbl(p, "price") * it[1]);
			amount += sub;
			lines.add(o("id", ++seq, "sn", String.format("P%04d", it[0]), "name", str(p, "name"), "price", dbl(p, "price"),
					"quantity", it[1], "subtotal", sub, "productId", it[0], "proid", it[0]));
		}
		String sn = now("yyyyMMdd") + (++seq), where = rcv != null ? str(rcv, "areaname") : str(areas.get(num(store, "area")), "fullname");
		orders.add(o("id", seq, "sn", sn, "member", str(m, "id"), "order_status", "unconfirmed", "paymentStatus", "unpaid",
				"shippingStatus", "unshipped", "paymentMethod", pay == 1 ? ONLINE : "线下支付",
				"amount", money(amount), "consignee", consignee, "phone", phone, "areaname", where,
				"address", rcv != null ? str(rcv, "address") : str(store, "address"), "zipcode", rcv != null ? str(rcv, "zipcode") : "",
				"store_address", ship.equals("2") ? str(store, "name") + " " + str(store, "address") : where + str(rcv, "address"),
				"memo", q.get("memo").trim(), "date", now("yyyy-MM-dd HH:mm:ss"), "productArray", lines, "promotionGifts", new JsonArray()));
		if (fromCart)
			for (Iterator<JsonObject> i = cart(m).iterator(); i.hasNext();) {
				int pid = num(i.next(), "productId");
				for (int[] it : sent)
					if (it[0] == pid) {
						i.remove();
						break;
					}
			}
		message(str(m, "id"), "预约已提交", "您的订单" + sn + "已提交，金额¥" + money(amount) + "。");
		return ok("提交成功", o("sn", sn));
	}

	private JsonObject orderList(StubServer.Query q) {
		return ok("成功", o("orderArray", page(newest(orders, member(q)), q, 20, or -> o("id", num(or, "id"), "sn", str(or, "sn"), "amount", dbl(or, "amount"),
				"consignee", str(or, "consignee"), "areaname", str(or, "areaname"), "address", str(or, "address"),
				"paymentMethodName", str(or, "paymentMethod"), "order_status", str(or, "order_status"),
				"paymentStatus", str(or, "paymentStatus"), "shippingStatus", str(or, "shippingStatus")))));
	}

	private JsonObject orderDetail(StubServer.Query q) {
		JsonObject r = order(q).deepCopy();
		r.remove("member");
		return ok("成功", r);
	}

	private JsonObject orderCancel(StubServer.Query q) {
		JsonObject or = order(q);
		need(!closed(or), "订单已完成或已取消");
		need(!str(or, "paymentStatus").equals("paid"), "订单已支付，不能取消");
		need(str(or, "shippingStatus").equals("unshipped"), "订单已发货，不能取消");
		or.addProperty("order_status", "cancelled");
		message(str(or, "member"), "订单已取消", "您的订单" + str(or, "sn") + "已取消。");
		return ok("订单已取消", null);
	}

	private JsonObject orderDelete(StubServer.Query q) {
		JsonObject or = find(q.get("sn"));
		need(or != null, "订单不存在");
		need(closed(or), "只能删除已完成或已取消的订单");
		orders.remove(or);
		return ok("删除成功", null);
	}

	private JsonObject payUrl(StubServer.Query q) {
		JsonObject or = order(q);
		need("yeepayPhonePlugin".equals(q.get("paymentPluginId").trim()), "不支持的支付方式");
		need(str(or, "paymentMethod").equals(ONLINE), "该订单为线下支付");
		need(!closed(or), "订单已完成或已取消");
		need(!str(or, "paymentStatus").equals("paid"), "订单已支付");
		double amount;
		try {
			amount = Double.parseDouble(q.get("payAmount").trim());
		} catch (NumberFormatException e) {
			amount = -1;
		}
		need(Math.abs(amount - dbl(or, "amount")) < 0.005, "支付金额与订单金额不符");
		return ok("成功", o("payurl", StubServer.HOST + "/rpc/memberPayPage.jhtml?sn=" + str(or, "sn")));
	}

	synchronized void staff(String sn, String step) {
		JsonObject or = find(sn);
		if (or == null)
			throw new IllegalArgumentException("no order " + sn);
		if (closed(or) || step.equals("confirm") && !str(or, "order_status").equals("unconfirmed"))
			throw new IllegalStateException("order " + sn + " is " + str(or, "order_status"));
		or.addProperty("order_status", step.equals("complete") ? "completed" : "confirmed");
		if (!step.equals("confirm"))
			or.addProperty("shippingStatus", "shipped");
		if (step.equals("complete"))
			or.addProperty("paymentStatus", "paid");
		String[] says = { "confirm", "已确认", "ship", "已发货", "complete", "已完成，欢迎评价" };
		for (int i = 0; i < says.length; i += 2)
			if (says[i].equals(step))
				message(str(or, "member"), "订单" + says[i + 1], "您的订单" + sn + says[i + 1] + "。");
	}

	// ---- messages, articles, version, chat

	private JsonObject messageList(StubServer.Query q) {
		return ok("成功", o("messageArray", page(newest(messages, member(q)), q, 20, x -> o("id", str(x, "id"), "isRead", str(x, "isRead"), "title", str(x, "title"),
				"createDate", str(x, "createDate"), "sender", str(x, "sender"), "content", str(x, "content")))));
	}

	private JsonObject article(int id) {
		for (JsonObject a : articles)
			if (num(a, "id") == id)
				return a;
		return null;
	}

	private JsonObject article(JsonObject a) {
		need(a != null, "文章不存在");
		return o("id", num(a, "id"), "title", str(a, "title"), "img", str(a, "img"), "date", str(a, "date"));
	}

	private static int[] parts(String v) {
		String[] s = v.split("\\.");
		int[] r = new int[4];
		for (int i = 0; i < s.length && i < 4; i++)
			r[i] = Integer.parseInt(s[i].replaceAll("\\D", "").isEmpty() ? "0" : s[i].replaceAll("\\D", ""));
		return r;
	}

	private JsonObject version(StubServer.Query q) {
		need(q.get("os").trim().equalsIgnoreCase("Android"), "不支持的系统");
		need(!q.get("vs").trim().isEmpty(), "版本号错误");
		JsonObject v = data.getAsJsonObject("version");
		int[] a = parts(str(v, "latest")), b = parts(q.get("vs").trim());
		int cmp = 0;
		for (int i = 0; i < 4 && cmp == 0; i++)
			cmp = Integer.compare(a[i], b[i]);
		return ok("成功", o("isHaveNews", String.valueOf(cmp > 0), "version", str(v, "latest"), "log", str(v, "log"), "url", str(v, "url")));
	}

	private JsonObject chat(StubServer.Query q) {
		JsonObject chat = data.getAsJsonObject("chat");
		String city = shortName(q.get("localtion").trim());
		return ok("成功", o("url", StubServer.HOST + str(chat, chat.has(city) ? city : "")));
	}
}
