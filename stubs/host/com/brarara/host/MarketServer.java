// Stand-in for the app market's server: answers the market's operations (a POST of a JSON object to
// /market/<operation>, a JSON object back, with "error" when refused) from the app and category
// lists in stubs/data/market, serves the apps' APK files with Range, and keeps users, comments and
// error reports in memory.
package com.brarara.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketServer implements HttpHandler {
	private static final File DATA = new File(LocalServer.DATA, "market");
	private static boolean installed;
	private final List<JSONObject> apps = read("apps.json");
	private final List<JSONObject> types = read("types.json");
	private final Map<String, JSONObject> users = new HashMap<>();
	private final Map<Integer, List<JSONObject>> comments = new HashMap<>();
	private final List<JSONObject> errors = new ArrayList<>();

	public static synchronized void install() {
		if (!installed) {
			LocalServer.add("/market/", new MarketServer());
			installed = true;
		}
	}

	private static List<JSONObject> read(String name) {
		try {
			JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
			List<JSONObject> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
			return list;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String operation = exchange.getRequestURI().getPath().substring("/market/".length());
		String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/market/";
		try {
			if (operation.startsWith("apk/")) {
				sendApk(exchange, app(Integer.parseInt(operation.substring(4))));
			} else {
				LocalServer.sendJson(exchange, answer(operation, new JSONObject(LocalServer.body(exchange)), files).toString());
			}
		} catch (JSONException | RuntimeException e) {
			LocalServer.send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized JSONObject answer(String operation, JSONObject in, String files) throws JSONException {
		switch (operation) {
		case "list":
			List<JSONObject> rows = rows(in.getString("list"), in.get("kind"));
			int from = Math.min(in.getInt("page") * in.getInt("size"), rows.size());
			JSONArray items = new JSONArray();
			for (JSONObject row : rows.subList(from, Math.min(from + in.getInt("size"), rows.size()))) {
				items.put(row.has("info") ? row : new JSONObject().put("id", row.getInt("id")).put("name", row.getString("name"))
						.put("description", row.getString("description")).put("rating", row.optInt("rating"))
						.put("icon", files + row.getString("icon")));
			}
			return new JSONObject().put("total", rows.size()).put("items", items);
		case "detail":
			JSONObject app = new JSONObject(app(in.getInt("softId")).toString());
			JSONArray shots = new JSONArray();
			for (int i = 0; i < app.getJSONArray("shots").length(); i++) {
				shots.put(files + app.getJSONArray("shots").getString(i));
			}
			return app.put("icon", files + app.getString("icon")).put("shots", shots)
					.put("comments", comments(app.getInt("id")).size());
		case "download":
			return new JSONObject().put("url", files.replace("/files/market/", "/market/apk/") + app(in.getInt("softId")).getInt("id"));
		case "comment":
		case "error":
			JSONObject user = user(in.getInt("userId"));
			if (user == null) {
				return error("Log in first");
			}
			if (in.getString("info").isEmpty()) {
				return error("Write something first");
			}
			JSONObject entry = new JSONObject().put("name", user.getString("nickName")).put("info", in.getString("info"))
					.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put("rating", in.optInt("rating"));
			(operation.equals("comment") ? comments(in.getInt("softId")) : errors).add(0, entry);
			return new JSONObject();
		case "register":
			if (users.containsKey(in.getString("loginName"))) {
				return error("This login name is taken");
			}
			users.put(in.getString("loginName"), new JSONObject().put("userId", users.size() + 1)
					.put("loginName", in.getString("loginName")).put("nickName", in.getString("nickName"))
					.put("email", in.getString("email")).put("password", in.getString("password")));
			return new JSONObject();
		case "login":
			JSONObject found = users.get(in.getString("loginName"));
			if (found == null || !found.getString("password").equals(in.getString("password"))) {
				return error("Wrong login name or password");
			}
			return new JSONObject().put("userId", found.getInt("userId")).put("loginName", found.getString("loginName"))
					.put("nickName", found.getString("nickName")).put("vip", false);
		default:
			return error("Unknown operation " + operation);
		}
	}

	private static JSONObject error(String text) throws JSONException {
		return new JSONObject().put("error", text);
	}

	/** The rows of a list: news 1 tops, 2 recommended, 3 hot; rating by 1 count, 2 average, 3 time; categories of a kind; apps of a category; search; comments. */
	private List<JSONObject> rows(String list, Object kind) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		switch (list) {
		case "type":
			for (JSONObject type : types) {
				if (type.getInt("kind") == (Integer) kind) {
					rows.add(type);
				}
			}
			return rows;
		case "comments":
			return comments((Integer) kind);
		case "rating":
			rows.addAll(apps);
			int by = (Integer) kind;
			Comparator<JSONObject> order = by == 3 ? Comparator.comparing((JSONObject app) -> app.optString("time"))
					: Comparator.comparingInt((JSONObject app) -> app.optInt(by == 1 ? "ratingCount" : "rating"));
			rows.sort(order.reversed());
			return rows;
		}
		for (JSONObject app : apps) {
			if (list.equals("news") && app.getJSONArray("news").toString().contains(String.valueOf(kind))
					|| list.equals("typeinfo") && app.getInt("type") == (Integer) kind
					|| list.equals("search") && app.getString("name").toLowerCase().contains(((String) kind).toLowerCase())) {
				rows.add(app);
			}
		}
		return rows;
	}

	private JSONObject app(int id) {
		for (JSONObject app : apps) {
			if (app.optInt("id") == id) {
				return app;
			}
		}
		throw new IllegalArgumentException("no app " + id);
	}

	private JSONObject user(int userId) throws JSONException {
		for (JSONObject user : users.values()) {
			if (user.getInt("userId") == userId) {
				return user;
			}
		}
		return null;
	}

	private List<JSONObject> comments(int softId) throws JSONException {
		List<JSONObject> list = comments.get(softId);
		if (list == null) {
			list = new ArrayList<>();
			JSONArray seeded = app(softId).optJSONArray("comments");
			for (int i = 0; seeded != null && i < seeded.length(); i++) {
				list.add(seeded.getJSONObject(i));
			}
			comments.put(softId, list);
		}
		return list;
	}

	private static void sendApk(HttpExchange exchange, JSONObject app) throws IOException, JSONException {
		byte[] data = Files.readAllBytes(new File(DATA, app.getString("apk")).toPath());
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
		if (from >= data.length) {
			LocalServer.send(exchange, 416, "text/plain", new byte[0]);
			return;
		}
		if (from > 0) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
		}
		LocalServer.send(exchange, from > 0 ? 206 : 200, "application/vnd.android.package-archive", Arrays.copyOfRange(data, from, data.length));
	}
}
