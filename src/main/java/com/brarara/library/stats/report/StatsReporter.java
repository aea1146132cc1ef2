/*
 * Encodes every map entry as key=value, joined by "&", and posts the result to the report path on
 * a ThreadPool thread; a failed send is only logged.
 */
package com.brarara.library.stats.report;

import android.content.Context;
import android.util.Log;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.util.ThreadPool;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a stats map to the stats server (setting stats_server) as a form post, off the main thread.
 */
public class StatsReporter {

	public static void report(Context context, final HashMap<String, String> params) {
		// The address is read from resources on the caller's thread, but params is read only later
		// on the pool thread, so it should not change after this call.
		final String url = context.getString(R.string.stats_server) + "report";
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// A null value is sent as empty, so key a with null becomes "a=".
						String value = entry.getValue() == null ? "" : entry.getValue();
						form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
								.append('=').append(URLEncoder.encode(value, "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// Reading the response code makes the request finish before the connection is
					// dropped; the code itself is not checked.
					connection.getResponseCode();
					connection.disconnect();
				} catch (IOException e) {
					Log.e("StatsReporter", "report failed", e);
				}
			}
		});
	}
}
