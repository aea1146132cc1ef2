// Stand-in for the Umeng update SDK's (obfuscated) update agent: an update check asks the update
// server (the app's setting update_server) for the latest version, {"versionCode", "versionName"},
// and tells the listener that is set, on the main thread: 0 when its code is above the app's
// versionCode, 1 when not, 3 when the server cannot be reached.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class c {
	private static final String TAG = "UmengUpdate";
	private static l listener;

	/** Starts the update check, off the main thread. */
	public static void a(final Context context) {
		new Thread(new Runnable() {
			public void run() {
				int status;
				try {
					String server = context.getString(context.getResources().getIdentifier("update_server", "string",
							context.getPackageName()));
					JSONObject latest = new JSONObject(new Scanner(new URL(server).openStream(), "UTF-8").useDelimiter("\\A").next());
					int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					status = latest.getInt("versionCode") > current ? 0 : 1;
					Log.i(TAG, "latest " + latest.getString("versionName") + " (" + latest.getInt("versionCode") + "), app " + current);
				} catch (Exception e) {
					Log.i(TAG, "update check failed: " + e);
					status = 3;
				}
				final int answer = status;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.a(answer, null);
						}
					}
				});
			}
		}).start();
	}

	/** Whether the check runs only on wifi. */
	public static void a(boolean wifiOnly) {
		Log.i(TAG, "wifi only " + wifiOnly);
	}

	/** Whether the SDK shows its own update prompt. */
	public static void b(boolean autoPopup) {
		Log.i(TAG, "auto popup " + autoPopup);
	}

	public static void a(l updateListener) {
		listener = updateListener;
	}
}
