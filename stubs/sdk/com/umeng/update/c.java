// Stand-in for the Umeng update SDK's (obfuscated) update agent: an update check always answers
// "no update" through the listener that is set.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class c {
	private static final String TAG = "UmengUpdate";
	private static l listener;

	/** Starts the update check. */
	public static void a(Context context) {
		Log.i(TAG, "update check: no update");
		if (listener != null) {
			listener.a(1, null);
		}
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
