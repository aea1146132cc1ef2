// Stand-in for the Umeng push SDK (an outside push service): keeps the enabled flag and logs each call.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static final String TAG = "PushAgent";
	private static PushAgent instance;
	private boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
		Log.i(TAG, "enable");
	}

	public void disable() {
		enabled = false;
		Log.i(TAG, "disable");
	}

	public void onAppStart() {
		Log.i(TAG, "app start, push " + (enabled ? "on" : "off"));
	}
}
