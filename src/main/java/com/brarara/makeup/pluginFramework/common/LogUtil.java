/*
 * Sends the plugin framework's messages to Android's log: log and d at debug level, i at info.
 */
package com.brarara.makeup.pluginFramework.common;

import android.util.Log;

/**
 * The plugin framework's log.
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, String msg) {
		log(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
