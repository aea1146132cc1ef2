package com.lanvetro.market;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.util.ThreadPool;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the market server (setting market_server): each operation posts its parameters as one
 * JSON object to the server address plus the operation's name, and gets a JSON object back, which
 * holds "error", a text for the user, when the server refuses.
 */
public class SystemHelper {

	public static HashMap<String, Object> params(Object... namesAndValues) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return params;
	}

	public static JSONObject request(Context context, String operation, Map<String, Object> params) throws Exception {
		URL url = new URL(context.getString(R.string.market_server) + operation);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(new JSONObject(params).toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			JSONObject answer = new JSONObject(body.toString("UTF-8"));
			if (answer.has("error")) {
				throw new IOException(answer.getString("error"));
			}
			return answer;
		} finally {
			connection.disconnect();
		}
	}

	/** The answer as a message for a handler: what 1 with the JSON answer, or what 0 with the error text. */
	public static Message call(Context context, String operation, Map<String, Object> params) {
		try {
			return Message.obtain(null, 1, request(context, operation, params));
		} catch (Exception e) {
			return Message.obtain(null, 0, e.getMessage() != null ? e.getMessage() : e.toString());
		}
	}

	/** Runs the operation on another thread and sends its message to the handler. */
	public static void post(final Context context, final String operation, final Map<String, Object> params, final Handler handler) {
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(call(context, operation, params));
			}
		});
	}
}
