// Stand-in for the makeup app's plugin server, under /plugin/: "list" answers the plugin list of
// stubs/data/plugin/plugins.json with its APK and icon names made into addresses of this server's
// files (/files/plugin/), "recommend?type=N" the entries of recommend.json of that type.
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

public class PluginServer implements HttpHandler {
	private static final File DATA = new File(LocalServer.DATA, "plugin");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String operation = exchange.getRequestURI().getPath().substring("/plugin/".length());
		String query = String.valueOf(exchange.getRequestURI().getQuery());
		String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/plugin/";
		try {
			JSONArray answer = new JSONArray();
			if (operation.equals("list")) {
				JSONArray list = read("plugins.json");
				for (int i = 0; i < list.length(); i++) {
					JSONObject plugin = list.getJSONObject(i);
					for (String key : new String[] {"apk", "icon", "selectedicon"}) {
						plugin.put(key, files + plugin.getString(key));
					}
					answer.put(plugin);
				}
			} else if (operation.equals("recommend")) {
				JSONArray list = read("recommend.json");
				for (int i = 0; i < list.length(); i++) {
					if (query.matches("(.*&)?type=" + list.getJSONObject(i).getInt("type") + "(&.*)?")) {
						answer.put(list.getJSONObject(i));
					}
				}
			} else {
				LocalServer.send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			LocalServer.sendJson(exchange, answer.toString());
		} catch (JSONException e) {
			LocalServer.send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static JSONArray read(String name) throws IOException, JSONException {
		return new JSONArray(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
	}
}
