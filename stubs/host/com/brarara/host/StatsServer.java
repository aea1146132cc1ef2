// Stand-in for the app's stats server: under /stats/ it keeps each report it is sent (the form
// body of StatsReporter's post) and answers an empty JSON object.
package com.brarara.host;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
	/** The body of each report received, in order. */
	public static final List<String> reports = new CopyOnWriteArrayList<>();

	private static boolean started;

	public static synchronized void start() {
		if (!started) {
			started = true;
			LocalServer.add("/stats/", exchange -> {
				reports.add(LocalServer.body(exchange));
				LocalServer.sendJson(exchange, "{}");
			});
		}
	}
}
