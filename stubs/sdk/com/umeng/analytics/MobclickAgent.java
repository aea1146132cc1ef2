// Stand-in for the Umeng analytics SDK (an outside analytics service): logs each event and session call,
// and keeps the ids of the events it was sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	/** The ids of the events sent, oldest first. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onEvent(Context context, String id) {
		events.add(id);
		Log.i(TAG, "event " + id);
	}

	public static void onEvent(Context context, String id, String label) {
		events.add(id);
		Log.i(TAG, "event " + id + " " + label);
	}

	public static void onEvent(Context context, String id, HashMap<String, String> args) {
		events.add(id);
		Log.i(TAG, "event " + id + " " + args);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}
}
