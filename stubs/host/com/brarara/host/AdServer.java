// Stand-in for the ad SDK's server (com.lanveria.boyaaad): under /ad/ it answers app/get with the
// config of the asking app (stubs/data/ad/apps/<app_key>.json, its clock as server_timestamp; an
// error object for an unknown app) and ad/get with the ads of stubs/data/ad/ads.json of the asked
// types; it keeps what ad/event/receive and ad/device/install receive. Images and the APK are
// served from stubs/data/ad under /files/ad/.
package com.brarara.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer implements HttpHandler {
	static final File DIR = new File(LocalServer.DATA, "ad");
	/** The parameters of each ad/event/receive and ad/device/install request, in order. */
	public static final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
	public static final List<Map<String, String>> installs = new CopyOnWriteArrayList<>();

	private static boolean started;

	public static synchronized void start() {
		if (!started) {
			started = true;
			LocalServer.add("/ad/", new AdServer());
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/ad/".length());
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = parse("POST".equals(exchange.getRequestMethod()) ? LocalServer.body(exchange) : query);
		try {
			if (path.equals("app/get")) {
				File app = new File(DIR, "apps/" + params.get("app_key") + ".json");
				if (!app.isFile()) {
					LocalServer.sendJson(exchange, "{\"error\":{\"code\":404,\"type\":\"app\",\"message\":\"unknown app\"}}");
					return;
				}
				JSONObject config = new JSONObject(read(app));
				config.put("server_timestamp", System.currentTimeMillis() / 1000);
				LocalServer.sendJson(exchange, config.toString());
			} else if (path.equals("ad/get")) {
				String types = new JSONArray(params.get("ad_type")).toString();
				JSONArray ads = new JSONArray(read(new File(DIR, "ads.json")));
				JSONArray found = new JSONArray();
				for (int i = 0; i < ads.length(); i++) {
					if (types.contains("\"" + ads.getJSONObject(i).getInt("ad_type") + "\"")) {
						found.put(ads.getJSONObject(i));
					}
				}
				LocalServer.sendJson(exchange, found.toString());
			} else if (path.equals("ad/event/receive")) {
				events.add(params);
				LocalServer.sendJson(exchange, "{}");
			} else if (path.equals("ad/device/install")) {
				installs.add(params);
				LocalServer.sendJson(exchange, "{}");
			} else {
				LocalServer.send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			LocalServer.send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new HashMap<>();
		if (form != null) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}
}
