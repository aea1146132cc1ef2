/*
 * Passes debug messages straight to Android's Log.d under the given tag.
 */
package com.brarara.albumsdk.util;

import android.util.Log;

public class LogUtil {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
