package com.lanveria.boyaaad.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences: "is_first" (true until the install report is accepted) and
 * "referrer" (the Play install referrer, "" until one arrives).
 */
public class PrefStore {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("boyaaad", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, true);
	}

	public static void putBoolean(Context context, boolean value, String key) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putString(Context context, String value, String key) {
		prefs(context).edit().putString(key, value).commit();
	}
}
