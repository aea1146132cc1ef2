// Stand-in for the app's outside servers (ad, market, makeup material, shop, plugin servers): one
// HTTP server on this machine, at the address that res/values/servers.xml names; each area's
// handler answers under its own path from the files of stubs/data and keeps what it is sent.
package com.brarara.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class LocalServer {
	public static final int PORT = 18080;
	public static final File DATA = new File(System.getProperty("stubs.data", "stubs/data"));
	private static HttpServer server;

	/**
	 * One server a JVM: each Robolectric sandbox has its own copy of this class, so the server is
	 * kept in the system properties and each sandbox puts its own handlers in.
	 */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		synchronized (System.class) {
			server = (HttpServer) System.getProperties().get(LocalServer.class.getName());
			if (server == null) {
				try {
					server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
				} catch (IOException e) {
					throw new IllegalStateException("local server: " + e, e);
				}
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
				System.getProperties().put(LocalServer.class.getName(), server);
			}
		}
		add("/files/", exchange -> sendFile(exchange,
				new File(DATA, exchange.getRequestURI().getPath().substring("/files/".length()))));
	}

	public static void add(String path, HttpHandler handler) {
		start();
		try {
			server.removeContext(path);
		} catch (IllegalArgumentException e) {
			// not there yet
		}
		server.createContext(path, handler);
	}

	public static String body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	public static void sendJson(HttpExchange exchange, String json) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	public static void sendFile(HttpExchange exchange, File file) throws IOException {
		if (!file.isFile()) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
	}
}
