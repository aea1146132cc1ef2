// Stand-in for the Umeng analytics SDK (an outside analytics service): logs each event and session call.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String id) {
		Log.i(TAG, "event " + id);
	}

	public static void onEvent(Context context, String id, String label) {
		Log.i(TAG, "event " + id + " " + label);
	}

	public static void onEvent(Context context, String id, HashMap<String, String> args) {
		Log.i(TAG, "event " + id + " " + args);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}
}
