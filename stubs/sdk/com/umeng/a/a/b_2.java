// Stand-in for Umeng's (obfuscated) error logger: writes the error to the log.
package com.umeng.a.a;

import android.util.Log;

public class b_2 {
	public static void c(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
