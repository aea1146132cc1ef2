// Stand-in for Facebook's (obfuscated) app events logger, an outside analytics service: logs the
// screen's activation on resume (a) and deactivation on pause (b).
package com.facebook.a;

import android.app.Activity;
import android.util.Log;

public class a_2 {
	private static final String TAG = "AppEvents";

	public static void a(Activity activity) {
		Log.i(TAG, "activate " + activity.getClass().getSimpleName());
	}

	public static void b(Activity activity) {
		Log.i(TAG, "deactivate " + activity.getClass().getSimpleName());
	}
}
