// Stand-in for the makeup shop's server: under /shop/ it answers goods?codes='c1','c2' with the
// products of stubs/data/shop/goods.json whose code is asked, as {data:[{smid, goodsimage, brand,
// goodsname, priceinfo}]}, each goodsimage the address of its picture under /files/shop/.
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

public class ShopServer implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String codes = query == null ? "" : URLDecoder.decode(query.replaceFirst("^codes=", ""), "UTF-8");
		try {
			JSONArray goods = new JSONArray(new String(Files.readAllBytes(new File(LocalServer.DATA, "shop/goods.json").toPath()),
					StandardCharsets.UTF_8));
			JSONArray data = new JSONArray();
			for (int i = 0; i < goods.length(); i++) {
				JSONObject item = goods.getJSONObject(i);
				if (codes.contains("'" + item.remove("code") + "'")) {
					item.put("goodsimage", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/shop/"
							+ item.getString("goodsimage"));
					data.put(item);
				}
			}
			LocalServer.sendJson(exchange, new JSONObject().put("data", data).toString());
		} catch (Exception e) {
			LocalServer.send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}
}
