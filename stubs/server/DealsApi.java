// Stand-in for the deals API server: the endpoints and their in-memory state, seeded from data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class DealsApi {
	static final int ACTIVITY_PAGE = 8;
	static final int PRODUCT_PAGE = 16;
	static final int CURATED_PAGE = 64;

	static class Status extends RuntimeException {
		final int code;

		Status(int code) {
			this.code = code;
		}
	}

	private static final Gson GSON = new Gson();
	private final JsonObject db;
	private final Set<String> mVoted = new HashSet<String>();
	private final Random mRandom = new Random();

	DealsApi(InputStream in) {
		db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	JsonElement call(String name, Map<String, String> p) {
		switch (name) {
		case "register": return register(p);
		case "login": return login(p);
		case "web_user_authorize": return authorize(p);
		case "web_user_count_order_and_activity": return user(p) == null ? result(false, "请先登录") : login(true, null, user(p));
		case "collect_activity": return collect(p);
		case "collection_list": return collections(p);
		case "cancel_collect": return cancelCollect(p);
		case "add_love": return addLove(p);
		case "del_love": return delLove(p);
		case "had_love": return result(love(user(p), need(p, "product_id")) != null, null);
		case "my_love_list": return loveList(p);
		case "sector_brand_list_two": return map(all("sectors"), s -> obj("name", s.get("name"), "value",
				map(where("brands", "sector_id", str(s, "id")), b -> pick(b, "id", "name", "image_url"))));
		case "subscribe_list": return map(mine("subscriptions", user(p)), this::subscribeJson);
		case "new_subscribe": return subscribe(p);
		case "cancel_subscribe": return cancelSubscribe(p);
		case "edit_subscribe": return editSubscribe(p);
		case "brand_focus": return result(subscription(user(p), need(p, "brand_id")) != null, null);
		case "web_user_prize_integral": return exchangePrize(p);
		case "web_user_prize_list": return map(mine("gifts", user(p)), g -> with(pick(g, "id", "web_user_id", "prize_id", "count", "status", "created_at"),
				"prize", pick(find("prizes", "id", str(g, "prize_id")), "id", "name", "integral")));
		case "count_order_share_integral": return integral(user(p));
		case "integral_rule_list": return map(all("rules"), r -> pick(r, "name", "content", "integral"));
		case "prize_list": return map(all("prizes"), r -> pick(r, "id", "name", "integral"));
		case "coupon_list": return map(filter(all("coupons"), c -> matches(p, "shop_id", str(c, "shop_id"))), c -> couponJson(c, null));
		case "my_coupon_list": return map(filter(mine("my_coupons", user(p)), m -> matches(p, "shop_id", str(coupon(m), "shop_id"))),
				m -> couponJson(coupon(m), m));
		case "integral_exchange_coupon": return exchangeCoupon(p);
		case "web_user_share_integral": return share(p);
		case "order_list": return orderList(p);
		case "positive_comment": return vote(p, "positive_comment_num");
		case "negative_comment": return vote(p, "negative_comment_num");
		case "activity_click": return count(find("activities", "id", need(p, "activity_id")), "click_num", null);
		case "new_product_praise": return count(find("products", "id", need(p, "product_id")), "praise_num", "点赞成功");
		case "activity_list": return activityList(p);
		case "product_list":
		case "list": return productList(p);
		case "product_detail": return orEmpty(find("products", "id", need(p, "id")), this::productJson);
		case "brand_detail_info": return orEmpty(find("brands", "id", need(p, "brand_id")), this::brandDetail);
		case "index_brand": return obj("ret", map(filter(all("brands"), b -> b.get("hot").getAsBoolean()), this::easyBrandJson),
				"res", map(all("brands"), this::easyBrandJson));
		case "brand_list": return brandList();
		case "tag_shop_list": return map(all("shop_groups"), g -> obj("name", g.get("name"), "value",
				map(g.getAsJsonArray("shop_ids").asList().stream().map(id -> find("shops", "id", id.getAsString())).collect(Collectors.toList()), this::shopJson)));
		case "shop_list": return map(all("shops"), this::shopJson);
		case "tag_list": return tagList("1".equals(p.get("is_product")));
		case "client_version": return with(pick(db.getAsJsonObject("version"), "is_compel", "content", "c_version", "url"),
				"flag", !str(db.getAsJsonObject("version"), "c_version").equals(p.get("cversion")));
		case "add_rebate_url": return obj("url", rebate(need(p, "url"), p));
		case "change_url2": return p.getOrDefault("url", "").isEmpty() ? result(false, "链接不能为空")
				: obj("flag", true, "message", rebate(p.get("url"), p));
		case "tmall_search": return search(p);
		case "product_detail_two.json": return productDetailTwo(p);
		case "catalog_list_two.json": return map(all("catalogs"), c -> pick(c, "id", "name", "type", "people", "size", "price"));
		case "product_list.json": return curatedList(p);
		default: throw new Status(404);
		}
	}

	// accounts

	private JsonElement register(Map<String, String> p) {
		String name = need(p, "name");
		if (find("users", "name", name) != null) return result(false, "该用户名已被注册");
		return login(true, "注册成功", newUser(name, "pwd", need(p, "pwd")));
	}

	private JsonElement login(Map<String, String> p) {
		String name = need(p, "name");
		String pwd = need(p, "pwd");
		JsonObject u = first(all("users"), x -> name.equals(str(x, "name")) && pwd.equals(str(x, "pwd")));
		return u == null ? result(false, "用户名或密码错误") : login(true, "登录成功", u);
	}

	private JsonElement authorize(Map<String, String> p) {
		String id = need(p, "authorize_id");
		String wtype = p.getOrDefault("wtype", "");
		JsonObject u = first(all("users"), x -> id.equals(str(x, "authorize_id")) && wtype.equals(str(x, "wtype")));
		if (u == null) u = newUser(p.getOrDefault("name", wtype + id), "authorize_id", id, "wtype", wtype);
		return login(true, "登录成功", u);
	}

	private JsonObject newUser(String name, String... extra) {
		JsonObject u = add("users", obj("id", nextId("users"), "name", name, "icon", "", "email", "",
				"integral", num(find("rules", "key", "register"), "integral"), "share_count", 0, "share_integral", 0));
		for (int i = 0; i < extra.length; i += 2)
			u.addProperty(extra[i], extra[i + 1]);
		return u;
	}

	private JsonObject login(boolean flag, String notice, JsonObject u) {
		return with(result(flag, notice), "web_user", pick(u, "id", "name", "icon", "email", "integral"),
				"orders", mine("orders", u).size(), "collect_activities", mine("collections", u).size());
	}

	// collections and loves

	private JsonElement collect(Map<String, String> p) {
		JsonObject u = user(p);
		if (u == null) return result(false, "请先登录");
		String activityId = need(p, "activity_id");
		if (first(mine("collections", u), c -> activityId.equals(str(c, "activity_id"))) != null) return result(false, "您已收藏过该活动");
		JsonObject a = find("activities", "id", activityId);
		add("collections", obj("id", nextId("collections"), "web_user_id", num(u, "id"), "activity_id", activityId,
				"title", p.getOrDefault("title", str(a, "name")), "shop_id", p.getOrDefault("shop_id", str(a, "shop_id")),
				"shop_name", p.get("shop_name"), "url", p.getOrDefault("url", str(a, "url")), "created_at", now()));
		return result(true, "收藏成功");
	}

	private JsonElement collections(Map<String, String> p) {
		List<JsonObject> list = mine("collections", user(p));
		Collections.reverse(list);
		return map(list, c -> with(pick(c, "id", "title", "activity_id", "shop_id", "shop_name", "url", "created_at"),
				"shop_image", str(find("shops", "id", str(c, "shop_id")), "image_url")));
	}

	private JsonElement cancelCollect(Map<String, String> p) {
		int id = integer(need(p, "id"));
		JsonObject c = first(mine("collections", user(p)), x -> num(x, "id") == id);
		if (c == null) return result(false, "该收藏不存在");
		db.getAsJsonArray("collections").remove(c);
		return result(true, "删除成功");
	}

	private JsonObject love(JsonObject u, String productId) {
		return first(mine("loves", u), l -> productId.equals(str(l, "product_id")));
	}

	private JsonElement addLove(Map<String, String> p) {
		JsonObject u = user(p);
		JsonObject product = find("products", "id", need(p, "product_id"));
		if (u == null || product == null) return result(false, u == null ? "请先登录" : "该商品不存在");
		if (love(u, str(product, "id")) != null) return result(false, "您已经喜欢过该商品");
		add("loves", obj("web_user_id", num(u, "id"), "product_id", str(product, "id")));
		bump(product, "love_num", 1);
		return result(true, "已加入我的喜欢");
	}

	private JsonElement delLove(Map<String, String> p) {
		JsonObject l = love(user(p), need(p, "product_id"));
		if (l == null) return result(false, "您还没有喜欢该商品");
		db.getAsJsonArray("loves").remove(l);
		bump(find("products", "id", str(l, "product_id")), "love_num", -1);
		return result(true, "已取消喜欢");
	}

	private JsonElement loveList(Map<String, String> p) {
		List<JsonObject> loves = mine("loves", user(p));
		Collections.reverse(loves);
		return map(loves, l -> productJson(find("products", "id", str(l, "product_id"))));
	}

	// subscriptions

	private JsonObject subscription(JsonObject u, String brandId) {
		return first(mine("subscriptions", u), s -> brandId.equals(str(s, "brand_id")));
	}

	private JsonObject subscribeJson(JsonObject s) {
		JsonObject b = find("brands", "id", str(s, "brand_id"));
		List<JsonObject> products = where("products", "brand_id", str(b, "id"));
		return with(pick(s, "brand_id", "discount", "status"), "name", b.get("name"), "image_url", b.get("image_url"), "brand_url", b.get("url"),
				"shopping_link_num", products.stream().map(x -> str(x, "shop_id")).distinct().count(),
				"activity_num", where("activities", "brand_id", str(b, "id")).size(), "product_num", products.size());
	}

	private JsonElement subscribe(Map<String, String> p) {
		JsonObject u = user(p);
		JsonObject b = find("brands", "id", need(p, "brand_id"));
		if (u == null || b == null) return result(false, u == null ? "请先登录" : "该品牌不存在");
		if (subscription(u, str(b, "id")) != null) return result(false, "您已经订阅过该品牌");
		JsonObject s = add("subscriptions", obj("web_user_id", num(u, "id"), "brand_id", str(b, "id"),
				"discount", integer(p.getOrDefault("discount", "10")), "status", true));
		bump(b, "love_num", 1);
		return with(result(true, "订阅成功"), "user_subscribe", obj("brands", subscribeJson(s)));
	}

	private JsonElement cancelSubscribe(Map<String, String> p) {
		JsonObject s = subscription(user(p), need(p, "brand_id"));
		if (s == null) return result(false, "您还没有订阅该品牌");
		db.getAsJsonArray("subscriptions").remove(s);
		bump(find("brands", "id", str(s, "brand_id")), "love_num", -1);
		return result(true, "已取消订阅");
	}

	private JsonElement editSubscribe(Map<String, String> p) {
		JsonObject u = user(p);
		if (u == null) return result(false, "请先登录");
		try {
			for (JsonElement e : JsonParser.parseString(need(p, "brands")).getAsJsonArray()) {
				JsonObject edit = e.getAsJsonObject();
				JsonObject s = subscription(u, str(edit, "brand_id"));
				if (s != null) {
					s.addProperty("discount", num(edit, "discount"));
					s.addProperty("status", edit.has("status") && edit.get("status").getAsBoolean());
				}
			}
		} catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NullPointerException e) {
			throw new Status(400);
		}
		return result(true, "订阅设置已保存");
	}

	// points, prizes and coupons

	private JsonElement exchangePrize(Map<String, String> p) {
		JsonObject u = user(p);
		if (u == null) return result(false, "请先登录");
		String email = p.getOrDefault("email", "");
		if (!email.contains("@")) return result(false, "请填写正确的邮箱");
		int count = integer(need(p, "count"));
		JsonObject prize = find("prizes", "id", need(p, "prize_id"));
		if (prize == null || count < 1) return result(false, prize == null ? "该礼品不存在" : "兑换数量有误");
		int cost = count * num(prize, "integral");
		if (cost > num(u, "integral")) return result(false, "积分不足，无法兑换");
		bump(u, "integral", -cost);
		u.addProperty("email", email);
		add("gifts", obj("id", nextId("gifts"), "web_user_id", num(u, "id"), "prize_id", num(prize, "id"), "count", count,
				"status", "false", "created_at", now()));
		return result(true, "兑换成功，礼品卡将发送至" + email);
	}

	private JsonElement integral(JsonObject u) {
		int confirmed = 0;
		int unconfirmed = 0;
		for (JsonObject o : mine("orders", u)) {
			if ("0".equals(str(o, "status")))
				unconfirmed += num(o, "experience");
			else
				confirmed += num(o, "experience");
		}
		return obj("order_integral", confirmed, "share_integral", num(u, "share_integral"), "count_share_integral", num(u, "share_count"),
				"unconfirmed_integral", unconfirmed);
	}

	private JsonElement share(Map<String, String> p) {
		JsonObject u = user(p);
		if (u == null) return result(false, "请先登录");
		int points = num(find("rules", "key", "share"), "integral");
		bump(u, "share_count", 1);
		bump(u, "share_integral", points);
		bump(u, "integral", points);
		return result(true, "分享成功，获得" + points + "积分");
	}

	private JsonObject coupon(JsonObject mine) {
		return find("coupons", "id", str(mine, "coupon_id"));
	}

	private JsonObject couponJson(JsonObject c, JsonObject mine) {
		JsonObject o = with(pick(c, "id", "name", "state", "end_time"), "shop_name", find("shops", "id", str(c, "shop_id")).get("name"));
		return mine == null ? o : with(o, "code", mine.get("code"), "passwd", mine.get("passwd"));
	}

	private JsonElement exchangeCoupon(Map<String, String> p) {
		JsonObject u = user(p);
		JsonObject c = find("coupons", "id", need(p, "coupon_item_id"));
		String msg = u == null ? "请先登录" : c == null ? "该优惠券不存在"
				: first(mine("my_coupons", u), m -> str(c, "id").equals(str(m, "coupon_id"))) != null ? "您已兑换过该优惠券"
				: num(c, "integral") > num(u, "integral") ? "积分不足，无法兑换" : null;
		if (msg == null) {
			bump(u, "integral", -num(c, "integral"));
			add("my_coupons", obj("web_user_id", num(u, "id"), "coupon_id", num(c, "id"),
					"code", String.format("C%s-%04d", str(c, "id"), db.getAsJsonArray("my_coupons").size() + 1),
					"passwd", String.valueOf(100000 + mRandom.nextInt(900000))));
		}
		return obj("flag", msg == null, "msg", msg == null ? "兑换成功，可在我的优惠券中查看" : msg);
	}

	private JsonElement orderList(Map<String, String> p) {
		List<JsonObject> list = filter(mine("orders", user(p)), o -> matches(p, "status", str(o, "status")));
		list.sort(Comparator.comparing((JsonObject o) -> str(o, "order_time")).reversed());
		return map(list, o -> with(pick(o, "order_no", "order_time", "price", "status", "activity_id", "shop_id"),
				"shop", shopJson(find("shops", "id", str(o, "shop_id"))), "user_integral", pick(o, "experience")));
	}

	// votes and counters

	private JsonElement vote(Map<String, String> p, String field) {
		JsonObject a = find("activities", "id", need(p, "activity_id"));
		String device = p.getOrDefault("device_id", "");
		if (a != null && !device.isEmpty() && !mVoted.add(str(a, "id") + "/" + device)) return result(false, "您已经评价过该活动");
		return count(a, field, "评价成功");
	}

	private JsonElement count(JsonObject o, String field, String notice) {
		if (o == null) throw new Status(404);
		bump(o, field, 1);
		return with(result(true, notice), "num", o.get(field));
	}

	// activities

	private JsonElement activityList(Map<String, String> p) {
		List<JsonObject> list = filter(all("activities"), a -> (!"recommend".equals(p.get("ptype")) || a.get("recommend").getAsBoolean())
				&& matches(p, "shop_id", str(a, "shop_id")) && matches(p, "brand_id", str(a, "brand_id"))
				&& matches(p, "sector_id", str(a, "sector_id")) && (!given(p, "tag_id") || has(a, "tag_ids", p.get("tag_id"))));
		switch (p.getOrDefault("sort_type", "")) {
		case "create": list.sort(Comparator.comparing((JsonObject a) -> str(a, "created_at")).reversed()); break;
		case "discount": list.sort(Comparator.comparingDouble(this::discountValue)); break;
		case "sale": list.sort(Comparator.comparing((JsonObject a) -> num(a, "sales")).reversed()); break;
		default:
		}
		return map(page(list, p, ACTIVITY_PAGE), this::activityJson);
	}

	private double discountValue(JsonObject a) {
		JsonObject d = a.getAsJsonObject("discount");
		switch (str(d, "ptype")) {
		case "between_discount": return Double.parseDouble(str(d, "less_price"));
		case "full_discount": return 10 * (1 - Double.parseDouble(str(d, "less_price")) / Double.parseDouble(str(d, "full_price")));
		case "give_something": return 10;
		default: return Double.parseDouble(str(d, "discount"));
		}
	}

	private JsonObject activityJson(JsonObject a) {
		JsonObject o = pick(a, "id", "name", "image_url", "shop_id", "url", "second_url", "created_at", "start_time", "end_time");
		for (String k : new String[] { "click_num", "positive_comment_num", "negative_comment_num" })
			o.addProperty(k, String.valueOf(num(a, k)));
		o.add("shop", shopJson(find("shops", "id", str(a, "shop_id"))));
		o.add("activity_discount", with(a.getAsJsonObject("discount").deepCopy(), "discount_info_id", a.get("id"), "created_at", a.get("created_at")));
		String sectorId = str(a, "sector_id");
		List<JsonObject> brands = where("brands", "sector_id", sectorId);
		o.add("activity_sector", obj("num", String.valueOf(where("activities", "sector_id", sectorId).size()), "url", "activity_list?sector_id=" + sectorId,
				"results", map(brands.subList(0, Math.min(3, brands.size())), b -> obj("url", "activity_list?brand_id=" + str(b, "id"), "pic_url", b.get("image_url")))));
		OffsetDateTime now = OffsetDateTime.now();
		OffsetDateTime end = OffsetDateTime.parse(str(a, "end_time"));
		o.addProperty("time_info", now.isBefore(OffsetDateTime.parse(str(a, "start_time"))) ? "即将开始"
				: now.isAfter(end) ? "已结束" : "剩余" + ChronoUnit.DAYS.between(now, end) + "天");
		return o;
	}

	// products

	private int discount(JsonObject product) {
		return (int) Math.round(10 * Double.parseDouble(str(product, "price")) / Double.parseDouble(str(product, "old_price")));
	}

	private JsonObject productJson(JsonObject x) {
		JsonObject shop = find("shops", "id", str(x, "shop_id"));
		return with(pick(x, "id", "name", "price", "old_price", "love_num", "content", "image_url", "url", "second_url", "shop_id", "tmall_id", "item_id"),
				"discount", discount(x), "shop_name", shop.get("name"), "shop", shopJson(shop));
	}

	private JsonObject detailJson(JsonObject x) {
		return with(pick(x, "id", "name", "idf", "price", "score", "comment_count"), "brand", pick(find("brands", "id", str(x, "brand_id")), "id", "name", "image_url"),
				"pic_url", x.get("image_url"), "full_price", x.get("old_price"), "discount", String.valueOf(discount(x)));
	}

	private List<JsonObject> sortProducts(List<JsonObject> list, String sort) {
		switch (sort) {
		case "sale":
		case "order_count-desc":
		case "volume_desc": list.sort(Comparator.comparing((JsonObject x) -> num(x, "sales")).reversed()); break;
		case "time":
		case "created_at-desc": list.sort(Comparator.comparing((JsonObject x) -> str(x, "created_at")).reversed()); break;
		case "discount":
		case "discount-asc": list.sort(Comparator.comparing(this::discount)); break;
		case "price":
		case "price_asc": list.sort(Comparator.comparingDouble((JsonObject x) -> Double.parseDouble(str(x, "price")))); break;
		case "credit_desc": list.sort(Comparator.comparingDouble((JsonObject x) -> Double.parseDouble(str(x, "score"))).reversed()); break;
		default:
		}
		return list;
	}

	private JsonElement productList(Map<String, String> p) {
		List<JsonObject> list = filter(all("products"), x -> matches(p, "brand_id", str(x, "brand_id")) && matches(p, "shop_id", str(x, "shop_id"))
				&& (!given(p, "tag_id") || has(x, "tag_ids", p.get("tag_id")))
				&& (!given(p, "sub_tag_id") || has(x, "tag_ids", p.get("sub_tag_id"))));
		return map(page(sortProducts(list, p.getOrDefault("sort_type", "")), p, PRODUCT_PAGE), this::productJson);
	}

	private JsonElement search(Map<String, String> p) {
		String[] words = need(p, "keyword").trim().split("(zpzk|\\s)+");
		List<JsonObject> list = filter(all("products"), x -> {
			String text = str(x, "name") + str(find("brands", "id", str(x, "brand_id")), "name") + str(x, "content");
			for (String w : words)
				if (!text.contains(w)) return false;
			return x.has("item_id");
		});
		return map(page(sortProducts(list, p.getOrDefault("sort_type", "")), p, PRODUCT_PAGE), this::productJson);
	}

	private JsonElement productDetailTwo(Map<String, String> p) {
		JsonObject x = find("products", "id", need(p, "product_id"));
		if (x == null) throw new Status(404);
		JsonArray colors = x.has("colors") ? x.getAsJsonArray("colors") : new JsonArray();
		List<JsonObject> malls = new ArrayList<JsonObject>();
		for (JsonElement e : x.has("malls") ? x.getAsJsonArray("malls") : new JsonArray())
			malls.add(e.getAsJsonObject());
		return obj("product_info", detailJson(x), "color_size_map", colors, "mall", map(malls, m -> {
			JsonObject shop = find("shops", "id", str(m, "shop_id"));
			String item = str(shop, "url") + "item/" + str(x, "id");
			JsonArray sku = new JsonArray();
			for (JsonElement c : colors) {
				String color = str(c.getAsJsonObject(), "color_no");
				for (JsonElement size : c.getAsJsonObject().getAsJsonArray("size"))
					sku.add(obj("color_no", color, "size_no", size, "url",
							item + "?color=" + URLEncoder.encode(color, StandardCharsets.UTF_8) + "&size=" + size.getAsString()));
			}
			return with(m.deepCopy(), "shop_name", shop.get("name"), "redirec_url", item, "pic_url", x.get("image_url"), "sku", sku);
		}));
	}

	private JsonElement curatedList(Map<String, String> p) {
		String[] range = p.getOrDefault("price", "-").split("-", -1);
		if (range.length != 2) throw new Status(400);
		List<JsonObject> list = filter(all("products"), x -> x.has("catalog_id") && matches(p, "catalog_id", str(x, "catalog_id"))
				&& matches(p, "type", str(x, "type_id")) && matches(p, "people", str(x, "people"))
				&& (!given(p, "size") || x.getAsJsonArray("colors").asList().stream()
						.anyMatch(c -> c.getAsJsonObject().getAsJsonArray("size").contains(new JsonPrimitive(p.get("size")))))
				&& (range[0].isEmpty() || number(str(x, "price")) >= number(range[0])) && (range[1].isEmpty() || number(str(x, "price")) <= number(range[1])));
		if (p.getOrDefault("ptype", "").equals("comment"))
			list.sort(Comparator.comparing((JsonObject x) -> integer(str(x, "comment_count"))).reversed());
		else if (p.getOrDefault("ptype", "").equals("discount"))
			list.sort(Comparator.comparing(this::discount));
		return obj("total", String.valueOf(list.size()), "products", map(page(list, p, CURATED_PAGE), this::detailJson));
	}

	// brands, shops and tags

	private JsonObject shopJson(JsonObject s) {
		return with(pick(s, "id", "shop_id", "name", "image_url", "client_image_url", "business_scope", "url", "rank"),
				"redirect_uri", "activity_list?shop_id=" + str(s, "id"), "count", String.valueOf(where("products", "shop_id", str(s, "id")).size()),
				"activity_amount", String.valueOf(where("activities", "shop_id", str(s, "id")).size()));
	}

	private JsonObject brandDetail(JsonObject b) {
		List<JsonObject> products = where("products", "brand_id", str(b, "id"));
		Set<String> tagIds = new LinkedHashSet<String>();
		for (JsonObject x : products)
			tagIds.addAll(x.getAsJsonArray("tag_ids").asList().stream().map(JsonElement::getAsString).collect(Collectors.toList()));
		return with(pick(b, "name", "image_url", "love_num", "content"), "activities", map(where("activities", "brand_id", str(b, "id")), this::activityJson),
				"products", map(products.subList(0, Math.min(PRODUCT_PAGE, products.size())), this::productJson),
				"sub_tags", map(filter(all("tags"), t -> tagIds.contains(str(t, "id"))), t -> pick(t, "id", "name")));
	}

	private JsonObject easyBrandJson(JsonObject b) {
		double best = where("activities", "brand_id", str(b, "id")).stream().mapToDouble(this::discountValue).min().orElse(10);
		String text = best == Math.floor(best) ? String.valueOf((int) best) : String.format("%.1f", best);
		return obj("id", b.get("id"), "note", b.get("name"), "oline", b.get("name"), "tline", best < 10 ? text + "折起" : "", "pic_path", b.get("image_url"));
	}

	private JsonElement brandList() {
		JsonObject o = new JsonObject();
		for (char c = 'A'; c <= 'Z'; c++) {
			o.add(String.valueOf(c), map(where("brands", "letter", String.valueOf(c)), b -> with(pick(b, "id", "name", "image_url", "url"),
					"client_image_url", b.get("image_url"), "redirect_uri", "activity_list?brand_id=" + str(b, "id"),
					"count", String.valueOf(where("products", "brand_id", str(b, "id")).size()),
					"activity_amount", String.valueOf(where("activities", "brand_id", str(b, "id")).size()))));
		}
		return o;
	}

	private JsonElement tagList(boolean product) {
		return map(filter(all("tags"), t -> t.get("is_product").getAsBoolean() == product), t -> with(pick(t, "id", "name", "image_url"), "client_image_url", t.get("image_url"),
				"redirect_uri", (product ? "product_list?tag_id=" : "activity_list?tag_id=") + str(t, "id"),
				"activity_amount", String.valueOf(filter(all(product ? "products" : "activities"), x -> has(x, "tag_ids", str(t, "id"))).size())));
	}

	private String rebate(String url, Map<String, String> p) {
		return url + (url.contains("?") ? "&" : "?") + "rebate_id=" + p.getOrDefault("shop_id", "0");
	}

	// helpers

	private static JsonObject result(boolean flag, String notice) {
		return obj("flag", flag, "notice", notice, "message", notice);
	}

	private static JsonObject obj(Object... keyValues) {
		return with(new JsonObject(), keyValues);
	}

	private static JsonObject with(JsonObject o, Object... keyValues) {
		for (int i = 0; i < keyValues.length; i += 2)
			if (keyValues[i + 1] != null)
				o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
		return o;
	}

	private static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys)
			if (from != null && from.has(k))
				o.add(k, from.get(k).deepCopy());
		return o;
	}

	private JsonObject add(String table, JsonObject o) {
		db.getAsJsonArray(table).add(o);
		return o;
	}

	private static void bump(JsonObject o, String key, int delta) {
		o.addProperty(key, num(o, key) + delta);
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static int num(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	private static boolean has(JsonObject o, String arrayKey, String value) {
		return o.getAsJsonArray(arrayKey).contains(new JsonPrimitive(value));
	}

	private static boolean given(Map<String, String> p, String key) {
		return p.get(key) != null && !p.get(key).isEmpty();
	}

	private static boolean matches(Map<String, String> p, String key, String value) {
		return !given(p, key) || p.get(key).equals(value);
	}

	private static String need(Map<String, String> p, String key) {
		String v = p.get(key);
		if (v == null || v.isEmpty()) throw new Status(400);
		return v;
	}

	private static int integer(String s) {
		return (int) number(s);
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			throw new Status(400);
		}
	}

	private static String now() {
		return OffsetDateTime.now(ZoneOffset.ofHours(8)).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
	}

	private static <T> List<T> page(List<T> list, Map<String, String> p, int size) {
		int page = integer(p.getOrDefault("page", "1"));
		if (page < 1) throw new Status(400);
		int from = Math.min((page - 1) * size, list.size());
		return list.subList(from, Math.min(from + size, list.size()));
	}

	private JsonElement orEmpty(JsonObject o, Function<JsonObject, JsonObject> f) {
		return o == null ? new JsonArray() : f.apply(o);
	}

	private List<JsonObject> all(String table) {
		return db.getAsJsonArray(table).asList().stream().map(JsonElement::getAsJsonObject).collect(Collectors.toList());
	}

	private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
		return list.stream().filter(test).collect(Collectors.toList());
	}

	private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> test) {
		return list.stream().filter(test).findFirst().orElse(null);
	}

	private List<JsonObject> where(String table, String key, String value) {
		return filter(all(table), o -> value != null && value.equals(str(o, key)));
	}

	private JsonObject find(String table, String key, String value) {
		return first(where(table, key, value), o -> true);
	}

	private List<JsonObject> mine(String table, JsonObject u) {
		return u == null ? new ArrayList<JsonObject>() : where(table, "web_user_id", str(u, "id"));
	}

	private JsonObject user(Map<String, String> p) {
		String id = p.getOrDefault("web_user_id", "0");
		return id.equals("0") ? null : find("users", "id", id);
	}

	private int nextId(String table) {
		return all(table).stream().mapToInt(o -> num(o, "id")).max().orElse(0) + 1;
	}

	private static JsonArray map(List<JsonObject> list, Function<JsonObject, JsonElement> f) {
		JsonArray out = new JsonArray();
		list.forEach(o -> out.add(f.apply(o)));
		return out;
	}
}
