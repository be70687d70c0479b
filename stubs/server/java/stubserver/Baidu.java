/*
 * Stand-in for the third-party APIs the app calls at apis.baidu.com: the car-org table
 * (netpopo/illegal/illegal1), the traffic-violation query (netpopo/illegal/illegal), oil prices by
 * province (netpopo/oil/oil) and a portrait by tuid (dajuncloud/goddess/goddesses).
 */
package stubserver;

import static stubserver.Shop.o;
import static stubserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Every reply is built from the fixed JSON passed to the constructor, so no live lookup is made:
 * plates, oil prices and portraits exist only if that data holds them.
 */
final class Baidu {
	private final JsonObject data;

	Baidu(JsonObject data) {
		this.data = data;
	}

	synchronized JsonObject call(String path, StubServer.Query q) {
		switch (path) {
		case "/netpopo/illegal/illegal1": return o("status", "0", "msg", "ok", "result", o("data", data.get("carorg")));
		case "/netpopo/illegal/illegal": return violations(q);
		case "/netpopo/oil/oil": return oil(q);
		case "/dajuncloud/goddess/goddesses": return portrait(q);
		default: return o("status", "404", "msg", "接口不存在");
		}
	}

	private static JsonObject error(String status, String msg) {
		return o("status", status, "msg", msg);
	}

	/** The entry of the car-org code, a city inheriting its province's empty frameno/engineno. */
	private JsonObject entry(String carorg) {
		for (JsonElement pe : data.getAsJsonArray("carorg")) {
			JsonObject p = pe.getAsJsonObject();
			if (str(p, "carorg").equals(carorg))
				return p;
			for (JsonElement ce : p.getAsJsonArray("list")) {
				JsonObject c = ce.getAsJsonObject().deepCopy();
				if (!str(c, "carorg").equals(carorg))
					continue;
				for (String k : new String[] { "frameno", "engineno" })
					if (str(c, k).isEmpty())
						c.addProperty(k, str(p, k));
				return c;
			}
		}
		return null;
	}

	/** "0" not needed, "100" the whole number, N the last N characters. */
	private static boolean enough(String value, String rule) {
		int n = Integer.parseInt(rule);
		return n == 0 || !value.isEmpty() && (n == 100 || value.length() >= n);
	}

	private JsonObject violations(StubServer.Query q) {
		JsonObject e = entry(q.get("carorg").trim());
		String prefix = q.get("lsprefix").trim(), num = q.get("lsnum").trim().toUpperCase();
		if (e == null)
			return error("201", "该城市暂不支持查询");
		if (!prefix.equals(str(e, "lsprefix")))
			return error("202", "车牌前缀与城市不符");
		if (!num.matches("[A-Z0-9]{5,6}"))
			return error("203", "车牌号格式错误");
		if (!q.get("lstype").trim().matches("0[12]"))
			return error("204", "车辆类型错误");
		if (!enough(q.get("frameno").trim(), str(e, "frameno")))
			return error("205", "车架号错误");
		if (!enough(q.get("engineno").trim(), str(e, "engineno")))
			return error("206", "发动机号错误");
		JsonArray list = data.getAsJsonObject("violations").getAsJsonArray(prefix + num);
		if (list == null || list.size() == 0)
			return error("230", "该车辆暂无违章记录");
		return o("status", "0", "msg", "ok", "result", o("lsprefix", prefix, "lsnum", num, "carorg", str(e, "carorg"),
				"count", list.size(), "list", list));
	}

	private JsonObject oil(StubServer.Query q) {
		String p = q.get("province").trim().replaceAll("[省市]$", "");
		JsonObject prices = data.getAsJsonObject("oil").getAsJsonObject(p);
		if (prices == null)
			return o("status", "201", "msg", "该省份暂无油价", "result", o("province", p));
		JsonObject r = prices.deepCopy();
		r.addProperty("province", p);
		return o("status", "0", "msg", "ok", "result", r);
	}

	private JsonObject portrait(StubServer.Query q) {
		String t = q.get("tuid").trim();
		if (!t.matches("\\d{1,3}") || Integer.parseInt(t) > 199)
			return error("201", "tuid参数错误");
		JsonArray all = data.getAsJsonArray("portraits");
		JsonObject p = all.get(Integer.parseInt(t) % all.size()).getAsJsonObject().deepCopy();
		p.addProperty("tu_dizhi", StubServer.HOST + str(p, "tu_dizhi"));
		p.addProperty("status", "0");
		p.addProperty("msg", "ok");
		return p;
	}
}
