// Stand-in for the makeup material server: under /source/<key> it answers the materials list of
// that key (stubs/data/source/<key>.json), with the addresses of each preview and zip, which the
// local server serves from the same folder.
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

public class SourceServer implements HttpHandler {
	private static final File DATA = new File(LocalServer.DATA, "source");

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		File list = new File(DATA, exchange.getRequestURI().getPath().substring("/source/".length()) + ".json");
		if (!list.isFile()) {
			LocalServer.send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/source/";
		try {
			JSONArray items = new JSONArray(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				item.put("preview", files + item.getString("preview")).put("zip", files + item.getString("zip"));
			}
			LocalServer.sendJson(exchange, items.toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
